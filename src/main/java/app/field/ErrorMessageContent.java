/*
 * Draws the field_cannot_be_empty string resource, looked up through the composer, as error text.
 * ErrorMessageHolder wraps it once for DropdownField, which shows it under the dropdown while
 * validation is on and the field's label is empty.
 */
package app.field;

import app.compose.TextBridge;
import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.internal.Lambda;

import com.garritia.selmetro.app.R;


import kotlin.Unit;

import kotlin.jvm.functions.Function3;

public final class ErrorMessageContent extends Lambda implements Function3 {
    public static final ErrorMessageContent INSTANCE;

    static {
        INSTANCE = new ErrorMessageContent();
    }

    public ErrorMessageContent() {
        super(3);
    }

    @Override  // kotlin.jvm.functions.Function3
    public Object invoke(Object p1, Object p2, Object p3) {
        androidx.compose.animation.AnimatedVisibilityScope scope = (androidx.compose.animation.AnimatedVisibilityScope) p1;
        Composer composer = (Composer) p2;
        ((Number) p3).intValue();
        // The flags are unboxed and ignored, so the message is drawn on every call; a null scope
        // throws NullPointerException.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$AnimatedVisibility");
        // The text takes the theme's error colour.
        TextBridge.errorText(StringResources_androidKt.stringResource(R.string.field_cannot_be_empty, composer, 0), Modifier.Companion, composer, 0);
        return Unit.INSTANCE;
    }
}
