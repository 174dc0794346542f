/*
 * Dialog button handler for leaving a video: during a recording session it stops the recording and
 * leaves the dialog alone; otherwise it dismisses the dialog and resumes playback.
 */
package app.classroom.listeners;

import android.content.DialogInterface;

import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

public final class VideoExitDialogListener implements DialogInterface.OnClickListener {

    public final ClassroomVideoActivity videoActivity;

    public VideoExitDialogListener(ClassroomVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (videoActivity.isRecordingSession) {
            videoActivity.stopRecording("", false);
        } else {
            dialog.dismiss();
            videoActivity.videoController.resume();
        }
    }
}
