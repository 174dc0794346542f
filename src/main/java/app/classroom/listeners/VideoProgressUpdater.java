/*
 * Runs as a self-repeating tick on the video screen's uiHandler, reposting itself every
 * resumeDelay milliseconds, even during recording sessions. Outside a session, each tick samples
 * the position while the controller plays and playing is false, and refreshes the record button.
 * It also ends the active note when playback leaves the note's range, advances the note's progress
 * bar and updates the recording timer.
 */
package app.classroom.listeners;

import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

import app.calendar.format.TimeUtils;
import app.classroom.notes.VideoNotesAdapter;
import app.model2.Comment;

public final class VideoProgressUpdater implements Runnable {

    public final ClassroomVideoActivity videoActivity;

    public VideoProgressUpdater(ClassroomVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void run() {
        if (!this.videoActivity.isRecordingSession) {
            if (this.videoActivity.videoController.isPlaying() && !this.videoActivity.playing) {
                this.videoActivity.currentPosition = (int) this.videoActivity.videoController.getCurrentSeconds();
                // lastPosition grows by one for each sampled tick, so it counts ticks rather than
                // copying the position.
                this.videoActivity.lastPosition = this.videoActivity.lastPosition + 1;
            }
            // FALSE is the flag passed to resetProgress for ordinary updates; the exit path below
            // passes TRUE with 0.
            Boolean booleanValue = Boolean.valueOf(false);
            this.videoActivity.updateRecordButtonState();
            // Leave the active note once playback moves outside its time range.
            if (this.videoActivity.noteActive && this.videoActivity.selectedNoteIndex >= 0 && this.videoActivity.selectedNoteIndex < this.videoActivity.videoData.comments.size() && (this.videoActivity.currentPosition > this.videoActivity.currentNote.endTime || this.videoActivity.currentPosition < this.videoActivity.currentNote.startTime)) {
                // The index is range-checked against videoData.comments first. This step resets
                // the bar, clears the comment's started and playing marks and drops the note, so
                // the check below no longer treats it as active.
                this.videoActivity.videoNotesAdapter.resetProgress(Boolean.valueOf(true), 0);
                ((Comment) this.videoActivity.videoData.comments.get(this.videoActivity.selectedNoteIndex)).started = false;
                ((Comment) this.videoActivity.videoData.comments.get(this.videoActivity.selectedNoteIndex)).playing = false;
                this.videoActivity.videoNotesAdapter.selectedPosition = -1;
                this.videoActivity.selectedNoteIndex = -1;
                this.videoActivity.currentNote = null;
                this.videoActivity.noteActive = false;
                VideoNotesAdapter videoNotesAdapter = this.videoActivity.videoNotesAdapter;
                videoNotesAdapter.interactive = !this.videoActivity.playing;
                this.videoActivity.videoNotesAdapter.notifyDataSetChanged();
            }
            if (this.videoActivity.noteActive) {
                // Progress is the offset into the note: position 75 in a note starting at 60 gives
                // 15.
                this.videoActivity.videoNotesAdapter.resetProgress(booleanValue, this.videoActivity.currentPosition - this.videoActivity.currentNote.startTime);
            }
            // Hours are included once the recording passes 59:59.
            if (this.videoActivity.recordingInProgress) {
                // Elapsed time is currentPosition minus recordStartTime; for example, 3700 - 50 =
                // 3650 exceeds 3599, so hours are shown. Spaces are stripped from the result.
                this.videoActivity.recordingTimeText.setText(TimeUtils.formatDuration(((long) this.videoActivity.currentPosition) - ((long) this.videoActivity.recordStartTime.intValue()), Boolean.valueOf(this.videoActivity.currentPosition - this.videoActivity.recordStartTime.intValue() > 3599)).replaceAll(" ", ""));
            }
        }
        // The repost sits outside the session check, so the loop keeps running through recording;
        // only removing the callback from uiHandler stops it.
        this.videoActivity.uiHandler.postDelayed(this, (long) this.videoActivity.resumeDelay);
    }
}
