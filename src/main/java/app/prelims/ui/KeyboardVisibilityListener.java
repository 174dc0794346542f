/*
 * Runs on every global layout of the discussion video screen, but acts only while the video has no
 * comments. It treats the gap between the root view's height and rootLayout's height as the soft
 * keyboard and animates the no-chat layout up or down to match.
 */
package app.prelims.ui;

import android.view.ViewTreeObserver;

import app.ui.compose.MetaUtils;
import com.garritia.selmetro.app.activity.prelims.PrelimsDiscussionVideoActivity;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PrelimsDiscussionVideoActivity activity;

    public KeyboardVisibilityListener(PrelimsDiscussionVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        if (activity.videoData.comments.size() == 0) {
            int heightDiff = activity.rootLayout.getRootView().getHeight() - activity.rootLayout.getHeight();

            // a height difference above 80dp is taken as the keyboard being shown
            activity.keyboardPending = heightDiff > MetaUtils.dpToPx(80, activity.activity);

            // visibilityState holds the previous gap. While the keyboard counts as shown, the
            // layout animates in only when the gap more than doubles, for example from 300 to 700
            // px. When the keyboard is hidden, the layout always animates out.
            if (!activity.keyboardPending || heightDiff > activity.visibilityState * 2) {
                if (activity.keyboardPending && heightDiff > 0) {
                    activity.animateNoChatLayout(true);
                } else if (!activity.keyboardPending) {
                    activity.animateNoChatLayout(false);
                }
            }
            // Stored for the comparison on the next layout pass.
            activity.visibilityState = heightDiff;
        }
    }
}
