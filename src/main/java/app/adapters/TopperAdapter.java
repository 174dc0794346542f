/*
 * Shows topper copies as RecyclerView rows with subject, rank, year, name, like and download
 * counts, a like button and a download button. Each bind derives a local file name from the item's
 * fileLocation, checks it in AppStorage under OPEN_RESOURCES, and attaches download, share, like
 * and long-press handlers that receive this adapter and the row position. Those handlers report
 * back through the QuizActionListener methods: onPositionClick rebinds one row, and
 * onDownloadAction either deletes the local file or rebinds every row. The static
 * HomeScreen.searchHistory is read on each bind and decides whether a row shows the animated,
 * disabled download button.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ActionClickListener;
import app.adapters.DownloadClickListener;
import app.adapters.LikeClickCallback;
import app.auth.AnalyticsHelper;
import app.auth.LongPressFeedback;
import app.homeScreen.items.ToppersCopyFragment;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.storage.AppStorage;
import kotlin.text.StringsKt;
import callbacks2.QuizActionListener;
import com.like.LikeButton;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import widgets.ViewUtils2;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public final class  TopperAdapter extends RecyclerView.Adapter implements QuizActionListener {

    public Activity activity;
    public ArrayList<ToppersCopyFragment.ToppersItem> topperList;

    public TopperAdapter(androidx.fragment.app.FragmentActivity activity, ArrayList<ToppersCopyFragment.ToppersItem> list) {
        this.activity = activity;
        this.topperList = list;
        LayoutInflater _layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      final int viewType) {
        // Inflated without attaching, as RecyclerView attaches the row itself.
        View cardView = LayoutInflater.from(activity).inflate(R.layout.item_topper,
                parent, false);

        return new TopperViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        final TopperViewHolder viewHolder = (TopperViewHolder) holder;
        // For subject "Physics" and sequence 2 the text is "Physics Copy 2"; sequence must not be
        // null because intValue() is called on it.
        viewHolder.subjectView.setText(topperList.get(position).subject
                + " Copy " + topperList.get(position).sequence.intValue());
        viewHolder.rankView.setText(topperList.get(position).rank);
        viewHolder.yearView.setText(topperList.get(position).year);
        viewHolder.nameView.setText(topperList.get(position).name);

        try {
            // Both counts are formatted before either view is written, so a NullPointerException
            // leaves both views unchanged.
            String likesCount  = ViewUtils2.formatCount(topperList.get(position).likeCount);
            String downloadCount = ViewUtils2.formatCount(topperList.get(position).viewCount);
            viewHolder.downloadCount.setText("Downloads "+downloadCount);
            viewHolder.likesCount.setText(likesCount);
        }
        catch (NullPointerException eHandler) {
            eHandler.printStackTrace();
        }
        final String fileLocation = topperList.get(position).fileLocation;
        // For "docs/My%20Copy.pdf" this yields "My%20Copy.pdf" and then "My Copy.pdf"; with no
        // slash the whole fileLocation is used.
        String endPart = StringsKt.substringAfterLast(fileLocation, "/", fileLocation);
        String fileName = endPart.replaceAll("%20", " ");
        final File _file = AppStorage.getFile(MaterialType.OPEN_RESOURCES, fileName);
        // The completed icon shows only when the file is on disk and fileLocation is absent from
        // searchHistory. Otherwise the plain download icon is set, and an entry in searchHistory
        // then replaces it with the animation below.
        if (_file.exists() && !HomeScreen.searchHistory.contains(fileLocation)) {
            viewHolder.downloadCopy.setImageResource(R.drawable.openquiz_download_complete_icon);
        } else {
            viewHolder.downloadCopy.setImageResource(R.drawable.download_image);
        }

        if (!HomeScreen.searchHistory.contains(fileLocation)) {
            // Enabled and alpha are restored explicitly because a recycled holder may still be
            // disabled and dimmed from an earlier row.
            viewHolder.downloadCopy.setEnabled(true);
            viewHolder.downloadCopy.setAlpha(1f);
        } else {
            viewHolder.startDownloadAnimation();
        }

        // setting "liked" state
        boolean isliked = topperList.get(position).liked.equalsIgnoreCase("True");
        // A liked row has its like button disabled, so the like cannot be undone from here. liked
        // must be non-null, and "true" in any letter case counts as liked.
        viewHolder.likeButton.setEnabled(!isliked);
        viewHolder.likeButton.setLiked(isliked);

        // New listeners are made on each bind so they carry this bind's position, file and
        // fileLocation.
        viewHolder.downloadCopy.setOnClickListener(new DownloadClickListener(this, _file, position, fileLocation, viewHolder));

        viewHolder.shareLayout.setOnClickListener(new ActionClickListener(this, position, 0));
        // like functionality
        viewHolder.likeButton.setOnLikeListener(new LikeClickCallback(this, position, viewHolder));
        // Receives the file's existence as checked during this bind, not at long-press time.
        LongPressFeedback feedback = new LongPressFeedback(activity, this, viewHolder.downloadCopy, position, _file.exists());
        feedback.bindLongClick(null);
    }

    /**
     * Sends one "downloads" analytics event whose JSON carries the given fields plus the fixed
     * category and the type "toppers". An exception while building or sending is printed and not
     * rethrown.
     */
    public static void logDownloadEvent(Activity activity, String pdf_key, String title,
                                        String action, String resourcesId, String year) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("title", title);
            obj.put("pdf_key", pdf_key);
            obj.put("resoucesId", resourcesId);
            obj.put("year", year);
            obj.put("action", action);
            obj.put("category", MaterialType.OPEN_RESOURCES);
            obj.put("type", "toppers");
            AnalyticsHelper analyticsHelper = new AnalyticsHelper(activity, 0);
            analyticsHelper.logAnalyticsEvent(obj, "downloads");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPositionClick(int position) {
        notifyItemChanged(position);
    }

    @Override
    public void onDownloadAction(DownloadAction action, int position) {
        // position must be a valid index into topperList.
        ToppersCopyFragment.ToppersItem _item = topperList.get(position);
        switch (action) {
            case DELETE:
                String part = _item.fileLocation;
                String segment = StringsKt.substringAfterLast(part, "/", part);
                int length = segment.length();
                // A fileLocation ending in "/" gives an empty segment, so no file is looked up or
                // deleted and no toast is shown.
                File _file = length > 0 ? AppStorage.getFile(MaterialType.OPEN_RESOURCES, segment.replaceAll("%20", " ")) : null;
                boolean deleted = _file != null && _file.delete();
                if (deleted) {
                    Toast.makeText(activity, R.string.file_deleted,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case DOWNLOAD_AGAIN:
                // Rebinds every row so each download button checks its file and searchHistory
                // again.
                notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public int getItemCount() {
        return topperList.size();
    }

    @Override
    public void onMaterialAction(MaterialType action, int position) {

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public final class TopperViewHolder extends RecyclerView.ViewHolder {

        public TextView subjectView;
        public TextView rankView;
        public TextView yearView;
        public TextView nameView;
        public TextView likesCount;
        public TextView downloadCount;
        public LikeButton likeButton;

        public RelativeLayout shareLayout;
        public ImageView downloadCopy;

        public TopperViewHolder(View view) {
            super(view);
            downloadCopy = view.findViewById(R.id.download_copy);
            downloadCount = view.findViewById(R.id.download_count);
            likesCount = view.findViewById(R.id.likes_topper);
            likeButton = view.findViewById(R.id.like_click);
            nameView = view.findViewById(R.id.name);
            rankView = view.findViewById(R.id.rank);
            subjectView = view.findViewById(R.id.subject);
            yearView = view.findViewById(R.id.year);
            shareLayout = view.findViewById(R.id.share);
        }

        public void startDownloadAnimation() {
            // Disables and dims the button, then starts the animation; the cast requires
            // download_animation_image to be an AnimationDrawable.
            downloadCopy.setEnabled(false);
            downloadCopy.setAlpha(0.6f);
            downloadCopy.setImageResource(R.drawable.download_animation_image);
            ((AnimationDrawable) downloadCopy.getDrawable()).start();
        }
    }
}
