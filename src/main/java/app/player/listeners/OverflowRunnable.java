/*
 * Runs one of two deferred actions on the shared AnimationHelper, chosen by the construction code.
 * Code 0 sets the helper's state to 2. Any other code rebalances buttons between the primary row
 * and the overflow row: it first moves every overflowed button back, then measures the primary row
 * against the root's content width and, if too wide, shows the overflow icon and moves buttons
 * from the start of the primary row into the overflow row until the rest fit. The last child of
 * each row is never moved, so each row keeps its trailing element in place.
 */
package app.player.listeners;

import android.view.View;

import java.util.ArrayList;

public final class OverflowRunnable implements Runnable {
    public final int overflowRunnable;
    public final AnimationHelper input;

    public OverflowRunnable(AnimationHelper animationHelper, int i) {
        this.overflowRunnable = i;
        this.input = animationHelper;
    }

    @Override
    public final void run() {
        switch (this.overflowRunnable) {
            case 0: {

                AnimationHelper this$0 = this.input;
                this$0.setState(2);
                break;
            }
            default: {
                // Moves the buttons that don't fit into the overflow row.
                AnimationHelper this$02 = this.input;
                if (this$02.primaryRow != null && this$02.overflowRow != null) {
                    // Available width inside the root's padding.
                    int left = this$02.rootView.getWidth()- this$02.rootView.getPaddingLeft() - this$02.rootView.getPaddingRight();

                    // Takes the child just before the last each time and inserts it at the front
                    // of the primary row, which keeps the original order; e.g. overflow [A, B,
                    // more] leaves primary starting [A, B].
                    while (this$02.overflowRow.getChildCount() > 1) {
                        int index = this$02.overflowRow.getChildCount() - 2;
                        View view = this$02.overflowRow.getChildAt(index);
                        this$02.overflowRow.removeViewAt(index);
                        this$02.primaryRow.addView(view, 0);
                    }

                    View overflowIcon = this$02.overflowIcon;
                    if (overflowIcon != null) {
                        // The icon starts hidden and is shown again only if the buttons don't fit.
                        overflowIcon.setVisibility(View.GONE);
                    }

                    // Needed width starts with the leading view and adds every primary child
                    // except the last.
                    int nwidth = AnimationHelper.measureWidth(this$02.leadingView);
                    int size = this$02.primaryRow.getChildCount() - 1;

                    for (int i = 0; i < size; ++i) {
                        View child = this$02.primaryRow.getChildAt(i);
                        nwidth += AnimationHelper.measureWidth(child);
                    }

                    // E.g. leading 200 plus three 300-wide buttons need 1100 of 1000; a 100-wide
                    // icon raises that to 1200, and moving the first button drops it to 900, so
                    // only that one overflows.
                    if (nwidth > left) {
                        View overflowIcon2 = this$02.overflowIcon;
                        if (overflowIcon2 != null) {
                            overflowIcon2.setVisibility(View.VISIBLE);
                            nwidth += AnimationHelper.measureWidth(this$02.overflowIcon);
                        }

                        // Collects buttons from the start of the row, stopping as soon as the
                        // remainder fits; the icon's width stays counted.
                        ArrayList<View> items = new ArrayList<>();

                        for (int i = 0; i < size; ++i) {
                            View child2 = this$02.primaryRow.getChildAt(i);
                            nwidth -= AnimationHelper.measureWidth(child2);
                            items.add(child2);
                            if (nwidth <= left) {
                                break;
                            }
                        }

                        if (!items.isEmpty()) {
                            // The collected views were taken from index 0 onward, so
                            // removeViews(0, n) removes exactly them.
                            this$02.primaryRow.removeViews(0, items.size());

                            for (int i = 0; i < items.size(); ++i) {
                                int index2 = this$02.overflowRow.getChildCount() - 1;
                                // Each goes just before the overflow row's last child, keeping the
                                // moved buttons in their original order.
                                this$02.overflowRow.addView(items.get(i), index2);
                            }
                        }
                    } else {
                        // When everything fits, a visible more button starts the expand animation
                        // unless it is already running, cancelling any collapse first.
                        View moreButton = this$02.moreButton;
                        if (moreButton != null && moreButton.getVisibility() == View.VISIBLE && !this$02.expandAnimator.isStarted()) {
                            this$02.collapseAnimator.cancel();
                            this$02.expandAnimator.start();
                        }
                    }
                }
                break;
            }
        }
    }
}
