/*
 * Drives the video screen walkthrough. The first step opens the notes panel. Finishing restores
 * sensor orientation, turns rotation off, cancels the recording panel, scrolls to the top, resumes
 * playback and refreshes the record button.
 */
package app.classroom.listeners;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

public final class VideoPlayerListener implements TapTargetSequence.Listener {

    /**
     * Counts steps; only the first step clicks the notes button.
     */
    public int tapCount;
    public final ClassroomVideoActivity videoActivity;

    public VideoPlayerListener(ClassroomVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
        tapCount = 0;
    }

    /**
     * Cancelling skips all of the cleanup that onSequenceFinish performs.
     */
    @Override
    public final void onSequenceCanceled(TapTarget lastTarget) {
    }

    @Override
    public final void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
        this.tapCount++;
        if (tapCount == 1) {
            videoActivity.videoNotesButton.performClick();
        }
    }

    @Override
    public final void onSequenceFinish() {
        this.videoActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        this.videoActivity.rotationEnabled = false;
        this.videoActivity.cancelRecordingIcon.performClick();
        this.videoActivity.scrollContainer.fullScroll(View.FOCUS_UP);
        this.videoActivity.videoController.resume();
        videoActivity.updateRecordButtonState();
    }
}
