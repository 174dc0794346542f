/*
 * On a long press, when the adapter is interactive and the note hasn't started, it pauses the
 * video, vibrates for 100 ms and opens a VideoNoteOptionsDialog for the note. When the dialog is
 * dismissed, playback resumes only if the dialog's menuVisible flag is true. Started notes, or a
 * non-interactive adapter, get no response.
 */
package app.classroom.notes;

import android.content.DialogInterface;
import android.os.Build;
import android.os.VibrationEffect;
import android.view.View;

import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

import app.dialogs.VideoNoteOptionsDialog;
import app.model2.Comment;

public final class VideoItemLongClickListener implements View.OnLongClickListener {
    public final Comment item;
    public final int position;
    public final VideoNotesAdapter owner;

    public VideoItemLongClickListener(VideoNotesAdapter owner, Comment item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    public boolean onLongClick(View view) {
        if (this.owner.interactive && !this.item.started) {
            ((ClassroomVideoActivity)this.owner.context).videoController.pause();
            // API 26 and later use VibrationEffect.createOneShot, where -1 is
            // VibrationEffect.DEFAULT_AMPLITUDE; older versions use vibrate(long).
            if (Build.VERSION.SDK_INT >= 26) {
                this.owner.vibrator.vibrate(VibrationEffect.createOneShot(100L, -1));
            } else {
                this.owner.vibrator.vibrate(100L);
            }

            // Declared final so the dismiss listener can read its menuVisible flag.
            final VideoNoteOptionsDialog dialog = new VideoNoteOptionsDialog(this.owner.context, this.item, this.owner.videoId, this.position);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dialog.menuVisible) {
                        ((ClassroomVideoActivity)owner.context).videoController.play();
                    }

                }
            });
            dialog.show();
        }

        // Returning false reports the long press as not consumed, on every path.
        return false;
    }
}
