/*
 * Backs a list of recorded stream items, one row per VodItem, and shows a playing marker on the
 * row whose position equals playingIndex. getView keeps the row's child views in a holder stored
 * as the view's tag. It then fills the caption, the created date, a formatted duration and a
 * Picasso thumbnail. getView reads playingIndex on every bind, so a new value shows only after the
 * rows are rebound.
 */
package app.classroom.notes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

import app.calendar.format.TimeUtils;
import model.VodItem;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class LivestreamPlaylistAdapter extends BaseAdapter {

    public List<VodItem> items = new ArrayList<>();
    public int playingIndex;
    public LayoutInflater inflater;

    public LivestreamPlaylistAdapter(ClassroomActivity activity, ArrayList<VodItem> items, int index) {
        this.items = items;
        this.playingIndex = index;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this returns the
        // activity's LayoutInflater.
        this.inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
        items.size();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        VodItem item = this.items.get(position);
        PlaylistViewHolder holder;
        // A null convertView means there is no recycled row, so this inflates one and caches its
        // child views in a holder. A recycled row reuses its holder, so findViewById runs once per
        // row view.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.listitem_livestream_playlist, null);
            holder = new PlaylistViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.livestream_playlist_item_title);
            holder.time = (TextView)convertView.findViewById(R.id.livestream_playlist_item_time);
            holder.duration = (TextView)convertView.findViewById(R.id.livestream_playlist_item_duration);
            holder.playingIndicator = (TextView)convertView.findViewById(R.id.button_is_vod_playing);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.livestream_playlist_thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (PlaylistViewHolder)convertView.getTag();
        }

        // Both branches set visibility because a recycled row may still show the marker from the
        // item it held before.
        if (position == this.playingIndex) {
            holder.playingIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.playingIndicator.setVisibility(View.GONE);
        }

        holder.title.setText(item.caption);
        holder.time.setText(item.createdDate);
        // The duration is cast to long and formatted by TimeUtils. Every space is stripped from
        // that text before the fixed "Duration : " prefix is added.
        String durationText = "Duration : " + TimeUtils.formatDuration(Long.valueOf((long)item.duration), true).replaceAll(" ", "");
        holder.duration.setText(durationText);
        // Picasso loads the image off the main thread into the thumbnail; the null argument means
        // no load callback is used.
        Picasso.get().load(item.imageUrl).into(holder.thumbnail, null);
        return convertView;
    }

    public final class PlaylistViewHolder {
        public TextView title;
        public TextView time;
        public TextView duration;
        public ImageView thumbnail;
        public TextView playingIndicator;
    }
}
