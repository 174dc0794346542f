/*
 * Handles the keyboard's search action: hides the empty state, keyboard and result list, shows the
 * shimmering loading view, then calls performSearch on the SearchingVideos screen.
 */
package search;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.garritia.selmetro.app.activity.resources.SearchingVideos;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchingVideos searchActivity;
    public SearchEditorActionListener(final SearchingVideos searchActivity) {
        this.searchActivity = searchActivity;
    }
    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        final SearchingVideos searchActivity = this.searchActivity;
        // Stays false for other actions, leaving them to default handling.
        boolean handled = false;

        // 3 is the search IME action
        if (actionId == 3) {
            handled = true;
            // Exceptions are only printed; the action stays consumed and views keep whatever state
            // they reached.
            try {
                searchActivity.emptyStateView.setRootVisibility(8);
                final View currentFocus = searchActivity.getCurrentFocus();
                // With no focused view, the keyboard is left alone.
                if (currentFocus != null) {
                    ((InputMethodManager) searchActivity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                searchActivity.resultsRecycler.setVisibility(8);
                searchActivity.emptyStateView.setRootVisibility(8);
                // The shimmer starts only when it is not already running.
                searchActivity.loadingView.startShimmer();
                // 8 and 0 are View.GONE and View.VISIBLE.
                searchActivity.loadingView.setVisibility(0);
                searchActivity.performSearch();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return handled;
    }
}
