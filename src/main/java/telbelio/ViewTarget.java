package telbelio;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import java.util.WeakHashMap;

import telbelio.c_2;
import r3.g0_2;
import r3.x0_2;

/**
 * This class represents a simple target, in the form of a {@link View}.
 */
public class ViewTarget extends c_2 {
    public final @NonNull View view;

    /**
     * Specify a target for a view, along with a title and description.
     *
     * @param view        the view to target
     * @param title       the title text
     * @param description the description text
     */
    public ViewTarget(@NonNull View view, @NonNull String title,
                      @NonNull String description) {
        super(title, description);
        // @NonNull is not enforced at runtime, so a null view is rejected here.
        if (view == null) throw new IllegalArgumentException("Given null view to target");
        this.view = view;
    }

    @Override
    public final void b(@NonNull Runnable action) {
        // The action runs synchronously when the view is already laid out, and otherwise during a
        // later layout pass. Callers must handle both cases.
        BoundsRunnable onLaidOut = new BoundsRunnable(this, action);
        WeakHashMap<View, x0_2> viewMap = g0_2.a;
        // run at once if the view is already laid out, else after the next layout pass
        if (g0_2.g_2.c(view) && view.getWidth() > 0 && view.getHeight() > 0) {
            onLaidOut.run();
        } else {
            ViewTreeObserver observer = view.getViewTreeObserver();
            // The listener removes itself after the first pass, so the action runs once.
            observer.addOnGlobalLayoutListener(
                    new OneShotLayoutListener(observer, view, onLaidOut));
        }
    }
}
