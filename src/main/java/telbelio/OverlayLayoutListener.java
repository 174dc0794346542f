/*
 * On each global layout pass, unless view.b is set, rebuilds the overlay's text layouts for the
 * available width and hands target.b a callback to run once the target has been measured. That
 * callback moves the target's screen bounds into the overlay's own coordinates, takes optional
 * vertical limits from the parent and the display, and prepares a tinted copy of the icon. It then
 * sets view.V from the text bounds and an enlarged target box. The listener is never removed here,
 * so all of this is recomputed on every later layout.
 */
package telbelio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import telbelio.c_2;
import telbelio.i_2;

public final class OverlayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final @NonNull c_2 target;
    public final @Nullable ViewGroup parent;
    public final @NonNull Context context;
    /**
     * These three flags are read only when parent is non-null.
     */
    public final boolean clipTopToParent;
    public final boolean clipBottomToParent;
    public final boolean clampToDisplay;
    public final @NonNull i_2 view;

    public OverlayLayoutListener(@NonNull i_2 view,
                                 @NonNull c_2 target,
                                 @Nullable ViewGroup parent,
                                 @NonNull Context context,
                                 boolean clipTopToParent,
                                 boolean clipBottomToParent,
                                 boolean clampToDisplay) {
        this.view = view;
        this.target = target;
        this.parent = parent;
        this.context = context;
        this.clipTopToParent = clipTopToParent;
        this.clipBottomToParent = clipBottomToParent;
        this.clampToDisplay = clampToDisplay;
    }

    @Override
    public void onGlobalLayout() {
        if (view.b) {
            return;
        }
        // The text width is the smaller of the view width and view.j, less view.g on each side: a
        // width of 1080, j of 900 and g of 40 give 820. At zero or below, the old layouts are
        // kept.
        final int localParentWidth = Math.min(view.getWidth(), view.j) - (view.g * 2);
        if (localParentWidth > 0) {
            view.E = new StaticLayout(view.D, view.x, localParentWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            if (view.F != null) {
                view.G = new StaticLayout(view.F,
                        view.y, localParentWidth, Layout.Alignment.ALIGN_NORMAL, 1f,
                        0f, false);
            } else view.G = null;
        }
        target.b(new Runnable() {
            @Override
            public void run() {
                int[] forLocation = new int[2];
                // For a ViewTarget, BoundsRunnable sets e just before this callback runs.
                if (target.e == null) throw new IllegalStateException(
                        "Requesting bounds that are not set! Make sure your target is ready");
                view.w.set(target.e);
                view.getLocationOnScreen(forLocation);
                // Converts from screen to overlay coordinates: a target at (300, 500) on screen,
                // with the overlay at (0, 100), ends up at (300, 400).
                view.w.offset(-forLocation[0], -forLocation[1]);
                if (parent != null) {
                    WindowManager windowManager = (WindowManager) context.getSystemService(
                            Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                    Rect finalBounds = new Rect();
                    parent.getWindowVisibleDisplayFrame(finalBounds);
                    int[] parentLocation = new int[2];
                    parent.getLocationInWindow(parentLocation);
                    // The visible frame is in window coordinates, and each flag replaces one of
                    // its edges with the parent's own top or bottom in the window.
                    if (clipTopToParent) finalBounds.top = parentLocation[1];
                    if (clipBottomToParent) finalBounds.bottom = parentLocation[1]
                            + parent.getHeight();
                    if (clampToDisplay) {
                        // Clamping keeps s0 at 0 or more and keeps t0 no larger than the display
                        // height in pixels.
                        view.s0 = Math.max(0, finalBounds.top);
                        view.t0 = Math.min(finalBounds.bottom, metrics.heightPixels);
                    } else {
                        view.s0 = finalBounds.top;
                        view.t0 = finalBounds.bottom;
                    }
                }
                final Drawable icon = view.t.f;
                if (view.J && icon != null) {
                    if (view.u0 == null) {
                        view.u0 = Bitmap.createBitmap(icon.getIntrinsicWidth(),
                                icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(view.u0);
                        // The copy is drawn once and reused while u0 stays set. SRC_ATOP tints
                        // only the icon's opaque pixels with view.z's color, and the filter is
                        // removed afterwards so the shared drawable is left untinted.
                        icon.setColorFilter(new PorterDuffColorFilter(view.z.getColor(),
                                PorterDuff.Mode.SRC_ATOP));
                        icon.draw(canvas);
                        icon.setColorFilter(null);
                    }
                } else view.u0 = null;
                view.requestFocus();
                view.S = view.getTextBounds();
                view.W = view.getOuterCircleCenterPoint();
                final int outerCenterX = view.W[0];
                final int outerCenterY = view.W[1];
                // the outer circle has to reach both the text and a slightly enlarged target
                final Rect targetBounds = view.w;
                final int targetCenterX = targetBounds.centerX();
                final int targetCenterY = targetBounds.centerY();
                // view.e grows by ten percent and is truncated, so 44 gives 48 and the box becomes
                // 96 pixels square around the target's center.
                final int expandedRadius = (int) (view.e * 1.1f);
                final Rect expandedBounds = new Rect(targetCenterX, targetCenterY, targetCenterX,
                        targetCenterY);
                expandedBounds.inset(-expandedRadius, -expandedRadius);
                view.V = Math.max(i_2.d(outerCenterX, outerCenterY, view.S),
                        i_2.d(outerCenterX, outerCenterY, expandedBounds)) + view.l;
                // view.M guards this block, so c is cleared and y0 is started only on the first
                // completed callback and not on later layouts.
                if (!view.M) {
                    view.c = false;
                    view.y0.start();
                    view.M = true;
                }
            }
        });
    }
}
