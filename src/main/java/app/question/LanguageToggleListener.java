/*
 * Handles taps on the question screen's language button by flipping the fragment's shared
 * currentLanguage and re-rendering its text.
 */
package app.question;

import android.view.View;

import app.preferences.Language;

public final class LanguageToggleListener implements View.OnClickListener
{
    public final SampleQuestionFragment fragment;

    @Override
    public final void onClick(final View v)
    {
        // Only ENGLISH switches to HINDI; HINDI or any other value switches to ENGLISH, and the
        // button is passed so its icon updates too.
        if (fragment.currentLanguage == Language.ENGLISH) {
            fragment.currentLanguage = Language.HINDI;
            fragment.renderLanguage(fragment.languageButton);
        } else {
            fragment.currentLanguage = Language.ENGLISH;
            fragment.renderLanguage(fragment.languageButton);
        }
    }

    public LanguageToggleListener(final SampleQuestionFragment fragment)
    {
        this.fragment = fragment;
    }
}
