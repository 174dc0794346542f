package app.currentaffairs;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Wraps another action and forwards each invocation to it, returning Unit.INSTANCE regardless of what the
 * wrapped action returns.
 */
public final class InvokeAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0<Unit> $action;

    public InvokeAction(kotlin.jvm.functions.Function0<Unit> action) {
        super(0);
        this.$action = action;
    }

    @Override
    public final Object invoke() {
        this.$action.invoke();
        return Unit.INSTANCE;
    }
}
