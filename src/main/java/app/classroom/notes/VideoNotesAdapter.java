/*
 * Binds Comment notes into RecyclerView rows with a number, title, readable duration and
 * play/pause button, styled by each note's playing and stalling flags. onBindViewHolder calls
 * applyPlayingState, then overrides the icon, tint and background by interactive mode. It then
 * draws a DecoView progress ring through setupProgressRing, but only on the row matching the
 * activity's selectedNoteIndex. resetProgress later redraws that ring on selectedHolder with a
 * given progress, and the ring's listener writes its position back into the activity's videoData.
 */
package app.classroom.notes;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hookedonplay.decoviewlib.DecoView;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

import app.model2.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists video notes. Taps cast the context to ClassroomVideoActivity, so they work only inside that
 * activity; VideoNotesActivity's rows show without a progress ring. Only the row at the activity's
 * selectedNoteIndex shows a progress ring.
 */
public final class VideoNotesAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Comment> notes = new ArrayList();
    /**
     * True when rows accept input; the constructor stores the negation of its flag, so passing
     * true makes the list read-only.
     */
    public Boolean interactive;
    public LayoutInflater inflater;
    public int selectedPosition = -1;
    /**
     * Holder whose ring resetProgress redraws; while it is null, resetProgress changes nothing.
     */
    public NoteViewHolder selectedHolder;
    public Vibrator vibrator;
    public String videoId;

    public VideoNotesAdapter(androidx.appcompat.app.AppCompatActivity activity, ArrayList<Comment> arrayList, Boolean bool, String str) {
        this.context = activity;
        this.notes = arrayList;
        this.inflater = LayoutInflater.from(activity);
        this.interactive = Boolean.valueOf(!bool.booleanValue());
        this.videoId = str;
    }

    /**
     * Switches a row between the playing look (gradient, white text and tint, pause icon, ring
     * visible) and the idle look (primary colours, play icon, ring gone). In the idle branch the
     * white background colour replaces the selector drawable set just before it.
     */
    public void applyPlayingState(NoteViewHolder holder, Boolean playing) {
        if (playing) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.gradient_video_note_currently_playing));
            holder.notesNum.setTextColor(context.getResources().getColor(R.color.White));
            holder.notesDuration.setTextColor(context.getResources().getColor(R.color.White));
            holder.notesTitle.setTextColor(context.getResources().getColor(R.color.White));
            holder.playPauseButton.setImageResource(R.drawable.video_player_pause);
            holder.playPauseButton.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.White), PorterDuff.Mode.MULTIPLY);
            holder.progressRingView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.selector_video_notes_long_click));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.White));
            holder.notesNum.setTextColor(context.getResources().getColor(com.ralronia.aegis.R.color.colorPrimary));
            holder.notesDuration.setTextColor(context.getResources().getColor(com.ralronia.aegis.R.color.colorPrimary));
            holder.notesTitle.setTextColor(context.getResources().getColor(R.color.colorPrimaryTextLighter));
            holder.playPauseButton.setImageResource(R.drawable.video_player_play);
            holder.playPauseButton.setColorFilter(androidx.core.content.ContextCompat.getColor(context, com.ralronia.aegis.R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            holder.progressRingView.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // The system vibrator is looked up again for every created holder and overwrites the
        // adapter-wide field.
        Vibrator vibrator = (Vibrator) context.getSystemService("vibrator");
        this.vibrator = vibrator;
        return new NoteViewHolder(inflater.inflate(R.layout.listitem_video_notes, parent, false));
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public final class NoteViewHolder extends RecyclerView.ViewHolder {
        public TextView notesNum;
        public TextView notesTitle;
        public TextView notesDuration;
        public ImageView playPauseButton;
        public DecoView progressRingView;
        public charts.ChartSeries backgroundRing;
        public charts.ChartSeries progressRing;

        public NoteViewHolder(View itemView) {
            super(itemView);
            notesNum = itemView.findViewById(R.id.video_notes_number);
            notesTitle = itemView.findViewById(R.id.video_notes_title);
            notesDuration = itemView.findViewById(R.id.video_notes_duration);
            playPauseButton = itemView.findViewById(R.id.video_note_play_pause);
            progressRingView = itemView.findViewById(R.id.decoview_progress);
        }
    }

    /**
     * Adds two series to the holder's DecoView: a light gray ring of width 6 given duration for
     * both range arguments, and an accent ring of width 12 given duration and progress. Callers
     * run deleteAll first so the new series do not join stale ones.
     */
    public void setupProgressRing(NoteViewHolder holder, Integer duration, Integer progress) {
        charts.ChartSeries.ChartSeriesBuilder bgRingBuilder = new charts.ChartSeries.ChartSeriesBuilder(context.getResources().getColor(R.color.light_gray));
        bgRingBuilder.setRange(duration, duration);
        bgRingBuilder.initiallyVisible = true;
        bgRingBuilder.lineWidth = 6.0F;
        holder.backgroundRing = new charts.ChartSeries(bgRingBuilder);

        charts.ChartSeries.ChartSeriesBuilder progBuilder = new charts.ChartSeries.ChartSeriesBuilder(context.getResources().getColor(com.ralronia.aegis.R.color.colorAccent));
        progBuilder.setRange(duration, progress);
        progBuilder.initiallyVisible = true;
        progBuilder.lineWidth = 12.0F;
        charts.ChartSeries series = new charts.ChartSeries(progBuilder);
        holder.progressRing = series;
        charts.ChartSeries.SeriesListener progressListener = new charts.ChartSeries.SeriesListener() {
            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onPositionChanged(float f) {
                // Only an interactive adapter records the ring position, truncated to int, as the
                // progress of the note at selectedNoteIndex; a read-only list never changes stored
                // progress.
                if (interactive) {
                    ((ClassroomVideoActivity) context).videoData.comments.get(Integer.valueOf(((ClassroomVideoActivity) context).selectedNoteIndex.intValue())).progress = (int) f;
                }
            }
        };
        // A fresh series may have no listener list yet, so one is created before the first add.
        if (series.listeners == null) {
            series.listeners = new ArrayList<>();
        }
        series.listeners.add(progressListener);
        holder.progressRingView.addSeries(holder.backgroundRing);
        holder.progressRingView.addSeries(holder.progressRing);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final NoteViewHolder holder = (NoteViewHolder) viewHolder;
        final Comment note = notes.get(position);

        // Row numbers start at 1: position 0 shows "1.".
        holder.notesNum.setText((position + 1) + ".");
        holder.notesTitle.setText(note.title);
        Integer duration = note.duration;
        // Seconds become text: 45 gives "45 seconds", 65 gives "1 minute 5 seconds", 125 gives "2
        // minutes 5 seconds", 3600 or more gives "Over an hour long", and 0 or less gives an empty
        // string.
        holder.notesDuration.setText(duration.intValue() > 0
                ? duration.intValue() < 60 ? duration + " seconds"
                : duration.intValue() < 3600
                ? duration.intValue() / 60 == 1 ? "1 minute " + duration.intValue() % 60 + " seconds"
                : duration.intValue() / 60 + " minutes " + duration.intValue() % 60 + " seconds"
                : "Over an hour long"
                : "");
        applyPlayingState(holder, note.playing);

        // A playing note that is stalling still shows the play icon; pause appears only when
        // playing and not stalling.
        if (!note.playing) {
            holder.playPauseButton.setImageResource(R.drawable.video_player_play);
        } else if (note.stalling.booleanValue()) {
            holder.playPauseButton.setImageResource(R.drawable.video_player_play);
        } else {
            holder.playPauseButton.setImageResource(R.drawable.video_player_pause);
        }

        // Read-only lists keep the button but disable it, although the click listener below is
        // still attached.
        holder.playPauseButton.setEnabled(this.interactive.booleanValue());
        holder.playPauseButton.setClickable(this.interactive.booleanValue());

        // In interactive mode this repeats what applyPlayingState set. In read-only mode a playing
        // row gets the stalling gradient instead, and an idle row's button takes the divider tint.
        if (this.interactive.booleanValue()) {
            if (note.playing) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.gradient_video_note_currently_playing));
                holder.playPauseButton.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.White), PorterDuff.Mode.MULTIPLY);
            } else {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.selector_video_notes_long_click));
                holder.playPauseButton.setColorFilter(androidx.core.content.ContextCompat.getColor(context, com.ralronia.aegis.R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }
        } else if (note.playing) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.gradient_video_note_currently_playing_stalling));
        } else {
            holder.playPauseButton.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.colorDivider), PorterDuff.Mode.MULTIPLY);
        }

        holder.playPauseButton.setOnClickListener(new VideoItemClickListener(this, note, holder, position));
        holder.itemView.setOnLongClickListener(new VideoItemLongClickListener(this, note, position));

        // A ring is drawn only inside ClassroomVideoActivity and only on the selected row, so a
        // recycled holder never keeps a ring from another position. The selected row restarts at
        // progress 0 on every bind.
        if (!(context instanceof ClassroomVideoActivity) || ((ClassroomVideoActivity) context).selectedNoteIndex.intValue() != position) {
            // Stop pending ring animations and drop the drawn series
            DecoView progressView = holder.progressRingView;
            progressView.deleteAll();
        } else {
            holder.progressRingView.deleteAll();
            setupProgressRing(holder, note.duration, 0);
        }
    }

    /**
     * With clearOnly true it only clears the ring; otherwise it redraws it with the given progress
     * against the selected note's duration. An empty list skips everything, and selectedNoteIndex
     * must be a valid index into notes.
     */
    public void resetProgress(Boolean clearOnly, Integer progress) {
        if (notes.size() > 0) {
            Comment note = notes.get(((ClassroomVideoActivity) context).selectedNoteIndex);
            if (selectedHolder != null) {
                // Stop pending ring animations and drop the drawn series
                DecoView progressView = selectedHolder.progressRingView;
                progressView.deleteAll();
                if (!clearOnly) {
                    setupProgressRing(selectedHolder, note.duration, (progress));
                }
            }
        }
    }
}
