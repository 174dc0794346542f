/*
 * Keyboard action callback. When the action fires, it asks the SoftwareKeyboardController held in
 * sheet to hide the keyboard and clears focus through the FocusManager held in sheetState.
 */
package app.onboarding;

import androidx.compose.ui.platform.SoftwareKeyboardController;

public final class SheetDismissHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    /**
     * May be null; invoke checks it before hiding.
     */
    public final SoftwareKeyboardController sheet;

    /**
     * Used without a null check, so it must be non-null.
     */
    public final androidx.compose.ui.focus.FocusManager sheetState;

    public SheetDismissHandler(SoftwareKeyboardController sheet, androidx.compose.ui.focus.FocusManager focusState) {
        super(1);
        this.sheet = sheet;
        this.sheetState = focusState;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((androidx.compose.foundation.text.KeyboardActionScope) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(androidx.compose.foundation.text.KeyboardActionScope receiver) {
        SoftwareKeyboardController sheet = this.sheet;
        // Hiding is skipped when sheet is null. sheetState.clearFocus(false) is called in either case.
        if (sheet != null) {
            sheet.hide();
        }
        this.sheetState.clearFocus(false);
    }
}
