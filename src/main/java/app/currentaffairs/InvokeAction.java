package app.currentaffairs;

import app.ui.compose.o_2;

import nn.r_2;

/**
 * Wraps another action and forwards each invocation to it, returning r_2.a regardless of what the
 * wrapped action returns.
 */
public final class InvokeAction extends o_2 implements zn.a_2 {
    public final zn.a_2<r_2> $action;

    public InvokeAction(zn.a_2<r_2> action) {
        super(0);
        this.$action = action;
    }

    @Override
    public final Object invoke() {
        this.$action.invoke();
        return r_2.a;
    }
}
