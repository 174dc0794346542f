/*
 * Flips the parent BookmarkFragment's isFirstLoad flag and reloads the question fragment with its
 * current language icon. The parent must be a BookmarkFragment, or the cast fails.
 */
package app.question;

import android.view.View;

import app.prelims.ui.BookmarkFragment;

public final class ToggleClickListener implements View.OnClickListener {
    public final IndividualQuestionFragment fragment;
    public ToggleClickListener(IndividualQuestionFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        BookmarkFragment bf = (BookmarkFragment)fragment.getParentFragment();
        bf.isFirstLoad = !bf.isFirstLoad;
        fragment.loadContent(fragment.languageIcon);
    }
}
