package discussion.video;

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
        // 0 is View.VISIBLE.
        this.activity.handIcon.setVisibility(0);
    }

    @Override
    public final void onSequenceFinish() {
        // 8 is View.GONE.
        this.activity.handIcon.setVisibility(8);
        // 4 is SCREEN_ORIENTATION_SENSOR, so rotation follows the device sensor again.
        this.activity.setRequestedOrientation(4);
    }
}
