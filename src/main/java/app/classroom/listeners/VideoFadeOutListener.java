/*
 * Hides the question empty view only after its animation ends, so the view stays visible for the
 * whole animation; start and repeat events are ignored.
 */
package app.classroom.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

public final class VideoFadeOutListener implements Animation.AnimationListener {

    public final ClassroomVideoActivity videoActivity;

    public VideoFadeOutListener(ClassroomVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        videoActivity.questionEmptyView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
