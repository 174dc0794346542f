/*
 * Re-applies fixed system UI flags on every visibility change, but only when originalOrientation
 * is 2 and the video uses the RALRONIA player type; in all other cases it leaves the change alone.
 */
package app.classroom.listeners;

import android.view.View;

import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

import app.model2.Post;

public final class VideoSystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    public final ClassroomVideoActivity videoActivity;

    public VideoSystemUiListener(ClassroomVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Re-apply the immersive full-screen flags during landscape RalroNia playback.
        if (videoActivity.originalOrientation == 2 && videoActivity.videoData.getPlayerType() == Post.PlayerType.RALRONIA) {
            videoActivity.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }
}
