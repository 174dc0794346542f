package app.auth;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that rejects surrogate and other-symbol characters
 * (such as emoji) entered into text fields, returning an empty string
 * to cancel the input.
 */
public final class NoFormatCharFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // One surrogate or other-symbol character anywhere rejects the whole inserted text, not
        // just that character. Returning null keeps the input unchanged.
        for (int i = start; i < end; ++i) {
            int type = Character.getType(source.charAt(i));
            switch (type) {
                case Character.SURROGATE:
                case Character.OTHER_SYMBOL:
                    return "";
            }
        }
        return null;
    }

}
