/*
 * Shows infographic entries as ShareableItem rows, each with a banner image loaded by Picasso from
 * iconLocation. fileLocation drives the download, the save state, the reader and deletion.
 * onDataLoaded parses the hosting HomeScreen's home data. bindItem fills the views, and
 * onItemAction and onOpenItem go through the base download(...) check before handing off to
 * PdfHelper or OnlineReader. View and like counts are strings on the item, raised locally after
 * their remote tasks start.
 */
package app.homeScreen.items;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.homeScreen.TopLevel.OnlineReader;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

import app.auth.LongPressFeedback;
import callbacks2.QuizActionListener;
import app.content2.ShareableItem;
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

public class InfographicsSection extends HomeCardFragment<ShareableItem> implements QuizActionListener {

    @Override
    public final void initViews() {
        title = getString(R.string.infographics);
        subTitle = "3 new infographics";
        iconRes=R.drawable.icon_tab_assignment;
    }

    @Override
    public final int getItemLayoutRes() {
        return R.layout.home_screen_item_infographics;
    }

    @Override
    public final void onDataLoaded(final ArrayList<ShareableItem> items) {
        final JSONArray infographicsItems = ((HomeScreen) getActivity()).homeData.contentSection.infographics;
        // A malformed entry is logged and skipped, and the loop goes on with the next one.
        for (int j=0; j<infographicsItems.length(); j++) try {
            final ShareableItem item = new ShareableItem(infographicsItems.getJSONObject(j));
            items.add(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void bindItem(HomeCardViewHolder holder, final int index, final ArrayList<ShareableItem> items) {
        final ShareableItem item = items.get(index);
        final View rootView= holder.container;
        final TextView titleText = (TextView) rootView.findViewById(R.id.title);
        final TextView descText = (TextView) rootView.findViewById(R.id.sub_title);
        ImageView bannerImageView= (ImageView) rootView.findViewById(R.id.image);

        titleText.setText(item.title);
        // The raw time string is shown as the subtitle, without reformatting.
        descText.setText(items.get(index).time);
        // The banner comes from iconLocation, not fileLocation, which is the downloadable file.
        RequestCreator request = Picasso.get().load(item.iconLocation);
        // error image, then placeholder, both the default banner
        Drawable errorDrawable = getActivity().getResources().getDrawable(R.drawable.img_def_banner);
        // A null drawable throws IllegalArgumentException.
        request.error(errorDrawable);
        request.placeholder(getActivity().getResources().getDrawable(R.drawable.img_def_banner));
        // Picasso loads asynchronously and cancels any earlier request aimed at the same
        // ImageView, so a recycled row does not get a stale banner. The null argument means no
        // callback.
        request.into(bannerImageView, null);

        // The view count comes from the view field, which onItemAction raises.
        holder.viewsText.setText(ViewUtils2.formatCount(item.view));
        holder.likesText.setText(ViewUtils2.formatCount(item.totalLike));
        holder.iconView.setImageResource(R.drawable.icon_infographics);
        holder.iconView.setColorFilter(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.sample_question_light_blue));

        // Save state is keyed by fileLocation, the same URL that onItemAction downloads and DELETE
        // removes.
        updateDownloadButton(item.fileLocation, holder);
        // The long-press handler is given the saved state as computed here, so its options match
        // the indicator.
        final LongPressFeedback listener = new LongPressFeedback(getContext(), this, holder.downloadButton, index, isSaved(item.fileLocation));
        listener.bindLongClick(null);
    }

    @Override
    public final void onItemAction(final Object objItem, final ResourceReportTask markRead, final HomeCardAdapter adapter) {
        final ShareableItem item = (ShareableItem) objItem;
        // The download runs only when download(...) returns false, labelled "<card title> - <item
        // title>".
        if (!download(item.fileLocation, item.title, MaterialType.OPEN_RESOURCES, "infographics", item.id)) {
            PdfHelper.startDownload(getActivity(), item.fileLocation, title + " - " + item.title, MaterialType.OPEN_RESOURCES, adapter, "infographics", item.id);
            markRead.execute("infographics", item.id, "INFOGRAPHICS");
            // view must hold an integer string, for example "12" becomes "13".
            item.view = "" + (Integer.parseInt(item.view) + 1);
        }
    }

    @Override
    public final void onItemOptions(final Object item, final ResourceUpdateTask submitRating) {
        // Only starts the rating task; unlike the other sections, no local like flag is set here.
        submitRating.execute("INFOGRAPHICS", ((ShareableItem) item).id);
    }

    @Override
    public final void onItemSelected(Object objItem) {
        final ShareableItem item = (ShareableItem) objItem;
        // Adds one to the string like count, for example "9" becomes "10".
        item.totalLike = "" + (Integer.parseInt(item.totalLike) + 1);
    }

    @Override
    public final void onOpenItem(final Object objItem) {
        final ShareableItem item = (ShareableItem) objItem;
        if (!download(item.fileLocation, item.title, MaterialType.OPEN_RESOURCES, "infographics", item.id)) {
            // OnlineReader gets the title, the file URL and temp_download set to true as extras.
            Intent intent = new Intent(getActivity(), OnlineReader.class);
            intent.putExtra("title", item.title);
            intent.putExtra("url", item.fileLocation);
            intent.putExtra("temp_download", true);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public final void onItemDetails(Object objItem) {
        final ShareableItem item = (ShareableItem) objItem;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // shareMessage and shareSubject are passed as ShareableItem holds them and may be null.
        String text= item.shareMessage;
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, item.shareSubject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent,"Share via"));
    }

    @Override
    public final void onItemHold(Object item) {
        final ShareableItem shareableItem = (ShareableItem) item;
    }

    @Override
    public final void onViewAllClicked() {
        ((HomeScreen) getActivity()).updateNavigationDrawer(R.id.nav_infographics);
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
                // Redraws all rows so the save indicators are recomputed.
                adapter.notifyDataSetChanged();

                break;

            case DELETE:
                // The text after the last "/" of fileLocation is the local name. For example
                // ".../a/Map%20view.pdf" gives "Map view.pdf" after the "%20" replacement below.
                final String fileName = (((ShareableItem) adapter.items.get(index)).fileLocation).substring(((ShareableItem) adapter.items.get(index)).fileLocation.lastIndexOf("/")+1);
                // An empty name, from a URL ending in "/", gives no file, and nothing is deleted.
                File f = fileName.length() > 0 ? AppStorage.getFile(MaterialType.OPEN_RESOURCES, fileName.replaceAll("%20", " ")) : null;
                // The toast appears only when delete() returns true.
                if (f != null && f.delete()) Toast.makeText(getContext(), R.string.file_deleted, Toast.LENGTH_SHORT).show();

                break;
        }
    }


    @Override
    public final void onMaterialAction(MaterialType type, int index) {

    }

    @Override
    public final void onPositionClick(int position) {
        // Redraws every row, whichever position was clicked.
        adapter.notifyDataSetChanged();
    }
}
