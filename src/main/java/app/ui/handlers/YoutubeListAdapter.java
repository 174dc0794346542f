/*
 * Binds each LiveEvent row for YoutubeHomeActivity: its title, a highlight colour when its videoId
 * equals the activity's current video, its event time reformatted, and its thumbnail loaded with
 * Picasso. A missing time is caught locally, so the thumbnail still loads. Any other failure is
 * caught once for the whole row.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.YoutubeHomeActivity;

import com.squareup.picasso.Picasso;

import app.courses2.VideoRowAdapter;

import app.calendar.format.TimeUtils;

import app.event.LiveEvent;

import exceptions.DataException;

import java.util.ArrayList;

public final class YoutubeListAdapter extends VideoRowAdapter {
    public final YoutubeHomeActivity activity;

    @Override
    public final void bindItem(View view, Object obj) {
        // Null items leave the row view unchanged.
        if (obj != null) {
            try {
                View tileParent = view.findViewById(R.id.playlist_tile_parent);
                TextView titleView = (TextView) view.findViewById(R.id.youtube_title);
                TextView channelView = (TextView) view.findViewById(R.id.youtube_channel);
                titleView.setTextSize(15.0f);
                titleView.setText(((LiveEvent) obj).getTitle());
                // activity.currentVideo must be set before binding. Otherwise the
                // NullPointerException reaches the outer catch, and the time and thumbnail stay
                // unset.
                if (((LiveEvent) obj).videoId.equals(this.activity.currentVideo.videoId)) {
                    tileParent.setBackgroundColor(this.activity.getResources().getColor(R.color.info_page_text));
                } else {
                    tileParent.setBackgroundColor(this.activity.getResources().getColor(com.ralronia.aegis.R.color.white));
                }
                try {
                    String eventTime = ((LiveEvent) obj).eventTime;
                    if (eventTime != null) {
                        // Converts from the "yyyy-MM-dd HH:mm:ss" pattern to "h:mm a, MMM dd
                        // yyyy"; any parse failure lands in the inner catch.
                        channelView.setText(TimeUtils.convertStringFormat(eventTime, "yyyy-MM-dd HH:mm:ss", "h:mm a, MMM dd yyyy"));
                    } else {
                        throw new DataException("Date not found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                YoutubeHomeActivity youtubeHomeActivity = this.activity;
                // The activity's previewImage is overwritten on every bind, so it refers to the
                // most recently bound row's image.
                youtubeHomeActivity.previewImage = (ImageView) view.findViewById(R.id.youtube_list_image);
                String thumbnailUrl = ((LiveEvent) obj).thumbnailUrl;
                if (thumbnailUrl != null) {
                    Picasso.get().load(thumbnailUrl).into(youtubeHomeActivity.previewImage, null);
                } else {
                    // Goes to the outer catch, which only prints it; the rest of the row is
                    // already set.
                    throw new DataException("Thumbnail URL not found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public YoutubeListAdapter(YoutubeHomeActivity youtubeHomeActivity, Context context, ArrayList<LiveEvent> items) {
        // The item list goes to VideoRowAdapter, which calls bindItem for each row.
        super(context, items);
        this.activity = youtubeHomeActivity;
    }
}
