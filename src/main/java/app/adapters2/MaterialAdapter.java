/*
 * Lists study materials from JSON objects, one row per item, each with its name, a random colour
 * and a download icon whose state comes from the stored file and the static
 * HomeScreen.searchHistory list. Each bind takes a file name from "material_pdf", checks
 * AppStorage for that file and the history for a matching entry, then wires a
 * MaterialDownloadListener for taps and a LongPressFeedback for long presses. Callbacks arrive
 * through QuizActionListener: onDownloadAction deletes the stored file, and onPositionClick
 * rebinds one row so its icon is worked out again. Taps on a whole row go to the optional
 * clickListener.
 */
package app.adapters2;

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
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import app.api2.ApiEndpoints;
import app.auth.LongPressFeedback;
import app.model3.StudyMaterialBundle;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.storage.AppStorage;
import callbacks2.CountCallback;
import callbacks2.QuizActionListener;
import kotlin.text.StringsKt;
import json.value.JsonMapper;

/**
 * Adapter to show data from materials item in study material
 */
public final class MaterialAdapter extends RecyclerView.Adapter implements QuizActionListener {

    public Context context;
    public int[] colors;
    public List<JSONObject> items;
    public CountCallback clickListener;
    /**
     * This prefix is joined straight to a file name, with no separator added, to form the key
     * looked up in HomeScreen.searchHistory.
     */
    public String basePath = ApiEndpoints.awsSecretKey + "/" + ApiEndpoints.materialFolder;

    /**
     * One field serves the whole adapter and is overwritten on each bind, so it holds the config
     * of whichever row was bound last, or null if that row had none.
     */
    public StudyMaterialBundle pdfConfig;

    //initialize constructor
    public MaterialAdapter(Context context, List<JSONObject> items) {
        this.items = items;
        this.context = context;
        colors = this.context.getResources().getIntArray(R.array.resourcesSection);
    }

    @Override
    public void onDownloadAction(DownloadAction action, int position) {
        String materialPath = items.get(position).optString("material_pdf");
        // Takes the text after the last "/", or the whole path when it has none, which gives the
        // same name the bind step uses to find the file.
        String name = StringsKt.substringAfterLast(materialPath, "/", materialPath);
        // Only DELETE is handled; other actions do nothing, and no toast appears when delete
        // returns false.
        switch (action) {
            case DELETE:
                if (AppStorage.getFile(MaterialType.STUDY_MATERIAL,name).delete()) {
                    Toast.makeText(context, R.string.file_deleted, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MaterialViewHolder holderr = (MaterialViewHolder) holder;

        JSONObject item = items.get(position);

        // When "pdf_config" is missing, the exception is logged and pdfConfig is cleared.
        try {
            JSONObject pdfConfigJson = item.getJSONObject("pdf_config");
            pdfConfig = new JsonMapper().fromJson(StudyMaterialBundle.class, pdfConfigJson.toString());
        } catch (JSONException e) {
            pdfConfig = null;
            e.printStackTrace();
        }

        int rnd = new Random().nextInt(colors.length);
        int color = colors[rnd];
        holderr.packageNameView.setTextColor(color);

        final String postFileName = item.optString("material_pdf");
        final String nameItem = item.optString("material_name");
        holderr.packageNameView.setText(nameItem);

        // For "docs/unit1.pdf" this gives "unit1.pdf"; with no "/", lastIndexOf returns -1, so the
        // whole string is kept.
        String getTestFileName = postFileName.substring(postFileName.lastIndexOf("/") + 1);
        final File getTestFileName2 = AppStorage.getFile(MaterialType.STUDY_MATERIAL,getTestFileName);

        final String getFiles = basePath + getTestFileName;
        try {
            // The plain download icon shows while the file is absent or its key is in the history;
            // the done icon shows only when the file exists and no entry is listed.
            holderr.downloadIcon.setImageResource((!getTestFileName2.exists() || HomeScreen.searchHistory.contains(getFiles)) ? R.drawable.download_icon_items : R.drawable.download_done);

            if (HomeScreen.searchHistory.contains(getFiles)) {
                holderr.downloadIcon.setEnabled(false);
                holderr.downloadIcon.setAlpha(0.6f);
                holderr.downloadIcon.setImageResource(R.drawable.download_animation_image);
                AnimationDrawable frameAnimation = (AnimationDrawable) holderr.downloadIcon.getDrawable();
                frameAnimation.start();
            } else {
                holderr.downloadIcon.setEnabled(true);
                holderr.downloadIcon.setAlpha(1f);
            }
        } catch (NullPointerException ex) {
            // If searchHistory is null, the contains call throws; an empty list is put in its
            // place so later binds work, while this bind leaves the enable and alpha settings
            // untouched.
            if (HomeScreen.searchHistory == null) {
                HomeScreen.searchHistory = new ArrayList<>();
            }
        }
        // This block runs after the history block, so a path without ".pdf" ends up disabled and
        // dimmed to 0.4 even if the block above enabled it.
        if (!item.optString("material_pdf").contains(".pdf")) {
            holderr.downloadIcon.setEnabled(false);
            holderr.noPdfView.setVisibility(View.VISIBLE);
            holderr.downloadIcon.setAlpha(0.4f);
        } else {
            holderr.noPdfView.setVisibility(View.GONE);
            holderr.downloadIcon.setVisibility(View.VISIBLE);
        }

        holderr.downloadIcon.setOnClickListener(new MaterialDownloadListener(this, item, nameItem, holderr));

        // It gets this adapter as its listener and whether the file existed at bind time, and that
        // flag stays fixed until the row is bound again.
        LongPressFeedback longFeedback = new LongPressFeedback(context, this, holderr.downloadIcon, position, getTestFileName2.exists());
        longFeedback.bindLongClick(null);


    }

    @Override
    public void onPositionClick(int position) {
        // Rebinds the row, which recomputes the icon from the current file and history.
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_layout_student_material_further, parent, false);
        return new MaterialViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * These interface callbacks are left empty in this adapter.
     */
    @Override
    public void onRetry() {
    }

    @Override
    public void onMaterialAction(MaterialType materialType, int position) {

    }

    @Override
    public void onRefresh() {
    }

    public class MaterialViewHolder extends RecyclerView.ViewHolder {
        public TextView packageNameView;
        public TextView noPdfView;
        public ImageView downloadIcon;

        public MaterialViewHolder(View itemView) {
            super(itemView);
            packageNameView = itemView.findViewById(R.id.material_package_name);
            downloadIcon = itemView.findViewById(R.id.download_material_detail);
            noPdfView = itemView.findViewById(R.id.noPdf);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // clickListener is optional; getAdapterPosition can return
                    // RecyclerView.NO_POSITION (-1) while the adapter has pending changes.
                    if (outerAdapter().clickListener != null) {
                        getLayoutPosition();
                        outerAdapter().clickListener.onCountChanged(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Gives the anonymous listener the enclosing adapter, so it reads clickListener at tap
         * time rather than when the holder was created.
         */
        private MaterialAdapter outerAdapter() {
            return MaterialAdapter.this;

        }

    }


}
