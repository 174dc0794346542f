/*
 * Blocks whitespace in an input field: if any character being inserted is whitespace, the whole
 * insertion is dropped.
 */
package com.garritia.selmetro.app.activity.account.password;

import android.text.InputFilter;
import android.text.Spanned;

public final class WhitespaceInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            // Returning "" replaces the inserted range with nothing, so pasting "a b" inserts
            // nothing at all. Returning null keeps the input unchanged.
            if (Character.isWhitespace(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }
}
