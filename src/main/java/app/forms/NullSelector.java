package app.forms;

/**
 * Returns null for every item; it serves as the per-item mapper in ListItemAccessor.
 */
public final class NullSelector extends ao.o_2 implements zn.l_2 {

    public static final NullSelector instance = new NullSelector();

    public NullSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return null;
    }
}
