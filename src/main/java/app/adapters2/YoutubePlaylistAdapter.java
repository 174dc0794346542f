/*
 * Shows playlist entries in a list, each row with a title, a channel, a video count and a
 * thumbnail loaded by Picasso.
 */
package app.adapters2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;
import androidx.fragment.app.FragmentActivity;
import app.content2.PlaylistItem;

public final class YoutubePlaylistAdapter extends ArrayAdapter<PlaylistItem> {

    public final Activity activity;
    public ArrayList<PlaylistItem> items;

    public YoutubePlaylistAdapter(FragmentActivity activity, ArrayList<PlaylistItem> items) {
        // getView is overridden, so rows use youtube_playlist_row, not the layout passed here.
        super(activity, R.layout.listrow_youtube, items);
        this.activity = activity;
        this.items = items;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflates a new row on every call and ignores the recycled view, so rows are never
        // reused; with a null parent, the root's XML layout params are not applied.
        @SuppressLint("ViewHolder") View row = inflater.inflate(R.layout.youtube_playlist_row, null, true);
        TextView txttitle = row.findViewById(R.id.youtube_title);
        TextView channel = row.findViewById(R.id.youtube_channel);
        TextView videoCount = row.findViewById(R.id.text_total_videos_count);
        TextView videoText = row.findViewById(R.id.youtube_video_count_value);
        ImageView imageView = row.findViewById(R.id.youtube_list_image);
        txttitle.setText(items.get(position).title);
        channel.setText(items.get(position).channel);
        videoCount.setText(items.get(position).videoCount);
        // For a count of 12, this reads "12 videos".
        String totalVideo = items.get(position).videoCount + " " + "videos";
        videoText.setText(totalVideo);
        // Picasso loads the image asynchronously with no callback, so it appears once loading
        // finishes.
        Picasso.get().load(items.get(position).thumbnailUrl).into(imageView, null);
        return row;
    }

    /**
     * Ids are positions, so they change whenever the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

}
