package app.currentaffairs;

import app.ui.compose.o_2;

import nn.r_2;

/**
 * Click action that does nothing. It is substituted for onClick when defaults bit 16 is set.
 */
public final class NoOpAction extends o_2 implements zn.a_2 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return r_2.a;
    }
}
