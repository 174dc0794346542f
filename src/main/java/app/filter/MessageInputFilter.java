package app.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a message to plain text: emoji and other symbols outside the basic planes are dropped.
 */
public final class MessageInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            boolean drop = Character.isSurrogate(c) || type == Character.OTHER_SYMBOL;
            if (drop && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (!drop && kept != null) {
                kept.append(c);
            }
        }
        return kept;
    }
}
