package app.field;

import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Lambda;

import n0.y3_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

/**
 * Shared stateless content for the loading visibility in SubmitButtonItem, with only the INSTANCE
 * singleton in use.
 */
public final class VisibilityContent extends Lambda implements Function3 {
    public static final VisibilityContent INSTANCE;

    static {
        INSTANCE = new VisibilityContent();
    }

    public VisibilityContent() {
        super(3);
    }

    @Override  // kotlin.jvm.functions.Function3
    public Object Z(Object p1, Object p2, Object p3) {
        z.h_2 scope = (z.h_2) p1;
        Composer composer = (Composer) p2;
        ((Number) p3).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$AnimatedVisibility");
        // Ignores the scope and flags and calls y3_2.a with fixed default arguments.
        y3_2.a(null, 0L, 0.0f, composer, 0, 7);
        return Unit.INSTANCE;
    }
}
