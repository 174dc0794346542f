/*
 * Wraps VisibilityContent once in a composable lambda, which SubmitButtonItem shows while
 * source.loading is true.
 */
package app.field;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class AnimationContents {
    public static androidx.compose.runtime.internal.ComposableLambda animatedContent = ComposableLambdaKt.composableLambdaInstance(-1663317916, false, VisibilityContent.INSTANCE);
}
