/*
 * Builds the composable wrapper around ErrorMessageContent once, at class load; DropdownField's
 * Menu passes this same instance to AnimatedVisibility on every render.
 */
package app.field;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ErrorMessageHolder {
    public static androidx.compose.runtime.internal.ComposableLambda errorMessageContent;

    static {
        ErrorMessageHolder.errorMessageContent = ComposableLambdaKt.composableLambdaInstance(-332591914, false, ErrorMessageContent.INSTANCE);
    }
}
