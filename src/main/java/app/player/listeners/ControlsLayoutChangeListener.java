/*
 * Recomputes, on every layout pass of the watched view, whether the player controls still fit, and
 * switches the shared AnimationHelper between compact and full layout. It compares the root's
 * inner size with the space needed by the bottom controls, the leading view plus overflow icon,
 * and the center controls. A change is applied by posting a ControlsRunnable, and a width change
 * in full mode posts an OverflowRunnable to redistribute buttons; both run after the current
 * layout pass rather than inside it.
 */
package app.player.listeners;

import android.view.View;
import android.view.ViewGroup;

public final class ControlsLayoutChangeListener implements View.OnLayoutChangeListener {
    public final AnimationHelper controls;

    public ControlsLayoutChangeListener(AnimationHelper controls) {
        this.controls = controls;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final AnimationHelper controls = this.controls;
        // Content size of the root without its padding, e.g. 1080 wide with 24 left and 24 right
        // padding gives 1032.
        int width = controls.rootView.getWidth() - controls.rootView.getPaddingLeft() - controls.rootView.getPaddingRight();
        int height = controls.rootView.getHeight() - controls.rootView.getPaddingBottom() - controls.rootView.getPaddingTop();
        int bw = AnimationHelper.measureWidth(controls.bottomControls);
        // Bottom row width without its own horizontal padding.
        bw -= (controls.bottomControls == null ? 0 : controls.bottomControls.getPaddingLeft() + controls.bottomControls.getPaddingRight());
        int bh = controls.bottomControls == null ? 0 : controls.bottomControls.getHeight();
        if (controls.bottomControls != null && controls.bottomControls.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) controls.bottomControls.getLayoutParams();
            bh += lp.topMargin + lp.bottomMargin;
        }

        // Bottom height counts its margins but not its own vertical padding.
        bh -= (controls.bottomControls == null ? 0 : controls.bottomControls.getPaddingTop() + controls.bottomControls.getPaddingBottom());
        int width2 = AnimationHelper.measureWidth(controls.leadingView) + AnimationHelper.measureWidth(controls.overflowIcon);
        // The wider of the bottom row and the leading view plus overflow icon sets the minimum
        // width.
        int maxWidth = Math.max(bw, width2);
        int centerHeight = controls.centerControls == null ? 0 : controls.centerControls.getHeight();
        if (controls.centerControls != null && controls.centerControls.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) controls.centerControls.getLayoutParams();
            centerHeight += lp.topMargin + lp.bottomMargin;
        }

        // Compact mode when the controls no longer fit into the view.
        boolean compact = width <= maxWidth || height <= bh + 2 * centerHeight;
        // Posts only on a change, so repeated layout passes with the same result don't re-apply
        // the layout; e.g. bh 100 and centerHeight 150 make any content height up to 400 compact.
        if (controls.compact != compact) {
            controls.compact = compact;
            v.post(new ControlsRunnable(controls, 1));
        }

        boolean widthChanged = right - left != oldRight - oldLeft;
        // Overflow is redistributed only in full mode and only when this view's own width changed,
        // not when it merely moved.
        if (!controls.compact && widthChanged) {
            v.post(new OverflowRunnable(controls, 1));
        }

    }
}
