/*
 * Shows open-resource items in a RecyclerView with title, language, time, like and download
 * counts, and a download button whose look depends on the local file and on
 * HomeScreen.searchHistory. Each row's controls get their own listeners: ClickAction kind 0 for
 * sharing, LikeAction for likes and ActionClickListener kind 2 for downloads, each given this
 * adapter and the row's ResourceInfo. The adapter passes itself to LongPressFeedback and, as a
 * QuizActionListener, deletes the resource's local file on DELETE. type is fixed at construction
 * and sent with every analytics event logDownload records.
 */
package app.adapters2;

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

import com.like.LikeButton;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

import app.auth.AnalyticsHelper;
import app.auth.LongPressFeedback;
import app.storage.AppStorage;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.content2.ResourceInfo;
import app.listeners.ActionClickListener;
import callbacks2.QuizActionListener;
import kotlin.text.StringsKt;

public final class MiscResourceAdapter extends RecyclerView.Adapter implements QuizActionListener {
    public Context context;
    public ArrayList<ResourceInfo> items;
    public String type;

    public MiscResourceAdapter(Context context, ArrayList<ResourceInfo> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }


    @Override
    public void onDownloadAction(DownloadAction action, int index) {
        ResourceInfo item = items.get(index);
        switch (action) {
            case DELETE: {
                // Same name as onBindViewHolder uses: text after the last slash, or the whole
                // location when it has none, with "%20" turned back into spaces so deleting and
                // binding look up the same file.
                String filePath = StringsKt.substringAfterLast(item.location, "/", item.location);
                File file = filePath.length() > 0 ? AppStorage.getFile(MaterialType.OPEN_RESOURCES, filePath.replaceAll("%20", " ")) : null;

                // The toast shows only on a successful delete; a missing file or failed delete is
                // not reported.
                if (file != null && file.delete()) {
                    Toast.makeText(context, R.string.file_deleted, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case DOWNLOAD_AGAIN: {
                notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onMaterialAction(MaterialType materialType, int position) {
    }

    @Override
    public void onPositionClick(int position) {
        // Unlike DOWNLOAD_AGAIN, redraws only the given row.
        notifyItemChanged(position);
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Truncates rather than rounds: 9876 gives "9.8k", 2500000 "2.5M" and 12345678 "12M"; counts
     * of 999 or less, negatives included, stay as they are.
     */
    public String formatCount(long count) {
        char[] c = String.valueOf(count).toCharArray();
        String result = "";
        if (count <= 999) {
            result = String.valueOf(count);
        } else if (count > 999 && count < 10000) {
            result = c[0] + "." + c[1] + "k";
        } else if (count >= 10000 && count < 100000) {
            result = "" + c[0] + c[1] + "k";
        } else if (count >= 100000 && count < 1000000) {
            result = "" + c[0] + c[1] + c[2] + "k";
        } else if (count >= 10000000) {
            result = (count / 1000000) + "M";
        } else if (count >= 1000000) {
            result = "" + c[0] + "." + c[1] + "M";
        }

        return result;
    }

    public void logDownload(
            Context context,
            MaterialType materialType,
            String pdfKey,
            String title,
            String action,
            String resouceId,
            String language,
            String year
    ) {
        // JSON and analytics errors are printed and swallowed, so a logging failure never reaches
        // the caller.
        try {
            JSONObject data = new JSONObject();
            data.put("pdf_key", pdfKey);
            // toString() is called on materialType inside the try, so a null type ends the logging
            // quietly, like other errors.
            data.put("category", materialType.toString());
            data.put("title", title);
            data.put("resoucesId", resouceId);
            data.put("type", type);
            data.put("language", language);
            data.put("year", year);
            data.put("action", action);

            AnalyticsHelper analyticsHelper = new AnalyticsHelper(context, 0);
            analyticsHelper.logAnalyticsEvent(data, "downloads");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MiscResourceViewHolder holder = (MiscResourceViewHolder) viewHolder;
        ResourceInfo item = items.get(i);
        try {
            holder.topicName.setText(item.title);
            holder.language.setText(item.language);
            holder.year.setText(item.displayTime);

            String presentLocation = item.location;
            String filePath = presentLocation.substring(presentLocation.lastIndexOf("/") + 1);

            File file = AppStorage.getFile(MaterialType.OPEN_RESOURCES, filePath.replaceAll("%20", " "));

            // Local and not listed gets one icon and every other case the other; listed locations
            // are then overridden below with the disabled, animated button.
            if (file.exists() && !HomeScreen.searchHistory.contains(item.location)) {
                holder.downloadButton.setImageResource(2131231812);
            } else
                holder.downloadButton.setImageResource(2131231487);

            if (HomeScreen.searchHistory.contains(item.location)) {
                holder.downloadButton.setEnabled(false);
                holder.downloadButton.setAlpha(0.6f);
                holder.downloadButton.setImageResource(R.drawable.download_animation_image);
                // The cast needs download_animation_image to be an animation drawable.
                AnimationDrawable frameAnimation = (AnimationDrawable) holder.downloadButton.getDrawable();
                frameAnimation.start();

            } else {
                holder.downloadButton.setEnabled(true);
                holder.downloadButton.setAlpha(1f);
            }


            // An already-liked item is shown liked with its button disabled, the same state
            // LikeAction sets right after a like.
            boolean isLiked = item.isLiked.equalsIgnoreCase("true");
            holder.likeButton.setEnabled(!isLiked);
            holder.likeButton.setLiked(isLiked);
            holder.shareLayout.setOnClickListener(new ClickAction(0,this,item));
            holder.likeButton.setOnLikeListener(new LikeAction(this,item,holder));
            holder.downloadButton.setOnClickListener(new ActionClickListener(2, this, item));

            // totalLike is a numeric string parsed here, while totalCount is already a number; a
            // bad like string throws and stops the rest of this bind at the catch below.
            String likesCount = formatCount(Long.parseLong(item.totalLike));
            holder.likesCount.setText(likesCount);
            holder.downloadCount.setText("Downloads " + formatCount(item.totalCount));

            int[] androidColors = context.getResources().getIntArray(R.array.resourcesSection);
            int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
            // A random colour is picked on every bind, so the title colour can change when the row
            // is redrawn.
            holder.topicName.setTextColor(randomAndroidColor);

            // Receives whether the file existed at bind time; it is refreshed only when the row is
            // bound again.
            LongPressFeedback longPressFeedback = new LongPressFeedback(context, this, holder.downloadButton, i, file.exists());
            longPressFeedback.bindLongClick(null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.activity_misc_specific_item, viewGroup, false);
        return new MiscResourceViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class MiscResourceViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout shareLayout;
        public TextView topicName, downloadCount, likesCount, language, year;
        public ImageView downloadButton;
        public LikeButton likeButton;

        public MiscResourceViewHolder(View view) {
            super(view);

            downloadCount = view.findViewById(R.id.download_Count_misc);
            likesCount = view.findViewById(R.id.likes_count_misc);
            topicName = view.findViewById(R.id.misc_topic_name);
            likeButton = view.findViewById(R.id.like_misc);
            downloadButton = view.findViewById(R.id.download_misc);
            language = view.findViewById(R.id.language_misc);
            year = view.findViewById(R.id.year_misc);
            shareLayout = view.findViewById(R.id.share);
        }
    }

}
