/*
 * Shows the home screen's videos card as a horizontal list of live events built from the host
 * HomeScreen's video JSON, and opens the player screen on tap. onDataLoaded turns each JSON entry
 * into a LiveEvent and records in liveIndexes the positions whose status is "2". bindItem then
 * shows a live badge, a countdown or a watcher count for each item. While an upcoming item is
 * bound, a shared Handler rebinds the whole list every second, and bindItem removes positions from
 * liveIndexes once their stream has started, which lets that loop stop. updateWatcherCounts writes
 * fresh counts into the items and rebinds them, and onDestroy cancels the loop.
 */
package app.home.videos;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.YoutubeHomeActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.homecard.HomeCardFragment;
import app.event.LiveEvent;
import app.report.ResourceReportTask;
import app.remote.ResourceUpdateTask;
import app.calendar.format.TimeUtils;
import widgets.ViewUtils2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import exceptions.DataException;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class VideosFragment extends HomeCardFragment {
    public static final int REQUEST_CODE = 1;
    /**
     * Keys are list positions (boxed Integer) of events whose status was "2"; the one-second
     * refresh keeps rescheduling itself until bindItem has removed every key.
     */
    public HashMap liveIndexes = new HashMap();
    /**
     * Video ids of every event in the loaded list whose isLive flag is set, gathered after
     * parsing.
     */
    public ArrayList<String> liveVideoIds = new ArrayList<>();

    /**
     * Created lazily by the first countdown bind and shared by all items, so only one refresh loop
     * is started.
     */
    public Handler handler;

    @Override
    public final void onDataLoaded(ArrayList dataList) {
        // Reads the raw videos array from the host activity, so this cast only succeeds while
        // attached to a HomeScreen.
        JSONArray videoParam = ((HomeScreen) getActivity()).homeData.topSection.videos;
        for (int i = 0; i < videoParam.length(); i++) {
            // A malformed entry is logged and skipped rather than failing the whole card.
            try {
                LiveEvent event = new LiveEvent(videoParam.getJSONObject(i));
                // Status "2" marks the event for the countdown loop, with its JSON index i used as
                // the list position.
                if (event.status.equals("2")) {
                    liveIndexes.put(i, true);
                }
                dataList.add(event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs over the whole dataList, including any items it held before this call, which must
        // all be LiveEvent.
        for (LiveEvent event :
                (ArrayList<LiveEvent>) dataList) {
            if (event.isLive) {
                liveVideoIds.add(event.videoId);
            }
        }

    }


    /**
     * Wraps an already inflated item view and looks up its child views; bindItem creates a fresh
     * one on every bind instead of keeping holder state.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout watchersLayout;
        public LinearLayout container;
        public TextView titleView, liveInView, watchersView;
        public ImageView thumbnail, liveBadge;

        public VideoViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll);
            titleView = itemView.findViewById(R.id.title);
            thumbnail = itemView.findViewById(R.id.image);
            liveBadge = itemView.findViewById(R.id.live);
            liveInView = itemView.findViewById(R.id.liveIn);
            watchersLayout = itemView.findViewById(R.id.ll_watchers);
            watchersView = itemView.findViewById(R.id.watchers);

        }
    }

    /**
     * The item callbacks below are left empty; taps are handled by the click listener set in
     * bindItem.
     */
    @Override
    public final void onItemAction(Object item, ResourceReportTask task, HomeCardAdapter adapter) {

    }

    @Override
    public final void onItemSelected(Object item) {

    }

    @Override
    public final void onItemOptions(Object item, ResourceUpdateTask task) {

    }

    @Override
    public final void onOpenItem(Object item) {
    }

    @Override
    public final void onItemHold(Object item) {
    }

    @Override
    public final int getItemLayoutRes() {
        return R.layout.home_screen_item_videos;
    }

    @Override
    public final void initViews() {
        title = "Videos";
        // Horizontal, non-reversed layout so the cards scroll sideways.
        header.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        header.topLayout.setPadding(0, helper.margin10dp, 0, helper.margin10dp);
    }

    @Override
    public final void bindItem(HomeCardViewHolder holder, int position, ArrayList items) {
        VideoViewHolder videoViewHolder = new VideoViewHolder(holder.itemView);
        // Replaces the item's layout params on each bind: wrap-content size with 5dp side and
        // bottom margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(helper.margin5dp, 0, helper.margin5dp, helper.margin5dp);
        holder.itemView.setLayoutParams(params);
        holder.cardView.setContentPadding(0, 0, 0, 0);
        try {
            String thumbnailUrl = ((LiveEvent) items.get(position)).thumbnailUrl;
            // A missing URL jumps to the catch, so neither the thumbnail nor the title is set for
            // that item.
            if (thumbnailUrl == null) {
                throw new DataException("Thumbnail URL not found");
            }
            // Picasso shows the default banner both while loading and when the download fails.
            RequestCreator request = Picasso.get().load(thumbnailUrl);
            request.placeholder(R.drawable.img_def_banner);
            request.error(R.drawable.img_def_banner);
            request.into(videoViewHolder.thumbnail, null);
            videoViewHolder.titleView.setText(((LiveEvent) items.get(position)).getTitle());
        } catch (DataException e) {
            e.printStackTrace();
        }
        if (((LiveEvent) items.get(position)).isLive) {
            // startTime stays 0 when eventTime is missing, so such an item counts as already
            // started and the branch below then depends only on startTimeMillis.
            long time = System.currentTimeMillis(), startTime = 0;
            try {
                String startDate = ((LiveEvent) items.get(position)).eventTime;
                if (startDate == null) {
                    throw new DataException("Date not found");
                }
                startTime = TimeUtils.getUTCDateFromDatetimeString(startDate);
            } catch (DataException e) {
                e.printStackTrace();
            }
            // The started case needs the start time reached and a positive startTimeMillis, which
            // updateWatcherCounts fills with the watcher count for the video.
            if (time >= startTime && ((LiveEvent) items.get(position)).startTimeMillis > 0) {

                // Dropping the position here is what lets the refresh loop end once every stream
                // is live.
                if (liveIndexes.keySet().contains(position)) {
                    liveIndexes.remove(position);
                }
                videoViewHolder.liveBadge.setVisibility(View.VISIBLE);
                videoViewHolder.liveInView.setVisibility(View.INVISIBLE);
                videoViewHolder.watchersLayout.setVisibility(View.VISIBLE);
                try {
                    // The count is passed as text to ViewUtils2.formatCount; any failure is logged
                    // and leaves the text unchanged.
                    videoViewHolder.watchersView.setText(ViewUtils2.formatCount(Long.toString(((LiveEvent) items.get(position)).startTimeMillis)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                videoViewHolder.watchersLayout.setVisibility(View.INVISIBLE);

                // Only the first upcoming item starts the loop; later binds find the handler set
                // and skip this block.
                if (handler == null) {
                    handler = new Handler();

                    // Refreshes the countdowns every second until no upcoming stream is left
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                            // Rebinding all items reruns bindItem for each position, which
                            // recomputes the countdowns and prunes liveIndexes.
                            header.recyclerView.getAdapter().notifyDataSetChanged();
                            // When the map is empty, the loop cancels itself and is not
                            // rescheduled; handler stays non-null, so no new loop is started
                            // afterwards.
                            if (liveIndexes.size() == 0) {
                                handler.removeCallbacksAndMessages(null);
                            } else {
                                handler.postDelayed(this, 1000);
                            }

                        }
                    };
                    handler.postDelayed(runnable, 1000);
                }

                // Seconds until the start: a start 90,000 ms from now gives 90. The value is
                // negative when the start time has passed but no positive count has arrived yet.
                String timeRemaining = TimeUtils.formatDuration((startTime - time) / 1000, true);

                // A minus sign in the formatted text is taken to mean the stream has started, so
                // the badge replaces the countdown and the position leaves the loop.
                if (timeRemaining.contains("-")) {
                    if (liveIndexes.keySet().contains(position)) {
                        liveIndexes.remove(position);
                    }
                    videoViewHolder.liveBadge.setVisibility(View.VISIBLE);
                    videoViewHolder.liveInView.setVisibility(View.INVISIBLE);

                } else {

                    videoViewHolder.liveBadge.setVisibility(View.INVISIBLE);
                    videoViewHolder.liveInView.setVisibility(View.VISIBLE);
                    videoViewHolder.liveInView.setText(timeRemaining);
                }

            }

        } else {
            videoViewHolder.liveBadge.setVisibility(View.INVISIBLE);
            videoViewHolder.liveInView.setVisibility(View.INVISIBLE);
            videoViewHolder.watchersLayout.setVisibility(View.INVISIBLE);
        }

        // position is captured at bind time; the listener is replaced on every bind, so it follows
        // the item now shown.
        videoViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveEvent event = (LiveEvent) items.get(position);
                // The full videos array goes along as the playlist, not just the tapped item.
                JSONArray playlist = ((HomeScreen) getActivity()).homeData.topSection.videos;
                // Animates the filter_im view inside the tapped card into the player screen as a
                // shared element named youtube_thumb.
                ActivityOptions options =
                        ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                                view.findViewById(R.id.filter_im), "youtube_thumb");
                Intent youtubeHomeActivity = new Intent(getActivity(), YoutubeHomeActivity.class);
                youtubeHomeActivity.putExtra("video_model", event.rawJson.toString());
                youtubeHomeActivity.putExtra("video_playlist", playlist.toString());
                startActivity(youtubeHomeActivity, options.toBundle());
            }
        });
        holder.footer.setVisibility(View.GONE);
    }

    /**
     * View all hands navigation to the host activity's talks and interviews drawer entry.
     */
    @Override
    public final void onViewAllClicked() {
        ((HomeScreen) getActivity()).updateNavigationDrawer(R.id.nav_talks_and_interview);
    }

    public final void updateWatcherCounts(ArrayList<Pair<String, Long>> liveCounts) {
        ArrayList<LiveEvent> newItems = new ArrayList<>();
        // Copies the adapter's item references into a new list; the LiveEvent objects themselves
        // are shared and updated in place.
        newItems.addAll(((HomeCardAdapter) header.recyclerView.getAdapter()).items);
        for (LiveEvent item :
                newItems) {
            // Nested scan over the counts for each item; if a video id appears twice in
            // liveCounts, the later pair wins.
            for (Pair<String, Long> counts : liveCounts) {
                if (item.videoId.equals(counts.first)) {
                    item.startTimeMillis = counts.second;
                }
            }
        }
        HomeCardAdapter adapter = (HomeCardAdapter) header.recyclerView.getAdapter();
        // Assigns a new list and rebinds everything, so started items can switch from countdown to
        // watcher count.
        adapter.items = new ArrayList<>(newItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDestroy() {
        // Cancels the pending refresh so it does not touch the recycler view after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
