package app.ixlalia.ui;

/**
 * One shared instance serves every caller, since invoke has no side effect.
 */
public final class EmptyAction extends ao.o_2 implements zn.a_2 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return nn.r_2.a;
    }
}
