package app.homeScreen.items;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.io.File;
import java.util.ArrayList;

import app.auth.LongPressFeedback;
import app.calendar.format.TimeUtils;
import callbacks2.QuizActionListener;
import app.complaint.ClickRouterListener;
import app.homecard.HomeCardFragment;
import app.pdf.PdfHelper;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.remote.ResourceUpdateTask;
import app.report.ResourceReportTask;
import app.storage.AppStorage;
import widgets.ViewUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentAffairsSection extends HomeCardFragment<CurrentAffairsSection.CurrentAffairsItem> implements QuizActionListener {

    public static final int SECTION_ORDER = 0;

    @Override
    public void initViews() {
        title = getString(R.string.current_affairs);
        subTitle = "5 new current affairs";
        iconRes = R.drawable.icon_newspaper;
    }

    @Override
    public final int getItemLayoutRes() {
        return R.layout.home_screen_item_current_affairs;
    }

    @Override
    public void onDataLoaded(ArrayList<CurrentAffairsItem> items) {
        // The fragment must belong to a HomeScreen. Entries whose constructor throws are logged
        // and skipped.
        final JSONArray currentAffairs = ((HomeScreen) getActivity()).homeData.contentSection.currentAffairs;
        for (int j=0; j<currentAffairs.length(); j++) try {
            CurrentAffairsItem item = new CurrentAffairsItem(currentAffairs.getJSONObject(j));
            items.add(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void bindItem(final HomeCardViewHolder holder, final int index, final ArrayList<CurrentAffairsItem> items) {
        CurrentAffairsItem item = items.get(index);
        final View rootView = holder.container;
        TextView titleText = (TextView) rootView.findViewById(R.id.title);
        TextView descText = (TextView) rootView.findViewById(R.id.sub_title);
        Button quizButton = (Button) rootView.findViewById(R.id.quiz);

        titleText.setText(item.shortDesc);
        descText.setText(item.lang);

        holder.likesText.setText(ViewUtils2.formatCount(item.totalLike));
        holder.viewsText.setText(ViewUtils2.formatCount(item.totalCount));
        holder.iconView.setImageResource(R.drawable.icon_ca);
        holder.iconView.setColorFilter(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.colorPrimary));

        updateDownloadButton(item.location, holder);

        // like is a boolean here, unlike the "True" string AirItem uses.
        if (items.get(index).like){
            holder.likeButton.setEnabled(false);
            holder.likeButton.setLiked(true);
        }else {
            holder.likeButton.setEnabled(true);
            holder.likeButton.setLiked(false);
        }

        // The quiz button shows only when is_quiz_available was true, and an absent key counts as
        // false.
        quizButton.setVisibility((item.quizAvailable ? View.VISIBLE: View.GONE));
        quizButton.setOnClickListener(new ClickRouterListener(6, this, item));
        final LongPressFeedback listener = new LongPressFeedback(getContext(), this, holder.downloadButton, index, isSaved(item.location));
        listener.bindLongClick(null);
    }

    /**
     * This is an inner non-static class, so each item keeps a reference to its enclosing fragment
     * and can only be created through one.
     */
    public final class CurrentAffairsItem {
        public boolean like = false;
        public String shortDesc;
        public String location;
        public String totalCount;
        public String totalLike;
        public String lang;
        public String resourceType;
        public String id;
        public String shareMessage;
        public String shareSubject;
        public boolean quizAvailable = false;

        /**
         * id, short_desc, time, location, total_count, total_like and Lang are required, and any
         * missing key throws and drops the whole entry in onDataLoaded. like, is_quiz_available
         * and resource_type default to false, false and "". A missing share object leaves both
         * share fields null.
         */
        public CurrentAffairsItem(final JSONObject item) throws JSONException {
            id = item.getString("id");
            shortDesc = item.getString("short_desc");
            TimeUtils.convertDateFormat(item.getString("time"), null, null);
            location = item.getString("location");
            totalCount = item.getString("total_count");
            totalLike = item.getString("total_like");
            like= item.optBoolean("like");
            lang = item.getString("Lang");
            quizAvailable = item.optBoolean("is_quiz_available");
            resourceType = item.optString("resource_type");
            try {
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

    @Override
    public final void onItemAction(final Object objItem, final ResourceReportTask markRead, final HomeCardAdapter adapter) {
        final CurrentAffairsItem item = (CurrentAffairsItem) objItem;
        // Only when download(...) returns false is a PDF download started, the read reported and
        // the local view count bumped. totalCount must parse as an integer.
        if (!download(item.location, item.shortDesc, MaterialType.OPEN_RESOURCES, "current_affairs", item.id)) {
            PdfHelper.startDownload(getActivity(), item.location, title + " - " + item.shortDesc, MaterialType.OPEN_RESOURCES, adapter, "current_affairs", item.id);
            markRead.execute("current_affairs_english", item.id, "CURRENT_AFFAIRS");
            item.totalCount = "" + (Integer.parseInt(item.totalCount) + 1);
        }
    }

    @Override
    public final void onItemOptions(final Object item, final ResourceUpdateTask submitRating) {
        submitRating.execute("CURRENT_AFFAIRS", ((CurrentAffairsItem) item).id);
        ((CurrentAffairsItem) item).like = true;
    }

    @Override
    public final void onItemSelected(Object objItem) {
        final CurrentAffairsItem item = (CurrentAffairsItem) objItem;
        item.totalLike = "" + (Integer.parseInt(item.totalLike) + 1);
    }

    @Override
    public final void onOpenItem(final Object objItem) {
        final CurrentAffairsItem item = (CurrentAffairsItem) objItem;
        // The reader opens only when download(...) returns false. Its title is the description
        // joined to the language with " - ".
        if (!download(item.location, item.shortDesc, MaterialType.OPEN_RESOURCES, "current_affairs", item.id))
        openReader(item.shortDesc + " - " + item.lang, item.location);
    }

    @Override
    public final void onItemDetails(Object objItem) {
        final CurrentAffairsItem item = (CurrentAffairsItem) objItem;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String text= item.shareMessage;
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, item.shareSubject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent,"Share via"));
    }

    @Override
    public final void onItemHold(Object objItem) {
        final CurrentAffairsItem item = (CurrentAffairsItem) objItem;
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
                adapter.notifyDataSetChanged();

                break;

            case DELETE:
                // The file name is the last path segment of location with "%20" turned back into
                // spaces. For example, "a/b/Weekly%20Notes.pdf" gives "Weekly Notes.pdf". A
                // location ending in "/" gives an empty name, so nothing is deleted. A location
                // with no "/" is used whole.
                final String fileName = (((CurrentAffairsItem) adapter.items.get(index)).location).substring(((CurrentAffairsItem) adapter.items.get(index)).location.lastIndexOf("/")+1);
                File f = fileName.length() > 0 ? AppStorage.getFile(MaterialType.OPEN_RESOURCES, fileName.replaceAll("%20", " ")) : null;
                if (f != null && f.delete()) Toast.makeText(getContext(), R.string.file_deleted, Toast.LENGTH_SHORT).show();

                break;
        }


    }

    @Override
    public final void onMaterialAction(MaterialType type, int index) {

    }

    @Override
    public final void onPositionClick(int position) {
        // Rebinding every card refreshes the download and like states.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onViewAllClicked() {
        ((HomeScreen) getActivity()).updateNavigationDrawer(R.id.nav_ca);
    }
}
