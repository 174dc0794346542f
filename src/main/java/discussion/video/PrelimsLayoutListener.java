/*
 * Does the same keyboard tracking for the prelims discussion video screen, acting only when the
 * video has no comments. It writes keyboardShown and the last covered height, stored in mode, onto
 * the activity and calls toggleNoChatAnimation to match.
 */
package discussion.video;

import android.view.ViewTreeObserver;

import app.ui.compose.MetaUtils;

import com.garritia.selmetro.app.activity.mains.MainPrelimsVideoDiscussion;

public final class PrelimsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainPrelimsVideoDiscussion activity;

    public PrelimsLayoutListener(MainPrelimsVideoDiscussion mainPrelimsVideoDiscussion) {
        this.activity = mainPrelimsVideoDiscussion;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.activity.videoInfo.comments.size() == 0) {
            // Height lost to the keyboard or other window insets, root view height minus layout
            // height.
            int height = this.activity.rootLayout.getRootView().getHeight() - this.activity.rootLayout.getHeight();
            MainPrelimsVideoDiscussion mainPrelimsVideoDiscussion = this.activity;
            // more than 80dp of covered height counts as the keyboard being shown
            boolean z = true;
            if (height <= MetaUtils.dpToPx(80, mainPrelimsVideoDiscussion.activity)) {
                z = false;
            }
            mainPrelimsVideoDiscussion.keyboardShown = Boolean.valueOf(z);
            // Repeated shown passes with similar height are skipped; a height above twice the
            // stored mode, e.g. 700 against 300, animates again.
            if (!this.activity.keyboardShown.booleanValue() || height > this.activity.mode * 2) {
                MainPrelimsVideoDiscussion mainPrelimsVideoDiscussion2 = this.activity;
                if (mainPrelimsVideoDiscussion2.keyboardShown.booleanValue() && height > 0) {
                    mainPrelimsVideoDiscussion2.toggleNoChatAnimation(Boolean.valueOf(true));
                } else if (!mainPrelimsVideoDiscussion2.keyboardShown.booleanValue()) {
                    mainPrelimsVideoDiscussion2.toggleNoChatAnimation(Boolean.valueOf(false));
                }
            }
            // Stored after the checks so the next pass compares against this one.
            this.activity.mode = height;
        }
    }
}
