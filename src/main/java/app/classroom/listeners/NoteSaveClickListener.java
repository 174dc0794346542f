/*
 * Saves a video note from the title dialog. A non-blank title stops recording, stores the typed
 * text on the pending note and closes the dialog. It then sends a STORE_VIDEO_NOTE task with the
 * video id, the title, and the start and end times formatted by TimeUtils. A blank title leaves
 * the dialog open and shows a toast.
 */
package app.classroom.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

import java.util.concurrent.Executor;

import app.calendar.format.TimeUtils;
import app.network.VideoNoteTask;
import app.preferences.NoteAction;

public final class NoteSaveClickListener implements View.OnClickListener {

    public final ClassroomVideoActivity videoActivity;
    public final EditText titleInput;
    public final AlertDialog dialog;
    /**
     * The note's range in seconds, fixed when the listener is constructed.
     */
    public final int startSec;
    public final int endSec;

    public NoteSaveClickListener(ClassroomVideoActivity videoActivity, EditText titleInput, AlertDialog dialog, int startSec, int endSec) {
        this.videoActivity = videoActivity;
        this.titleInput = titleInput;
        this.dialog = dialog;
        this.startSec = startSec;
        this.endSec = endSec;
    }

    @Override
    public final void onClick(View view) {
        // Whitespace-only titles count as empty, but the saved title is the untrimmed text.
        if (this.titleInput.getText().toString().trim().length() > 0) {
            this.videoActivity.stopRecording("", false);
            this.videoActivity.pendingVideoNote.title = this.titleInput.getText().toString();
            this.dialog.dismiss();
            Boolean showProgress = Boolean.TRUE;
            AsyncTask<String, Void, String> videoNoteTask = new VideoNoteTask(this.videoActivity.context, NoteAction.STORE_VIDEO_NOTE, showProgress);
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            String[] strArr = new String[4];
            strArr[0] = this.videoActivity.videoId;
            strArr[1] = this.videoActivity.pendingVideoNote.title;
            // The same TRUE flag given to the task constructor is passed to formatDuration for
            // both times.
            strArr[2] = TimeUtils.formatDuration(this.startSec, showProgress);
            strArr[3] = TimeUtils.formatDuration(this.endSec, showProgress);
            videoNoteTask.executeOnExecutor(executor, strArr);
            return;
        }
        Toast.makeText(this.videoActivity.context, "You have not set a title!", Toast.LENGTH_SHORT).show();
    }
}
