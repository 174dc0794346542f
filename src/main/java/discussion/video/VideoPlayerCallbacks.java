/*
 * Reacts to the steps of a tap-target tutorial on the prelims video screen. Each step shows the
 * activity's hand icon, and the end of the sequence hides it and releases the orientation lock.
 * Cancelling does nothing, so the icon and orientation stay as they were.
 */
package discussion.video;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.garritia.selmetro.app.activity.mains.MainPrelimsVideoDiscussion;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

public final class VideoPlayerCallbacks implements TapTargetSequence.Listener {
    public final MainPrelimsVideoDiscussion activity;

    @Override
    public final void onSequenceCanceled(TapTarget lastTarget) {
    }

    public VideoPlayerCallbacks(MainPrelimsVideoDiscussion mainPrelimsVideoDiscussion) {
        this.activity = mainPrelimsVideoDiscussion;
    }

    @Override
    public final void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
        this.activity.handIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSequenceFinish() {
        this.activity.handIcon.setVisibility(View.GONE);
        // Rotation follows the device sensor again.
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
