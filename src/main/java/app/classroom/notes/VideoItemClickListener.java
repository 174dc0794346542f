/*
 * Handles a tap on a video note. When connected, it either toggles play and pause for a note
 * already started, or seeks the activity's videoController to the note's startTime and plays. In
 * the second case it also records this note as selected in both the adapter and
 * ClassroomVideoActivity. The Comment's started and paused flags hold the state. Either path then
 * refreshes the activity's record button; when offline only a toast appears.
 */
package app.classroom.notes;

import android.view.View;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import app.model2.Comment;

public final class VideoItemClickListener implements View.OnClickListener {
    public final Comment item;
    public final VideoNotesAdapter.NoteViewHolder holder;
    public final int position;
    public final VideoNotesAdapter owner;

    public VideoItemClickListener(VideoNotesAdapter owner, Comment item, VideoNotesAdapter.NoteViewHolder holder, int position) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View view) {
        if (ConnectivityReceiver.isConnected()) {
            // started marks a note that has already been launched, and paused decides the
            // direction of the toggle. Each branch sets the icon to the action the next tap will
            // take.
            if (this.item.started) {
                if (this.item.paused) {
                    ((ClassroomVideoActivity)this.owner.context).videoController.play();
                    this.holder.playPauseButton.setImageResource(R.drawable.video_player_pause);
                    this.item.paused = false;
                } else {
                    ((ClassroomVideoActivity)this.owner.context).videoController.pause();
                    this.holder.playPauseButton.setImageResource(R.drawable.video_player_play);
                    this.item.paused = true;
                }
            } else {
                int position;
                ((ClassroomVideoActivity)this.owner.context).videoController.seekTo(this.item.startTime);

                ((ClassroomVideoActivity)this.owner.context).videoController.play();
                this.holder.playPauseButton.setImageResource(R.drawable.video_player_pause);
                this.item.started = true;
                this.item.paused = false;
                // The adapter restyles this row as playing before the selection fields are
                // updated.
                this.owner.applyPlayingState(this.holder, true);
                position = this.position;
                VideoNotesAdapter adapter = this.owner;
                // The holder, the index, the note and the playbackStarted flag are all set, so the
                // adapter and the activity agree on which note is playing.
                adapter.selectedHolder = this.holder;
                ((ClassroomVideoActivity)adapter.context).selectedNoteIndex = position;
                ((ClassroomVideoActivity)this.owner.context).currentNote = this.item;
                ((ClassroomVideoActivity)this.owner.context).playbackStarted = true;
                // Reset the note that was playing before.
                position = this.owner.selectedPosition;
                // -1 means no note was selected before. For example, moving from note 2 to note 5
                // clears started on notes[2] and rebinds all rows, then selectedPosition becomes
                // 5.
                if (position != -1) {
                    this.owner.notes.get(position).started = false;
                    this.owner.notifyDataSetChanged();
                }

                // Written after the reset so that the previous index is read first.
                this.owner.selectedPosition = this.position;
            }

            ((ClassroomVideoActivity)this.owner.context).updateRecordButtonState();
        } else {
            // Offline taps change no playback state or flags.
            Toast.makeText(this.owner.context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }

    }
}
