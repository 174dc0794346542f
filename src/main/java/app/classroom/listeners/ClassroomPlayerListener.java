/*
 * Follows the classroom walkthrough: every second step shows the hand pointer, and finishing hides
 * the hand, marks the walkthrough inactive and returns orientation to the sensor.
 */
package app.classroom.listeners;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

public final class ClassroomPlayerListener implements TapTargetSequence.Listener {
    public final ClassroomActivity activity;
    /**
     * Counts steps since construction; steps 2, 4, 6 and so on reveal the hand.
     */
    public int tapCount;

    public ClassroomPlayerListener(ClassroomActivity activity) {
        this.activity = activity;
        tapCount = 0;
    }

    /**
     * Cancelling leaves the hand, the walkthrough flag and the orientation unchanged.
     */
    @Override
    public final void onSequenceCanceled(TapTarget lastTarget) {
    }

    @Override
    public final void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
        this.tapCount++;
        if (this.tapCount % 2 == 0) {
            activity.hand.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSequenceFinish() {
        activity.isWalkthroughActive = false;
        activity.hand.setVisibility(View.GONE);
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
