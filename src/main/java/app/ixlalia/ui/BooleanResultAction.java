/*
 * Zero-argument action wrapping a Boolean callback; each invocation calls it with true and returns
 * Unit. VisibilityContent builds and remembers one as the info button's click handler.
 */
package app.ixlalia.ui;

public final class BooleanResultAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> $onResult;

    public BooleanResultAction(kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onResult) {
        super(0);
        this.$onResult = (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>) onResult;
    }

    @Override
    public final Object invoke() {
        this.$onResult.invoke(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
