/*
 * Input filter for a feedback text field that blocks inserted text found in the feedback screen's
 * specialCharacters.
 */
package app.complaint;

import android.text.InputFilter;
import android.text.Spanned;

import com.garritia.selmetro.app.activity.support.GenericFeedback;

public final class FeedbackInputFilter implements InputFilter {
    public final GenericFeedback feedback;

    public FeedbackInputFilter(GenericFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source != null) {
            boolean isSpecialCharacter = feedback.specialCharacters.contains("" + source);
            if (isSpecialCharacter) {
                return "";
            }
        }
        return null;
    }
}
