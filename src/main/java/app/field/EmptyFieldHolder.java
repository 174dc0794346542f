package app.field;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class EmptyFieldHolder {
    public static z0.a_2 emptyFieldContent;

    static {
        // Built once when the class loads and shared by every TextInputField render.
        EmptyFieldHolder.emptyFieldContent = ComposableLambdaKt.composableLambdaInstance(-2029845512, false, EmptyFieldContent.INSTANCE);
    }
}
