/*
 * Builds the composable wrapper around EmptyFieldContent once, at class load, so TextInputField
 * passes the same instance on every render.
 */
package app.field;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class EmptyFieldHolder {
    public static androidx.compose.runtime.internal.ComposableLambda emptyFieldContent;

    static {
        EmptyFieldHolder.emptyFieldContent = ComposableLambdaKt.composableLambdaInstance(-2029845512, false, EmptyFieldContent.INSTANCE);
    }
}
