package app.ixlalia.ui;

/**
 * Always passes Boolean.TRUE to the callback, whatever the current state.
 */
public final class BooleanResultAction extends ao.o_2 implements zn.a_2 {
    public final zn.l_2<Boolean, nn.r_2> $onResult;

    public BooleanResultAction(zn.l_2<? super Boolean, nn.r_2> onResult) {
        super(0);
        this.$onResult = (zn.l_2<Boolean, nn.r_2>) onResult;
    }

    @Override
    public final Object invoke() {
        this.$onResult.invoke(Boolean.TRUE);
        return nn.r_2.a;
    }
}
