/*
 * Runs a BoundsRunnable on the first global layout after the listener is added, detaching the
 * listener first so that later layouts do not run the action again.
 */
package telbelio;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

public final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final @NonNull Runnable action;
    public final @NonNull ViewTreeObserver observer;
    public final @NonNull View view;

    public OneShotLayoutListener(@NonNull ViewTreeObserver observer, @NonNull View view,
                                 @NonNull BoundsRunnable action) {
        this.observer = observer;
        this.view = view;
        this.action = action;
    }

    @Override
    public void onGlobalLayout() {
        // A ViewTreeObserver can stop being alive, and calling it then throws
        // IllegalStateException, so the view's current observer is used instead.
        ViewTreeObserver currentObserver = observer.isAlive() ? observer
                : view.getViewTreeObserver();
        currentObserver.removeOnGlobalLayoutListener(this);
        action.run();
    }
}
