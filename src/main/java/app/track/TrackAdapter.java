package app.track;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.compose.m_2;

import app.player2.PlaybackListener;
import app.player3.Track;

import on.Lists;

import com.garritia.selmetro.app.R;

import comparators.SpecHost;

import java.util.ArrayList;

import listener.DiscussionClickListener;

import text.StringUtils2;

import app.callback3.u_2;

final public class TrackAdapter extends RecyclerView.Adapter{

    public final ArrayList<Track> tracks;
    public final PlaybackListener callbacks;
    /**
     * -1 means no current track was given.
     */
    public int selectedIndex = -1;

    public final class TrackViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;
        public int position;

        public TrackViewHolder(View view)
        {
            super(view);
            View buttonView = view.findViewById(R.id.radio_button);
            m_2.e(buttonView, "view.findViewById(R.id.radio_button)");
            this.radioButton = (RadioButton) buttonView;
            this.radioButton.setOnClickListener((View.OnClickListener) (new DiscussionClickListener(4, TrackAdapter.this, this)));
        }
    }

    public TrackAdapter(ArrayList<Track> tracks, PlaybackListener _callbacks, Track currentTrack) {
        super();
        m_2.f(_callbacks, "_callbacks");
        {
            this.tracks = tracks;
            this.callbacks = _callbacks;
            if (currentTrack != null)
                this.selectedIndex = currentTrack.trackIndex;
        }
        // Sorts the same list the adapter holds, after selectedIndex was already copied from
        // trackIndex; the return value is unused.
        Lists.sort(tracks, new SpecHost(7));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrackViewHolder trackHolder = (TrackAdapter.TrackViewHolder) holder;
        m_2.f(trackHolder, "holder");
        TextView textView = trackHolder.radioButton;
        Track track = (Track)this.tracks.get(position);
        String text = "";
        // Auto tracks show their name; tracks that are neither auto nor video get empty text.
        if (track.isAutoTrack)
        {
            text = track.trackName;
        }
        else
        {
            switch(track.trackType)
            {
                case VIDEO:
                    StringBuilder builder = new StringBuilder();
                    u_2 format = track.getFormat();
                    if (format != null) {
                        // A null format leaves text empty, and it is still passed through with the
                        // 'p' suffix.
                        text = Integer.valueOf(format.x).toString();
                    }
                    text = StringUtils2.appendWithSuffix(builder, text, 'p');
                    break;

                default:
                    break;
            }
        }
        textView.setText(text);

        // Set on every bind because holders are recycled; this holder is the one handed to the
        // radio button's click listener.
        trackHolder.position = position;
        // The checked row sits one past the selected track index
        trackHolder.radioButton.setChecked((selectedIndex + 1) == position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        m_2.f(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        m_2.e(view, "from(parent.context).inf\u2026tem_track, parent, false)");
        return (RecyclerView.ViewHolder) (new TrackAdapter.TrackViewHolder(view));
    }

    @Override
    public final int getItemCount() {
        return this.tracks.size();
    }

}
