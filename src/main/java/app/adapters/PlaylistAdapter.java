/*
 * Binds video rows for a RecyclerView: onCreateViewHolder inflates youtube_playlist_row and caches
 * its views in PlaylistViewHolder, and onBindViewHolder fills them from items by position. Binding
 * hides the inner content layout, sets the title, starts a thumbnail load into the image view and
 * attaches a click listener that gets this adapter, the position and type 1.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import app.adapters2.ActionClickListener;
import app.model.VideoItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

/**
 * RecyclerView adapter for VideoItem rows. Each row shows a title and a Picasso thumbnail
 * with a banner placeholder, and forwards clicks to ActionClickListener.
 */
public final class PlaylistAdapter extends RecyclerView.Adapter {

    public ArrayList<VideoItem> items;
    public Context context;

    public PlaylistAdapter(Context context, ArrayList<VideoItem> itemList){
        this.context = context;
        items = itemList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) holder;
        // Any exception thrown while binding is printed and swallowed, so a failing row keeps
        // whatever the earlier steps set, which may include recycled content from another
        // position.
        try {
            playlistViewHolder.contentLayout.setVisibility(View.GONE);
            playlistViewHolder.titleView.setText(items.get(listPosition).title);
            Picasso imageLoader = Picasso.get();

            RequestCreator request = imageLoader.load(items.get(listPosition).thumbnailUrl);
            // The placeholder fills the image view at once, so a recycled row does not keep
            // showing the previous thumbnail while the new one loads.
            request.placeholder(context.getResources().getDrawable(R.drawable.img_def_banner));
            // No callback is passed, so the success or failure of the load is not observed here.
            request.into(playlistViewHolder.thumbnailView,null);

            // A new listener is made on every bind so that it carries the position current at bind
            // time.
            playlistViewHolder.parentLayout.setOnClickListener(new ActionClickListener(this,listPosition, 1));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View topicLayout = layoutInflater.inflate(R.layout.youtube_playlist_row, parent, false);
        PlaylistViewHolder playlistViewHolder = new PlaylistViewHolder(topicLayout);
        return playlistViewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the four views found once for each inflated row, so binding needs no further lookups.
     */
    public final class PlaylistViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView thumbnailView;
        public RelativeLayout parentLayout;
        public RelativeLayout contentLayout;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.youtube_title);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.relative_layout);
            thumbnailView = (ImageView) itemView.findViewById(R.id.youtube_list_image);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.relative_layout_parent);
        }

    }
}
