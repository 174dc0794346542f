/*
 * Lists selectable tracks as radio buttons in a RecyclerView. The constructor stores the list and
 * takes selectedIndex from the current track's trackIndex, then sorts the caller's list in place
 * with SpecHost(7). Each bind labels its row with an auto track's name or, for a video track, a
 * label built from the format height and 'p'. Other tracks get an empty label. The row at position
 * selectedIndex + 1 is shown checked. Clicks go to a DiscussionClickListener that is given the
 * adapter and the holder.
 */
package app.track;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.player2.PlaybackListener;
import app.player3.Track;


import com.garritia.selmetro.app.R;

import comparators.SpecHost;

import java.util.ArrayList;
import java.util.Collections;

import discussion.DiscussionClickListener;

import id.StringUtils2;

import androidx.media3.common.Format;

final public class TrackAdapter extends RecyclerView.Adapter{

    public final ArrayList<Track> tracks;
    public final PlaybackListener callbacks;
    /**
     * -1 means no current track; with the +1 offset used in binding, row 0 is then the checked
     * one.
     */
    public int selectedIndex = -1;

    public final class TrackViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;
        /**
         * Set on every bind, because a holder is reused for different rows while its click
         * listener is created only once, in the constructor.
         */
        public int position;

        public TrackViewHolder(View view)
        {
            super(view);
            View buttonView = view.findViewById(R.id.radio_button);
            Intrinsics.checkNotNullExpressionValue(buttonView, "view.findViewById(R.id.radio_button)");
            this.radioButton = (RadioButton) buttonView;
            // Attached once per holder rather than per bind, and given both this adapter and this
            // holder.
            this.radioButton.setOnClickListener((View.OnClickListener) (new DiscussionClickListener(4, TrackAdapter.this, this)));
        }
    }

    public TrackAdapter(ArrayList<Track> tracks, PlaybackListener _callbacks, Track currentTrack) {
        super();
        Intrinsics.checkNotNullParameter(_callbacks, "_callbacks");
        {
            this.tracks = tracks;
            this.callbacks = _callbacks;
            if (currentTrack != null)
                this.selectedIndex = currentTrack.trackIndex;
        }
        // The sort runs after selectedIndex is taken and reorders the caller's own list, so row
        // positions follow the sorted order while selectedIndex stays the track's own trackIndex.
        Collections.sort(tracks, new SpecHost(7));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrackViewHolder trackHolder = (TrackAdapter.TrackViewHolder) holder;
        Intrinsics.checkNotNullParameter(trackHolder, "holder");
        TextView textView = trackHolder.radioButton;
        Track track = (Track)this.tracks.get(position);
        String text = "";
        // Auto tracks are labelled by name whatever their type.
        if (track._isAutoTrack)
        {
            text = track.trackName;
        }
        else
        {
            switch(track.trackType)
            {
                case VIDEO:
                    StringBuilder builder = new StringBuilder();
                    Format format = track.getFormat();
                    if (format != null) {
                        // For example, a height of 720 gives "720"; with no format, text stays
                        // empty before it is passed to finish.
                        text = Integer.valueOf(format.height).toString();
                    }
                    text = StringUtils2.finish(builder, text, 'p');
                    break;

                default:
                    // Non-auto tracks of any other type keep an empty label.
                    break;
            }
        }
        textView.setText(text);

        trackHolder.position = position;
        // The checked row sits one past the selected track index
        trackHolder.radioButton.setChecked((selectedIndex + 1) == position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026tem_track, parent, false)");
        return (RecyclerView.ViewHolder) (new TrackAdapter.TrackViewHolder(view));
    }

    @Override
    public final int getItemCount() {
        // One row per track in the sorted list.
        return this.tracks.size();
    }

}
