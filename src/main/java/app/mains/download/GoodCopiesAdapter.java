/*
 * Shows a RecyclerView list of downloadable good-copy answer scripts, one row per entry in paths.
 * Each bound row gets a GoodCopyClickListener that opens or downloads the PDF. It also gets a
 * LongPressFeedback that is handed this adapter as its QuizActionListener. Row icons are chosen
 * from HomeScreen.searchHistory and the local file state, and onPositionClick rebinds one row so
 * it picks up a change in either.
 */
package app.mains.download;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.io.File;
import java.util.ArrayList;

import app.api2.ApiEndpoints;
import app.auth.LongPressFeedback;
import app.model3.ProtectedDocument;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.storage.AppStorage;
import callbacks2.QuizActionListener;
import id.StringUtils2;

public class GoodCopiesAdapter extends RecyclerView.Adapter implements QuizActionListener {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Holds the relative file paths, one per row. GoodCopyClickListener also reads this list by
     * position, so reordering it changes what an already-bound row opens.
     */
    public ArrayList<String> paths;
    /**
     * Passed into every CallSession started from this list.
     */
    public ProtectedDocument downloadListener;

    public GoodCopiesAdapter(Context context, ArrayList<String> list, ProtectedDocument protectedDocument) {
        this.context = context;
        this.paths = list;
        this.downloadListener = protectedDocument;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onDownloadAction(DownloadAction action, int position) {
        // The path is read before the action is checked, so an out-of-range position throws even
        // for actions other than DELETE.
        String path = paths.get(position);
        switch (action) {
            case DELETE:
                String name = StringUtils2.substringAfterLast(path, "/", 1);
                File file = null;
                // An empty name leaves file null, so nothing is deleted and no toast is shown.
                // "%20" is turned back into spaces before the storage lookup.
                if(name.length() > 0)
                    file = AppStorage.getFile(MaterialType.MAINS_GOOD_COPY, name.replaceAll("%20", " "));
                // The toast appears only when File.delete reports success, and the row is not
                // rebound here.
                if(file != null && file.delete()) //delete file or folder
                    Toast.makeText(context, R.string.file_deleted, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public class GoodCopyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView downloadIcon;

        public GoodCopyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.good_copy_name);
            downloadIcon = view.findViewById(R.id.download_good_copy);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.good_copies_row_item, parent, false);
        return new GoodCopyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodCopyViewHolder goodCopyViewHolder = (GoodCopyViewHolder) holder;
        // Titles are numbered from 1, so position 0 shows "Answer Script 1". The same text feeds
        // the download label in GoodCopyClickListener.
        String title = "Answer Script " + (position + 1);
        goodCopyViewHolder.title.setText(title);
        String path = paths.get(position);
        File file = AppStorage.getFile(MaterialType.MAINS_GOOD_COPY, path);

        // Creates the shared list on first use so the contains check below cannot hit null.
        if (HomeScreen.searchHistory == null) {
            HomeScreen.searchHistory = new ArrayList<>();
        }
        // A matching key shows the icon disabled, at 60% opacity and animating. The key must equal
        // ApiEndpoints.awsSecretKey, "/", mainsGoodCopyFolder and the raw path joined exactly.
        if (HomeScreen.searchHistory.contains(ApiEndpoints.awsSecretKey + "/" + ApiEndpoints.mainsGoodCopyFolder + path)) {
            goodCopyViewHolder.downloadIcon.setEnabled(false);
            goodCopyViewHolder.downloadIcon.setAlpha(.6f);
            goodCopyViewHolder.downloadIcon.setBackgroundResource(R.drawable.download_animation_image);
            ((AnimationDrawable) goodCopyViewHolder.downloadIcon.getBackground()).start();
        } else {
            // Both states reset enabled and alpha, because a recycled holder may still carry the
            // disabled look of another row.
            if (file.exists()) {
                goodCopyViewHolder.downloadIcon.setBackgroundResource(R.drawable.mains_material_open_file_icon);
            } else {
                goodCopyViewHolder.downloadIcon.setBackgroundResource(R.drawable.mains_material_download_file_icon);
            }
            goodCopyViewHolder.downloadIcon.setEnabled(true);
            goodCopyViewHolder.downloadIcon.setAlpha(1f);
        }

        goodCopyViewHolder.downloadIcon.setOnClickListener(new GoodCopyClickListener(this, position, title, goodCopyViewHolder));
        // file.exists() is captured at bind time, so a file downloaded or deleted later is seen
        // only after the row is rebound.
        LongPressFeedback longPressFeedback = new LongPressFeedback(context, this, goodCopyViewHolder.downloadIcon, position, file.exists());
        longPressFeedback.bindLongClick(null);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onPositionClick(int position) {
        // Rebinds only this row, which reruns the icon choice in onBindViewHolder.
        notifyItemChanged(position);
    }

    @Override
    public void onMaterialAction(MaterialType mat, int position) {
    }

    @Override
    public void onRetry() {}

    @Override
    public void onRefresh() {}
}
