package app.classroom.listeners;

import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

import telbelio.TargetSequence;

public final class ClassroomPlayerListener implements TargetSequence.Controller {
    public final ClassroomActivity activity;
    public int tapCount;

    public ClassroomPlayerListener(ClassroomActivity activity) {
        this.activity = activity;
        tapCount = 0;
    }

    @Override
    public final void onSequenceStart() {
    }

    @Override
    public final void onStepAdvanced() {
        this.tapCount++;
        // The hand icon is shown again on every second step: 2, 4, 6, and so on.
        if (this.tapCount % 2 == 0) {
            activity.handIconView.setVisibility(0);
        }
    }

    @Override
    public final void onSequenceEnd() {
        // When the walkthrough ends, rotation is turned off, the hand icon hidden and orientation
        // mode 4 requested.
        ClassroomActivity activity = this.activity;
        activity.rotationEnabled = false;
        activity.handIconView.setVisibility(8);
        this.activity.setRequestedOrientation(4);
    }
}
