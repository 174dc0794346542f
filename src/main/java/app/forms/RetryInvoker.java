package app.forms;

/**
 * Wraps onRetry so it can be stored as a single value, and calls it on every invoke.
 */
public final class RetryInvoker extends ao.o_2 implements zn.a_2 {

    public final zn.a_2<nn.r_2> onRetry;

    public RetryInvoker(zn.a_2<nn.r_2> onRetry) {
        super(0);
        this.onRetry = onRetry;
    }

    @Override
    public Object invoke() {
        this.onRetry.invoke();
        return nn.r_2.a;
    }
}
