package app.field;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ErrorMessageHolder {
    public static z0.a_2 errorMessageContent;

    static {
        // Built once when the class loads and shared by every DropdownField render.
        ErrorMessageHolder.errorMessageContent = ComposableLambdaKt.composableLambdaInstance(-332591914, false, ErrorMessageContent.INSTANCE);
    }
}
