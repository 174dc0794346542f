package discussion.video;

import com.garritia.selmetro.app.activity.mains.MainPrelimsVideoDiscussion;

import telbelio.TargetSequence;

public final class VideoPlayerCallbacks implements TargetSequence.Callback {
    public final MainPrelimsVideoDiscussion activity;

    @Override
    public final void onIdle() {
    }

    public VideoPlayerCallbacks(MainPrelimsVideoDiscussion mainPrelimsVideoDiscussion) {
        this.activity = mainPrelimsVideoDiscussion;
    }

    @Override
    public final void showVideo() {
        // 0 is View.VISIBLE.
        this.activity.handIcon.setVisibility(0);
    }

    @Override
    public final void hideVideo() {
        // 8 is View.GONE.
        this.activity.handIcon.setVisibility(8);
        // 4 is SCREEN_ORIENTATION_SENSOR, so rotation follows the device sensor again.
        this.activity.setRequestedOrientation(4);
    }
}
