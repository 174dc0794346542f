/*
 * Error view for the body slot: it shows the page's error message with a retry action through
 * ErrorState.ErrorMessage. A null message is shown as an empty string. The retry callback is
 * wrapped in a RetryInvoker that is remembered in the composition and rebuilt only when onRetry
 * changes.
 */
package app.forms;

import androidx.compose.runtime.Composer;

import app.ui.error.ErrorState;

public final class PageTitleSection extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final PageState pageState;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onRetry;

    public PageTitleSection(PageState pageState, kotlin.jvm.functions.Function0<kotlin.Unit> onRetry, int i) {
        super(2);
        this.pageState = pageState;
        this.onRetry = onRetry;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String str = this.pageState.errorMessage;
            if (str == null) {
                str = "";
            }
            kotlin.jvm.functions.Function0<kotlin.Unit> function0 = this.onRetry;
            // Remembered retry callback, recreated only when the callback changes
            composer.startReplaceableGroup(1157296644);
            boolean changed = composer.changed(function0);
            Object rememberedValue = composer.rememberedValue();
            // getEmpty() marks a slot that was never filled, so the first composition always
            // creates the invoker.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new RetryInvoker(function0);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceableGroup();
            // Because the remembered object is passed, ErrorMessage gets the same callback
            // instance on every recomposition until onRetry changes.
            ErrorState.ErrorMessage(str, (kotlin.jvm.functions.Function0) rememberedValue, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
