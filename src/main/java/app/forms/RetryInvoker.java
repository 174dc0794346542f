/*
 * Zero-argument wrapper that calls the captured retry callback; PageTitleSection remembers one per
 * onRetry, so the object passed down stays the same across recompositions.
 */
package app.forms;

public final class RetryInvoker extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function0<kotlin.Unit> onRetry;

    public RetryInvoker(kotlin.jvm.functions.Function0<kotlin.Unit> onRetry) {
        super(0);
        this.onRetry = onRetry;
    }

    @Override
    public Object invoke() {
        this.onRetry.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
