/*
 * Fills a home-screen card with radio programme entries and handles taps on their rows.
 * onDataLoaded turns each JSON object in the hosting HomeScreen's home data into an AirItem.
 * bindItem fills each row and picks one of three save states. onItemAction and showPlayerDialog
 * either queue an mp3 download or open an AudioPlayerDialog. The local file path is built by
 * audioFileFor and by two inline copies of the same expression, so all three must agree. View and
 * like counts are stored as strings on each item and raised locally after the matching remote task
 * starts, so a row shows the new count the next time it is bound.
 */
package app.homeScreen.items;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.io.File;
import java.util.ArrayList;

import app.auth.AudioPlayerDialog;
import app.auth.DownloadHelper;
import app.auth.LongPressFeedback;
import app.calendar.format.TimeUtils;
import callbacks2.QuizActionListener;
import app.homecard.HomeCardFragment;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.remote.ResourceUpdateTask;
import app.report.ResourceReportTask;
import app.storage.AppStorage;
import widgets.ViewUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several methods cast getActivity() to HomeScreen, so this fragment must be hosted by that
 * activity.
 */
public class AirSection extends HomeCardFragment<AirSection.AirItem> implements QuizActionListener {

    /**
     * The name is trimmed id, importance and topic, or the formatted date when the topic
     * is blank, joined by "-". For example, id "7", importance " A " and topic "Budget" give
     * "7-A-Budget.mp3". bindItem and the DELETE branch of onDownloadAction build this name again
     * inline, so all three must stay in step. Every field used here must be non-null.
     */
    public static File audioFileFor(final AirItem item) {
        final String fileName = item.id.trim() + "-" + item.importance.trim() + "-" + (item.topic.trim().length() > 0 ? item.topic.trim() : TimeUtils.convertStringFormat(item.date, "yyyy-MM-dd", "MMMM dd, yyyy")) + ".mp3";
        // The folder string and the file name are joined with no separator, so getAirFolderPath() must
        // return a path that ends in one.
        return new File(AppStorage.getAirFolderPath() + fileName);

    }

    @Override
    public void initViews() {
        // title is also the label passed to enqueueDownload in onItemAction.
        title = getString(R.string.air);
        subTitle = "5 new all india radio";
        iconRes = R.drawable.feed_all_india_radio_news;
    }

    @Override
    public final int getItemLayoutRes() {
        return R.layout.home_screen_item_air;
    }

