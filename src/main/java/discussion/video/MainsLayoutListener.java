/*
 * Watches the layout of the mains discussion video screen and, only while the video has no
 * comments, judges from how much height the root layout gives up whether the keyboard is open. It
 * then drives the activity's overlay animation. It writes chatFocusRequested and
 * chatVisibilityState back onto the activity, and the latter keeps the covered height from the
 * previous pass.
 */
package discussion.video;

import android.view.ViewTreeObserver;

import app.ui.compose.MetaUtils;

import com.garritia.selmetro.app.activity.mains.MainsDiscussionVideoActivity;

public final class MainsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainsDiscussionVideoActivity activity;

    public MainsLayoutListener(MainsDiscussionVideoActivity mainsDiscussionVideoActivity) {
        this.activity = mainsDiscussionVideoActivity;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.activity.videoInfo.comments.size() == 0) {
            // Covered height is the root view's height minus the layout's own height, e.g. 2000 −
            // 1400 = 600 px when the keyboard shrinks the layout.
            int height = this.activity.rootLayout.getRootView().getHeight() - this.activity.rootLayout.getHeight();
            MainsDiscussionVideoActivity mainsDiscussionVideoActivity = this.activity;
            // more than 80dp of covered height counts as the keyboard being shown
            boolean z = true;
            if (height <= MetaUtils.dpToPx(80, mainsDiscussionVideoActivity.activityContext)) {
                z = false;
            }
            mainsDiscussionVideoActivity.chatFocusRequested = Boolean.valueOf(z);
            // While shown, the overlay only animates again if the covered height more than
            // doubled, e.g. 600 after 250 but not 600 after 600; when hidden, it animates closed
            // on every pass.
            if (!this.activity.chatFocusRequested.booleanValue() || height > this.activity.chatVisibilityState * 2) {
                MainsDiscussionVideoActivity mainsDiscussionVideoActivity2 = this.activity;
                if (mainsDiscussionVideoActivity2.chatFocusRequested.booleanValue() && height > 0) {
                    mainsDiscussionVideoActivity2.animatePendingOverlay(Boolean.valueOf(true));
                } else if (!mainsDiscussionVideoActivity2.chatFocusRequested.booleanValue()) {
                    mainsDiscussionVideoActivity2.animatePendingOverlay(Boolean.valueOf(false));
                }
            }
            this.activity.chatVisibilityState = height;
        }
    }
}
