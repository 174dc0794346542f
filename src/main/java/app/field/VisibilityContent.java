/*
 * Content shown inside SubmitButtonItem's loading AnimatedVisibility through AnimationContents: a
 * circular progress indicator drawn by ProgressBridge. A single shared instance is created at
 * class load.
 */
package app.field;

import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Lambda;

import app.compose.ProgressBridge;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

public final class VisibilityContent extends Lambda implements Function3 {
    public static final VisibilityContent INSTANCE;

    static {
        INSTANCE = new VisibilityContent();
    }

    public VisibilityContent() {
        super(3);
    }

    @Override  // kotlin.jvm.functions.Function3
    public Object invoke(Object p1, Object p2, Object p3) {
        androidx.compose.animation.AnimatedVisibilityScope scope = (androidx.compose.animation.AnimatedVisibilityScope) p1;
        Composer composer = (Composer) p2;
        ((Number) p3).intValue();
        // A null scope throws NullPointerException before the indicator is drawn.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$AnimatedVisibility");
        // Ignores the scope and flags and draws the indicator with its default arguments.
        ProgressBridge.circular(composer, 0);
        return Unit.INSTANCE;
    }
}