    @Override
    public void onDataLoaded(final ArrayList<AirItem> items) {
        // The array comes from data shared through the hosting activity; this method only reads it
        // and appends to the list it is given.
        final JSONArray airSectionItems = ((HomeScreen) getActivity()).homeData.contentSection.airProgrammes;
        // The try wraps the loop body, so an entry that is not a JSON object is logged and skipped
        // while the remaining entries are still parsed.
        for (int i=0; i<airSectionItems.length(); i++) try {
            AirItem airItem = new AirItem(airSectionItems.getJSONObject(i));
            items.add(airItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemAction(Object objItem, ResourceReportTask markRead, HomeCardAdapter adapter) {
        final AirItem item = (AirItem) objItem;
        // The existence of the derived mp3 file is the only thing that decides between downloading
        // and playing.
        final File f = audioFileFor(item);

        if (!f.exists()){
            // The adapter is passed along with the file name taken from the same File, so the
            // download target matches what audioFileFor will look for later.
            DownloadHelper.enqueueDownload(getActivity(), item, title, f.getName(), adapter);
            markRead.execute("all_india_radio", item.id, "ALL_INDIA_RADIO");
            // totalCount must hold a decimal integer, for example "41" becomes "42"; the new value
            // shows after the row is next bound.
            item.totalCount = "" + (Integer.parseInt(item.totalCount) + 1);
        }
        else showPlayerDialog(item);
    }

    @Override
    public final void onItemOptions(final Object item, final ResourceUpdateTask submitRating) {
        // "True" is the exact string that bindItem compares, ignoring case, to lock the like
        // button.
        submitRating.execute("ALL_INDIA_RADIO", ((AirItem) item).id);
        ((AirItem) item).like = "True";
    }

    @Override
    public final void onItemSelected(Object objItem) {
        AirItem item = (AirItem) objItem;
        // Adds one to the string like count, for example "9" becomes "10"; a value that is not an
        // integer makes parseInt throw.
        item.totalLike = "" + (Integer.parseInt(item.totalLike) + 1);
    }

    /**
     * Opens the player either on the saved file or on the remote location, and counts a view only
     * in the streaming case.
     */
    public final void showPlayerDialog(AirItem item){
        File f= audioFileFor(item);

       Dialog dialog;
        // play the saved file if present, otherwise stream from the remote location
        if (f.exists()) {
            dialog = new AudioPlayerDialog(getActivity(), f.getPath(),
                    item.date, item.importance, item.topic, item.id);
        } else {
            // No report task is handed in here, so a new ResourceReportTask is built with the same
            // three arguments that onItemAction uses.
            dialog = new AudioPlayerDialog(getActivity(), item.location,
                    item.date, item.importance, item.topic, item.id);
            new ResourceReportTask().execute("all_india_radio", item.id, "ALL_INDIA_RADIO");
            item.totalCount = "" + (Integer.parseInt(item.totalCount) + 1);
        }
        // The dialog can't be dismissed by touching outside it, only through its own controls or
        // back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    public final void onOpenItem(final Object item) {
        showPlayerDialog((AirItem) item);
    }

    @Override
    public final void onItemHold(Object item) {
        AirItem airItem = (AirItem) item;
    }

    @Override
    public final void onItemDetails(Object objItem) {
        final AirItem item = (AirItem) objItem;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // shareMessage and shareSubject stay null when the JSON had no usable "share" object, and
        // they are put into the intent as they are.
        String text= item.shareMessage;
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, item.shareSubject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent,"Share via"));
    }

    @Override
    public final void onViewAllClicked() {
        ((HomeScreen) getActivity()).updateNavigationDrawer(R.id.nav_air);
    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onDownloadAction(DownloadAction action, int index) {
        switch (action){
            case DOWNLOAD_AGAIN:
                // Redraws every row, so bindItem works out the save state of each one again.
                adapter.notifyDataSetChanged();

                break;

            case DELETE:
                // Rebuilds the same name as audioFileFor from the item at this adapter position.
                final String fileName = ((AirItem) adapter.items.get(index)).id.trim() + "-" + ((AirItem) adapter.items.get(index)).importance.trim() + "-" + (((AirItem) adapter.items.get(index)).topic.trim().length()>0? ((AirItem) adapter.items.get(index)).topic.trim() : TimeUtils.convertStringFormat(((AirItem) adapter.items.get(index)).date,"yyyy-MM-dd","MMMM dd, yyyy")) + ".mp3";
                File f = new File(AppStorage.getAirFolderPath() + fileName);
                // The toast shows only when delete() returns true; a missing file or a failed
                // delete gives no message.
                if (f.delete()) Toast.makeText(getContext(), R.string.file_deleted, Toast.LENGTH_SHORT).show();

                break;
        }
    }

    @Override
    public final void onMaterialAction(MaterialType type, int index) {

    }

    @Override
    public final void onPositionClick(int position) {
        // Redraws all rows, whichever position was clicked.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void bindItem(HomeCardViewHolder holder, int index, ArrayList<AirItem> items) {
        View rootView = holder.container;
        View indicator = rootView.findViewById(R.id.indicator);
        TextView titleText = (TextView) rootView.findViewById(R.id.title);
        TextView descText = (TextView) rootView.findViewById(R.id.sub_title);
        TextView journeyText = (TextView) rootView.findViewById(R.id.tri_title);

        titleText.setText(items.get(index).topic);
        descText.setText(items.get(index).programmeName);
        journeyText.setText(items.get(index).date);

        holder.openImage.setImageResource(R.drawable.play_no_empty_pixels);
        holder.openImage.setColorFilter(androidx.core.content.ContextCompat.getColor(getActivity(),R.color.sample_question_blue));
        holder.openText.setText("Play");

        // The counts are passed to ViewUtils2.formatCount as the raw strings from the item.
        holder.viewsText.setText(ViewUtils2.formatCount(items.get(index).totalCount));
        holder.likesText.setText(ViewUtils2.formatCount(items.get(index).totalLike));

        holder.iconView.setImageResource(R.drawable.feed_all_india_radio_news);
        holder.iconView.setColorFilter(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.sample_question_green));

        // A location listed in HomeScreen.searchHistory is treated as still saving. Such an entry
        // shows "Saving" even when the file already exists, because the first branch requires the
        // location to be absent from that list.
        if (audioFileFor(items.get(index)).exists() &&  !HomeScreen.searchHistory.contains(items.get(index).location)){
            holder.downloadButton.setEnabled(true);
            holder.downloadButton.setAlpha(1);
            holder.saveImage.setImageResource(R.drawable.ic_download_done);
            holder.saveText.setText("Saved");
        }   else if(HomeScreen.searchHistory.contains(items.get(index).location)) {
            // The save button is greyed and disabled while a download is in progress, so it can't
            // be started twice from this row.
            holder.downloadButton.setEnabled(false);
            holder.downloadButton.setAlpha(0.5f);
            // The cast that follows requires this resource to load as an AnimationDrawable,
            // otherwise it throws ClassCastException.
            holder.saveImage.setImageResource(R.drawable.download_animation_image);
            ((AnimationDrawable) (holder.saveImage.getDrawable())).start();
            holder.saveText.setText("Saving");
        }
        else{
            holder.downloadButton.setEnabled(true);
            holder.downloadButton.setAlpha(1);
            holder.saveImage.setImageResource(R.drawable.ic_download);
            holder.saveText.setText("Save");
        }

        final String like = items.get(index).like;

        // Checks for null first; "true" in any case, such as "TRUE", also locks the button in the
        // liked state.
        if (like != null && like.equalsIgnoreCase("True")) {
            holder.likeButton.setEnabled(false);
            holder.likeButton.setLiked(true);
        } else {
            holder.likeButton.setEnabled(true);
            holder.likeButton.setLiked(false);
        }

        final String fileName = items.get(index).id.trim() + "-" + items.get(index).importance.trim() + "-" + (items.get(index).topic.trim().length()>0? items.get(index).topic.trim() : TimeUtils.convertStringFormat(items.get(index).date,"yyyy-MM-dd","MMMM dd, yyyy")) + ".mp3";
        File f = new File(AppStorage.getAirFolderPath() + fileName);

        // The handler gets the row index and whether the file exists now, so its options match the
        // save state just drawn.
        LongPressFeedback listener = new LongPressFeedback(getContext(), this, holder.downloadButton, index, f.exists());
        listener.bindLongClick(null);


    }

    /**
     * Holds one programme, with every value kept as a string, including counts and the like flag.
     */
    public static final class AirItem {
        public String topic;
        public String programmeName;
        public String date;
        public String totalCount;
        public String totalLike;
        public String location;
        public String id;
        public String importance;
        public String like;
        public String shareMessage;
        public String shareSubject;

        public AirItem(String topic, String programmeName, String date, String totalCount, String totalLike, String location, String id, String importance, String like, String message, String subject) {
            this.topic = topic;
            this.programmeName = programmeName;
            this.date = date;
            this.totalCount = totalCount;
            this.totalLike = totalLike;
            this.location = location;
            this.id = id;
            this.importance = importance;
            this.like= like;
            this.shareMessage= message;
            this.shareSubject= subject;

        }

        /**
         * optString gives "" for a missing key, so these fields are non-null. The counts, however,
         * parse only if the server sent integers.
         */
        public AirItem(JSONObject item) {
            this.id = item.optString("id");
            this.topic = item.optString("topic");
            this.programmeName = item.optString("programme_name");
            this.date = item.optString("date");
            this.totalCount = item.optString("total_count");
            this.totalLike = item.optString("total_like");
            this.like = item.optString("like");
            this.importance = item.optString("imp");
            this.location = item.optString("location");
            try {
                // getJSONObject throws when "share" is missing or not an object; the exception is
                // only logged and the field stays null.
                this.shareMessage = item.getJSONObject("share").optString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.shareSubject = item.getJSONObject("share").optString("subject");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
