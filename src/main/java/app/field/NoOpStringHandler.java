package app.field;

import app.ui.compose.o_2;

import nn.r_2;

/**
 * Accepts every edit and drops it, so the dropdown text changes only through choosing an option.
 */
public final class NoOpStringHandler extends o_2 implements zn.l_2 {
    public static final NoOpStringHandler INSTANCE;

    static {
        INSTANCE = new NoOpStringHandler();
    }

    public NoOpStringHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // A null value fails this check before anything else happens.
        ao.m_2.f((String) value, "it");
        return r_2.a;
    }
}
