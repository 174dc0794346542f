/*
 * Rejects any text insertion that contains whitespace and leaves all other input unchanged.
 */
package app.listeners2;

import android.text.InputFilter;
import android.text.Spanned;

import com.garritia.selmetro.app.activity.foundation.LoginActivity;

public final class LoginNoWhitespaceFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int i, int i2, Spanned spanned, int i3, int i4) {
        int countdown = LoginActivity.pendingAction;
        while (i < i2) {
            if (Character.isWhitespace(source.charAt(i))) {
                // Returning an empty string drops the whole inserted range, so pasting "a b"
                // inserts nothing; returning null keeps the input as typed.
                return "";
            }
            i++;
        }
        return null;
    }
}
