/*
 * Backs a list of downloadable PDFs, each a ResourceDetails whose fields carry the PDF URL
 * (title), a label (id), the download count (total), the like count as decimal text (language),
 * the like state text (year) and a resource id (location). The constructor records the positions
 * whose local file has a newer version, and getView shows the update notice for them. getView
 * binds the counts and the like and download buttons for each row, and the delete link starts the
 * DeleteClickListener chain. Of the QuizActionListener callbacks, only onPositionClick and
 * onDownloadAction do anything.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.util.AssignmentUtils;
import app.auth.LongPressFeedback;
import androidx.core.content.ContextCompat;
import app.complaint.ClickActionListener;
import app.content2.ResourceDetails;
import androidx.fragment.app.FragmentActivity;
import app.pdf.PdfHelper;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.report.ResourceIdReportTask;
import app.report.ResourceReportTask;
import app.storage.AppStorage;
import kotlin.text.StringsKt;
import text.TextBuilder;
import callbacks2.QuizActionListener;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public final class CurrentAffairsAdapter extends BaseAdapter implements QuizActionListener {

    public Activity activity;
    public ArrayList<ResourceDetails> items;
    public LayoutInflater inflater;
    /**
     * Chooses the report keys on download: "ca" uses the English pair, and any other value uses
     * the Hindi pair.
     */
    public String category="";
    public static final int INITIAL_STATE = 0;
    /**
     * Row indices, boxed as Integer, filled once in the constructor and not recomputed here, so
     * they only match while items keeps its order.
     */
    public ArrayList downloadedPositions = new ArrayList();

    public CurrentAffairsAdapter(final FragmentActivity activity, ArrayList items, final String cat_type) {
        this.activity = activity;
        this.items = items;
        this.category = cat_type;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < items.size(); i++) {

            ResourceDetails item = (ResourceDetails) items.get(i);

            final String itemId = item.id;

            // The title field holds the PDF URL; the file name is the part
            // after the last "/".
            String url = item.title;
            // For example "a/b/report.pdf" gives "report.pdf", and a URL with no "/" is kept
            // whole.
            String path = StringsKt.substringAfterLast(url, "/", url);
            // Compares the stored version of that file with item.time; a hit marks this row so
            // that getView shows its update notice.
            if (AssignmentUtils.hasNewerVersion(MaterialType.OPEN_RESOURCES, path, item.time)) {
                downloadedPositions.add(i);
            }
        }
    }

    public @Override
    int getCount() {
        return items.size();
    }

    public @Override
    Object getItem(int position) {
        return items.get(position);
    }

    public @Override
    long getItemId(int position) {
        // Positions double as ids, so an id changes whenever the list order changes.
        return position;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPositionClick(int position) {
        // Only redraws the list; the clicked position is not used.
        notifyDataSetChanged();
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onMaterialAction(final MaterialType type, final int code) {

    }

    @Override
    public void onDownloadAction(final DownloadAction action, final int position) {
        // The item is fetched before the switch, so an out-of-range position throws even for
        // actions that never use it.
        final ResourceDetails item = items.get(position);
        File file;
        switch (action) {
            case DOWNLOAD_AGAIN:
                notifyDataSetChanged();
                break;
            case DELETE:
                String title = item.title;
                String path = StringsKt.substringAfterLast(title, "/", title);
                // An encoded space is turned back into a real one, so "my%20notes.pdf" resolves to
                // "my notes.pdf"; an empty name yields no file.
                file = path.length() > 0 ? AppStorage.getFile(MaterialType.OPEN_RESOURCES, path.replaceAll("%20", " ")) : null;
                // The toast appears only when the delete succeeds, and the row is not redrawn
                // here.
                if (file != null && file.delete()) {
                    Toast.makeText(activity, R.string.file_deleted, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shortens a count by truncating, not rounding: 999 stays "999", 1999 gives "1.9k", 12345
     * gives "12k", 123456 gives "123k", 1234567 gives "1.2M" and 12345678 gives "12M". A negative
     * value falls into the first branch and prints as it is.
     */
    public String formatCount(long count) {
        String names = "";
        String key = String.valueOf(count);
        char[] keyChar = key.toCharArray();
        // Branch order matters: the ten-million test sits before the one-million test because
        // every value it takes would also pass the later one.
        if (count <= 999)
            names = String.valueOf(count);
        else if ((count > 999) && (count < 10000))
            names = "" + keyChar[0] + "." + keyChar[1] + "k";
        else if ((count >= 10000) && (count < 100000))
            names = "" + keyChar[0] + keyChar[1] + "k";
        else if ((count >= 100000) && (count < 1000000))
            names = "" + keyChar[0] + keyChar[1] + keyChar[2] + "k";
        else if (count >= 10000000)
            names = (count / 1000000) + "M";
        else if (count >= 1000000)
            names = "" + keyChar[0] + "." + keyChar[1] + "M";

        return names;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CurrentAffairsViewHolder holder;
        final ResourceDetails item = items.get(position);
        // A new row is inflated and its views are cached in a holder stored as the tag, and
        // recycled rows reuse that holder, so every view state below has to be set on both
        // branches of each check.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.current_affairs_item, parent, false);
            holder = new CurrentAffairsViewHolder();
            holder.monthYearView = (TextView) convertView.findViewById(R.id.monthyear);
            holder.downloadCountView = (TextView) convertView.findViewById(R.id.count);
            holder.downloadButton = (ImageView) convertView.findViewById(R.id.download);
            holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.share);
            holder.likeButton = (ImageView) convertView.findViewById(R.id.like_click_ca);
            holder.likesView = (TextView) convertView.findViewById(R.id.likes_ca);
            holder.updatedLayout = convertView.findViewById(R.id.updated_pdf_layout);
            holder.deleteView = (TextView) convertView.findViewById(R.id.delete_local);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_deleting);
            convertView.setTag(holder);
        } else {
            holder = (CurrentAffairsViewHolder) convertView.getTag();
        }

        // Both branches are needed because a recycled row may still show the notice from another
        // position.
        if(downloadedPositions.contains(position)){
            holder.updatedLayout.setVisibility(View.VISIBLE);
        }else{
            holder.updatedLayout.setVisibility(View.GONE);
        }
        final CurrentAffairsViewHolder viewHolder = holder;

        long totalDownloads = item.total;
        String downloadCounts = TextBuilder.builderOf("Downloads  ")
                .append(formatCount(totalDownloads)).toString();
        holder.downloadCountView.setText(downloadCounts);

        holder.monthYearView.setText(item.id);
        // parseLong throws NumberFormatException when the like count text is not plain decimal.
        long likes = Long.parseLong(item.language);
        String likesCount = formatCount(likes);
        holder.likesView.setText(likesCount);
        String likeState = item.year;

        // "True" in any case tints the button with the primary color, and any other value uses the
        // background tint.
        if(likeState.equalsIgnoreCase("True")){
            holder.likeButton.setColorFilter(ContextCompat.getColor(activity, com.ralronia.aegis.R.color.colorPrimary));
        }else{
            holder.likeButton.setColorFilter(ContextCompat.getColor(activity, R.color.colorBackgroundTint));
        }

        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a "False" state reacts, so each row can be liked once; the count and the
                // state are changed in the item itself, and the report task gets the resource id
                // from location.
                if(item.year.equalsIgnoreCase("False")){
                    item.year = "True";
                    new ResourceIdReportTask().execute("CURRENT_AFFAIRS",item.location);
                    long like = Long.parseLong(item.language)+1;
                    item.language = String.valueOf(like);
                    String count = formatCount(like);
                    viewHolder.likesView.setText(count);
                    viewHolder.likeButton.setColorFilter(ContextCompat.getColor(activity,com.ralronia.aegis.R.color.colorPrimary));
                }
            }
        });

        final String url = item.title;
        final String title = StringsKt.substringAfterLast(url, "/", url);

        final File file;

        // An empty name means there is no local file, so file stays null and is passed on as null.
        if (title.length() > 0) {
            file = AppStorage.getFile(MaterialType.OPEN_RESOURCES, title.replaceAll("%20", " "));
        } else {
            file = null;
        }
        // A URL listed in HomeScreen.searchHistory never gets the local-file icon, and the next
        // check gives it a disabled button at 0.6 opacity that plays the download animation.
        if (file != null && file.exists() && !HomeScreen.searchHistory.contains(url)) {
            holder.downloadButton.setImageResource(2131231812);
        } else {
            holder.downloadButton.setImageResource(2131231487);
        }
        if (HomeScreen.searchHistory.contains(url)) {
            holder.downloadButton.setEnabled(false);
            holder.downloadButton.setAlpha(0.6F);
            holder.downloadButton.setImageResource(R.drawable.download_animation_image);
            AnimationDrawable downloadProgressAnimation = (AnimationDrawable) holder.downloadButton.getDrawable();
            downloadProgressAnimation.start();
        } else {
            holder.downloadButton.setEnabled(true);
            holder.downloadButton.setAlpha(1.0F);
        }

        // The delete link gets this holder and this file, so the confirm, delete and animation
        // steps all act on this row.
        holder.deleteView.setOnClickListener(new DeleteClickListener(this, viewHolder, file));

        Resources res = activity.getResources();
        int[] colors = res.getIntArray(R.array.resourcesSection);
        Random rand = new Random();
        // A new color is picked on every bind, so a label can change color when its row is
        // redrawn.
        int randomColor = colors[rand.nextInt(colors.length)];
        holder.monthYearView.setTextColor(randomColor);
        // share action for the item
        holder.shareLayout.setOnClickListener(new ClickActionListener(1, this, item));

        final File localFile = file;

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A local copy that exists opens from the library without needing a connection.
                if (localFile != null && localFile.exists()) {
                    PdfHelper.openFromLibrary(activity, localFile, item.id, MaterialType.OPEN_RESOURCES, "current_affairs", item.location);
                } else {
                    if (ConnectivityReceiver.isConnected()) {
                        try {

                            AsyncTask<String, Void, String> reportTask = new ResourceReportTask();

                            // The category picks both the report key and the material tag passed
                            // to the report task.
                            if (category.equals("ca")) {
                                reportTask.execute("current_affairs_english",item.location,"CURRENT_AFFAIRS");
                            }
                            else{
                                reportTask.execute("current_affairs_hindi",item.location,"HINDI_MAGAZINE");
                            }
                            // The count is raised locally before the download starts, and both
                            // this change and the report stay applied if new URL throws
                            // MalformedURLException below.
                            item.total = item.total+1;
                            holder.downloadCountView.setText("Downloads  "+ formatCount(item.total));
                            URL pdfUrl = new URL(url);
                            PdfHelper.downloadFile(activity, MaterialType.OPEN_RESOURCES, pdfUrl.toString(), item.id, "current_affairs", item.location);
                            // Redraws every row, so the icon and enabled state are worked out
                            // again on the next getView.
                            notifyDataSetChanged();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no connection and no local copy, only a no-connection dialog is
                        // shown.
                        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        builder.setMessage(activity.getResources().getString(R.string.no_internet_connection))
                                .setNegativeButton(android.R.string.ok, new DismissDialogListener())
                                .show();
                    }
                }
            }
        });

        // Long-press handling gets this adapter, the download button, the position and whether the
        // local file existed at bind time.
        LongPressFeedback touch = new LongPressFeedback(activity, this, holder.downloadButton, position, file != null && file.exists());
        touch.bindLongClick(null);

        return convertView;
    }

    /**
     * Caches one row's views so that recycled rows skip findViewById; as a non-static inner class,
     * each holder keeps a reference to its adapter.
     */
    public final class CurrentAffairsViewHolder {
        public TextView monthYearView;
        public TextView downloadCountView;
        public TextView likesView;
        public TextView deleteView;
        public ImageView downloadButton;
        public ImageView likeButton;
        public LinearLayout shareLayout;
        public View updatedLayout;
        public ProgressBar progressBar;
    }
}
