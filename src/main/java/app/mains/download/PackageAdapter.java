/*
 * Backs a list view with schedule packages drawn from three parallel lists, ids, paths and names,
 * all indexed by the same position. Rows whose path ends in "/" are folders with a hidden icon.
 * Other rows resolve a local MAINS_SCHEDULE file and show an open, download or in-progress icon. A
 * click opens the file, starts a download when ConnectivityReceiver reports a connection, or shows
 * a no-internet dialog. onDownloadAction deletes the file that getView resolved.
 */
package app.mains.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.io.File;
import java.util.ArrayList;

import app.api2.ApiEndpoints;
import app.auth.LongPressFeedback;
import app.pdf.PdfHelper;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.storage.AppStorage;
import callbacks2.QuizActionListener;
import download.DownloadManager2;
import androidx.fragment.app.FragmentActivity;

public class PackageAdapter extends BaseAdapter implements QuizActionListener {
    /**
     * Parallel to paths and names. getCount uses names, so ids and paths must be at least as long.
     */
    public ArrayList<Integer> ids;
    public ArrayList<String> paths;
    public ArrayList<String> names;
    public LayoutInflater inflater;
    public final Activity activity;

    public PackageAdapter(FragmentActivity activity, ArrayList<Integer> ids, ArrayList<String> paths, ArrayList<String> names) {
        this.activity = activity;
        this.ids = ids;
        this.paths = paths;
        this.names = names;
        // The inflater comes from the activity's system service and is reused for every new row.
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Kept in the row view's tag so recycled rows skip the findViewById lookups.
     */
    public class PackageViewHolder {
        public ImageView downloadIcon;
        public TextView idText;
        public TextView nameText;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    /**
     * getItemId converts the boxed id through its text, so 42 becomes "42" and then 42L. A null
     * entry becomes "null" and makes Long.parseLong throw NumberFormatException.
     */
    @Override
    public long getItemId(int position) { return Long.parseLong(String.valueOf(ids.get(position))); }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final PackageViewHolder packageViewHolder;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder stored in the tag. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_package, parent, false); //create view from layout
            // Create object from row item layout
            packageViewHolder = new PackageViewHolder();
            packageViewHolder.idText = view.findViewById(R.id.package_id);
            packageViewHolder.nameText = view.findViewById(R.id.package_name);
            packageViewHolder.downloadIcon = view.findViewById(R.id.download);
            view.setTag(packageViewHolder);
        } else {
            view = convertView;
            packageViewHolder = (PackageViewHolder) view.getTag();
        }
        // Set texts to textviews
        packageViewHolder.idText.setText(String.valueOf(ids.get(position)));
        packageViewHolder.nameText.setText(names.get(position));

        final String absolutePath = paths.get(position);
        // For files the icon is made visible again, since a recycled view may come from a folder
        // row where it was hidden.
        if (!absolutePath.endsWith("/")) {
            // show download icon
            packageViewHolder.downloadIcon.setVisibility(View.VISIBLE);

            // Keeps only the trimmed text after the last "/", so "schedule/plan%20A.pdf" gives
            // "plan%20A.pdf". A path with no "/" is used whole, since lastIndexOf returns -1.
            String docNameEncoded = absolutePath.substring(absolutePath.lastIndexOf("/") + 1).trim(); //remove folder name from absolute path
            final File file = AppStorage.getFile(MaterialType.MAINS_SCHEDULE, docNameEncoded);

            // Set download/open icon
            int id;
            // The open icon is chosen only when the file exists and no matching entry is in
            // HomeScreen.searchHistory, and both other branches pick the download icon. This
            // method needs searchHistory to be non-null, as it does not create it.
            if (file.exists() && !HomeScreen.searchHistory.contains(ApiEndpoints.awsSecretKey + "/" + ApiEndpoints.mainsScheduleFolder + docNameEncoded)) {
                id = R.drawable.mains_material_open_file_icon;
            } else if (file.exists()) {
                id = R.drawable.mains_material_download_file_icon;
            } else {
                id = R.drawable.mains_material_download_file_icon;
            }
            // The in-progress check below may replace this image. Enabled and alpha are set in
            // both of its branches, so a recycled row does not keep another row's state.
            packageViewHolder.downloadIcon.setImageResource(id);

            // Enable/Disable views as per search history
            if (HomeScreen.searchHistory.contains(ApiEndpoints.awsSecretKey + "/" + ApiEndpoints.mainsScheduleFolder + docNameEncoded)) {
                packageViewHolder.downloadIcon.setEnabled(false);
                packageViewHolder.downloadIcon.setAlpha(.6f);
                packageViewHolder.downloadIcon.setImageResource(R.drawable.download_animation_image);
                ((AnimationDrawable) packageViewHolder.downloadIcon.getDrawable()).start();
            } else {
                packageViewHolder.downloadIcon.setEnabled(true);
                packageViewHolder.downloadIcon.setAlpha(1f);
            }

            packageViewHolder.downloadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // File existence is read at click time, so a file that has finished
                    // downloading is opened rather than fetched again.
                    if (file.exists()) {
                        PdfHelper.openFile(activity, file, "mains");
                    } else if (ConnectivityReceiver.isConnected()) {
                        //download the new file
                        String testSeriesName = activity.getString(R.string.mains_test_series) + " - " + names.get(position);
                        // The label is "<mains_test_series> - " plus the row name. The icon is
                        // disabled and animated straight away.
                        DownloadManager2.startDownload(activity, MaterialType.MAINS_SCHEDULE, ApiEndpoints.awsSecretKey, ApiEndpoints.mainsScheduleFolder + docNameEncoded, docNameEncoded, testSeriesName);

                        //Set download icon
                        packageViewHolder.downloadIcon.setEnabled(false);
                        packageViewHolder.downloadIcon.setAlpha(.6f);
                        packageViewHolder.downloadIcon.setImageResource(R.drawable.download_animation_image);
                        ((AnimationDrawable) packageViewHolder.downloadIcon.getDrawable()).start();
                    } else {
                        // Without a connection only a dismissable message is shown, and the icon
                        // is left unchanged.
                        new AlertDialog.Builder(activity).setMessage(activity.getResources().getString(R.string.no_internet_connection)).setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
            });
            // file.exists() is captured at bind time for the long-press handler.
            LongPressFeedback longPressFeedback = new LongPressFeedback(activity, PackageAdapter.this, packageViewHolder.downloadIcon, position, file.exists());
            longPressFeedback.bindLongClick(null);
        } else {
            packageViewHolder.downloadIcon.setVisibility(View.INVISIBLE); //nothing to download for folder
        }
        return view;
    }

    @Override
    public void onPositionClick(int position) {
        // BaseAdapter has no per-row notify, so every visible row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public void onDownloadAction(DownloadAction action, int position) {
        String absolutePath = paths.get(position);
        // Uses the same name extraction as getView, so DELETE targets the file that row showed.
        // The name is used as-is, with "%20" left in place.
        String docNameEncoded = absolutePath.substring(absolutePath.lastIndexOf("/") + 1).trim(); //get substring from last occurrence of "/"
        String decodedString = docNameEncoded;
        switch (action) {
            case DELETE:
                // Delete file from storage
                File file = AppStorage.getFile(MaterialType.MAINS_SCHEDULE, decodedString);
                // The toast is shown only when delete succeeds, and the list is not refreshed
                // here.
                if (file.delete()) {
                    Toast.makeText(activity, R.string.file_deleted, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onMaterialAction(MaterialType mat, int position) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onRefresh() {
    }
}
