/*
 * Composable lambda, kept as one shared INSTANCE, that emits the personalised-test string resource
 * as text and passes -16 and 16 through to the text call.
 */
package app.ixlalia.ui;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

public final class TitleComposable extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final TitleComposable INSTANCE = new TitleComposable();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // The text is skipped only when changed & 0xb equals 2 and the composer is skipping. For
        // example, 10 & 0xb = 10, so a call with 10 still emits.
        if ((((Number) o1).intValue() & 0xb) != 2 || !composer.getSkipping()) {
            app.compose.TextBridge.text(StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.ixlalia_personalised_test, composer, 0), -16,
                    16, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    public TitleComposable() {
        super(2);
    }
}
