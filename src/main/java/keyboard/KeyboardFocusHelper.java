/*
 * Ties a group of text fields together: focus goes to the first one with the keyboard shown, and
 * the keyboard is hidden only when no field in the group has focus.
 */
package keyboard;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.ViewUtils;

public final class KeyboardFocusHelper<S> {


    public static void hideKeyboardOnFocusLoss(EditText... editTexts) {
        if (editTexts.length == 0) {
            return;
        }
        // Moving focus from one field to another leaves the keyboard open; it closes only when
        // focus leaves all of them.
        View.OnFocusChangeListener listener = (v, hasFocus) -> {
            for (EditText e : editTexts) {
                if (e.hasFocus()) {
                    return;
                }
            }
            ViewUtils.hideKeyboard(v);
        };
        for (EditText e : editTexts) {
            e.setOnFocusChangeListener(listener);
        }
        ViewUtils.requestFocusAndShowKeyboard(editTexts[0]);
    }

}
