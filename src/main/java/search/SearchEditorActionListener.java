package search;

import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.garritia.selmetro.app.activity.resources.SearchingVideos;

import loading.LoadingDrawable;

/**
 * Starts a search when the keyboard's search action fires. It hides the keyboard and results and
 * shows the loading indicator first.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchingVideos searchActivity;
    public SearchEditorActionListener(final SearchingVideos searchActivity) {
        this.searchActivity = searchActivity;
    }
    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        final SearchingVideos searchActivity = this.searchActivity;
        boolean handled = false;

        // 3 is the search IME action
        if (actionId == 3) {
            // The search action is always reported as consumed. Other actions return false and get
            // the default handling.
            handled = true;
            try {
                // Passes 8, the value of View.GONE.
                searchActivity.emptyStateView.updateVisibility(8);
                // Without a focused view there is no window token to hide the keyboard from, so
                // that step is skipped.
                final View currentFocus = searchActivity.getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) searchActivity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // 8 is View.GONE, and the 0 used further down is View.VISIBLE.
                searchActivity.resultsRecycler.setVisibility(8);
                searchActivity.emptyStateView.updateVisibility(8);
                final LoadingDrawable loadingDrawable = searchActivity.loadingView.drawable;
                final ValueAnimator animator = loadingDrawable.animator;
                // The animator starts only when it exists and is not already running, and only
                // while the drawable has a callback to redraw through.
                if (animator != null && !animator.isStarted() && loadingDrawable.getCallback() != null) {
                    loadingDrawable.animator.start();
                }
                searchActivity.loadingView.setVisibility(0);
                searchActivity.performSearch();
            } catch (final Exception e) {
                // Any failure in these steps is only printed. The action is still reported as
                // handled.
                e.printStackTrace();
            }
        }
        return handled;
    }
}
