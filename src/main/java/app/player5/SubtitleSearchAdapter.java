/*
 * Lists subtitle cues in a RecyclerView. Each row shows the cue text and its start time formatted
 * from milliseconds, and a tapped cue is reported through SearchResultListener. The items list is
 * filled from outside, so whoever changes it must also notify the adapter.
 */
package app.player5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralronia.aegis.R;

import java.util.ArrayList;

import subtitles.CaptionEntry;

public final class SubtitleSearchAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final SearchResultListener listener;
    /**
     * Raw list of CaptionEntry; onBindViewHolder casts each element, so anything else added here
     * fails when the row is bound.
     */
    public final ArrayList items = new ArrayList<>();

    public SubtitleSearchAdapter(Context context, SearchResultListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.vdo_subtile_search_result_view, parent, false);
        return new SubtitleViewHolder(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubtitleViewHolder viewHolder = (SubtitleViewHolder) holder;
        CaptionEntry item = (CaptionEntry) items.get(position);

        // startTime is in milliseconds. For example, 3,725,000 ms gives 3725 s, 62 min and 1 h,
        // shown as 01:02:05. 125,000 ms gives 02:05, with no hour field.
        long totalTimeSecs = item.startTime / (1000);
        long totalTimeMins = item.startTime / (1000 * 60);
        long totalTimeHours = item.startTime / (1000 * 60 * 60);
        long currentSecs = totalTimeSecs % 60;
        long currentMins = totalTimeMins % 60;
        // Hours wrap at 24, so a cue at 25 h shows as 01:00:00 and one at exactly 24 h falls back
        // to the mm:ss form.
        long currentHours = totalTimeHours % 24;

        viewHolder.subtitleView.setText(String.format("%s", item.getText()));

        if (currentHours > 0) {
            viewHolder.startTimeView.setText(String.format("%02d:%02d:%02d", currentHours, currentMins, currentSecs));
        } else {
            viewHolder.startTimeView.setText(String.format("%02d:%02d", currentMins, currentSecs));
        }
        // Each bind makes a new listener that carries this row's entry, so a recycled row reports
        // the entry it now shows.
        viewHolder.rootLayout.setOnClickListener(new ActionClickListener(0, this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class SubtitleViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatTextView startTimeView;
        public final AppCompatTextView subtitleView;
        public final ConstraintLayout rootLayout;

        public SubtitleViewHolder(View itemView) {
            super(itemView);
            // The inflated layout must provide these three ids; the root is the row's click
            // target.
            startTimeView = itemView.findViewById(R.id.tv_start_time);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            rootLayout = itemView.findViewById(R.id.ll_root);
        }
    }

    public interface SearchResultListener {
        void onResultSelected(CaptionEntry caption);
    }
}
