/*
 * Lists packages from Preferences entries: key is shown as the HTML name and name as the id. A
 * download button appears when value ends in a file name. The button's icon and enabled state
 * depend on whether the file exists in AppStorage and whether its remote path is in
 * HomeScreen.searchHistory. A click opens the local file or starts a download. A long press goes
 * through LongPressFeedback, which is given this adapter as its QuizActionListener. A row click
 * stores the package id and runs a RemoteRequestTask for that package's details.
 */
package app.classroom.notes;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.api2.ApiEndpoints;
import app.auth.LongPressFeedback;
import app.model2.Preferences;
import app.network.RemoteRequestTask;
import app.pdf.PdfHelper;
import app.preferences.DownloadAction;
import app.preferences.MaterialType;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.question.ClassroomProgramsFragment;
import app.storage.AppStorage;
import app.storage.LoginPreferences;

import callbacks2.QuizActionListener;

import download.DownloadManager2;

import id.StringUtils2;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class PackageListAdapter extends BaseAdapter implements QuizActionListener {

    public List<Preferences> items = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;

    public PackageListAdapter(FragmentActivity activity, ArrayList<Preferences> items) {
        this.items = items;
        this.context = activity;
        this.inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
    }

    /**
     * downloadTag is used as the index into items. The file name comes from the item's value
     * through substringAfterLast on "/" and is looked up in CLASSROOM_SCHEDULE storage. Only
     * DELETE acts, and the toast appears only when File.delete reports success.
     */
    public void onDownloadAction(DownloadAction i, int downloadTag) {
        String url = StringUtils2.substringAfterLast(this.items.get(downloadTag).value, "/", 1);
        final File file = AppStorage.getFile(MaterialType.CLASSROOM_SCHEDULE, url);
        switch(i) {
            case DELETE:
                if (file.delete()) {
                    Toast.makeText(this.context, R.string.file_deleted, Toast.LENGTH_SHORT).show();
                }
            default:
        }
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final Preferences item = this.items.get(position);
        PackageViewHolder viewHolder;
        View layout;
        // Same holder-in-tag reuse as the other list adapters: the children are found once per
        // inflated row.
        if (convertView == null) {
            layout = this.inflater.inflate(R.layout.item_package, null);
            viewHolder = new PackageViewHolder();
            viewHolder.packageName = (TextView)layout.findViewById(R.id.package_name);
            viewHolder.packageId = (TextView)layout.findViewById(R.id.package_id);
            viewHolder.downloadButton = (ImageView)layout.findViewById(R.id.download);
            layout.setTag(viewHolder);
        } else {
            viewHolder = (PackageViewHolder)convertView.getTag();
            layout = convertView;
        }

        // Copied into a final local so the anonymous click listener below can capture it.
        final PackageViewHolder holder = viewHolder;
        holder.packageName.setText(Html.fromHtml(item.key.trim()));
        holder.packageId.setText(item.name);
        final String value = item.value;
        // The button shows only for a non-blank value that does not end in "/". For example,
        // "files/a.pdf" qualifies, while "files/" and "  " get an invisible button, which still
        // holds its space in the layout.
        if (!value.endsWith("/") && value.trim().length() != 0) {
            holder.downloadButton.setVisibility(View.VISIBLE);
            // Takes the text after the last "/" and trims it. For example, "files/a.pdf " gives
            // "a.pdf". With no "/", lastIndexOf returns -1, so the whole value is used.
            final String fileName = value.substring(value.lastIndexOf("/") + 1).trim();
            final File file = AppStorage.getFile(MaterialType.CLASSROOM_SCHEDULE, fileName);
            // The delete icon is chosen only when the file exists and the path awsSecretKey + "/"
            // + classroomScheduleFolder + fileName is absent from searchHistory. Otherwise the
            // download icon is set, and the branch below may replace it.
            int icon = file.exists() && !HomeScreen.searchHistory.contains(ApiEndpoints.awsSecretKey + "/" + ApiEndpoints.classroomScheduleFolder + fileName) ? R.drawable.handout_delete : R.drawable.handout_download;
            holder.downloadButton.setImageResource(icon);
            // A download of this file is still running.
            if (HomeScreen.searchHistory.contains(ApiEndpoints.awsSecretKey + "/" + ApiEndpoints.classroomScheduleFolder + fileName)) {
                // Disabled and dimmed to 0.6 so another download can't start. The drawable is cast
                // to AnimationDrawable, so download_animation_image has to be an animation
                // drawable or the cast fails.
                holder.downloadButton.setEnabled(false);
                holder.downloadButton.setAlpha(0.6F);
                holder.downloadButton.setImageResource(R.drawable.download_animation_image);
                AnimationDrawable drawable = (AnimationDrawable)holder.downloadButton.getDrawable();
                drawable.start();
            } else {
                // Set back explicitly because a recycled row may have been disabled for a previous
                // item.
                holder.downloadButton.setEnabled(true);
                holder.downloadButton.setAlpha(1.0F);
            }

            // Fresh listeners are set on each bind, replacing the ones that referred to the row's
            // previous item.
            holder.downloadButton.setOnTouchListener(new DownloadTouchListener(holder));
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Existence is checked at click time, so a file that finished downloading
                    // after the bind opens instead of downloading again.
                    if (file.exists()) {
                        PdfHelper.openFile(PackageListAdapter.this.context, file, "classroom");
                    } else {
                        // Downloads from the folder-prefixed path into fileName, with a label made
                        // from title_fragment_user_programs, " - " and the item key. The button
                        // then becomes unclickable and animates until the row is rebound.
                        DownloadManager2.startDownload(PackageListAdapter.this.context, MaterialType.CLASSROOM_SCHEDULE, ApiEndpoints.awsSecretKey, ApiEndpoints.classroomScheduleFolder + fileName, fileName, PackageListAdapter.this.context.getString(R.string.title_fragment_user_programs) + " - " + item.key);
                        holder.downloadButton.setClickable(false);
                        holder.downloadButton.setAlpha(0.6F);
                        holder.downloadButton.setImageResource(R.drawable.download_animation_image);
                        AnimationDrawable animation = (AnimationDrawable)holder.downloadButton.getDrawable();
                        animation.start();
                    }
                }
            });
            // Long-press handling gets this adapter as its callback target, the button, the row
            // position and whether the file existed at bind time.
            LongPressFeedback longPressFeedback = new LongPressFeedback(this.context, this, holder.downloadButton, position, file.exists());
            longPressFeedback.bindLongClick((MaterialType) null);
        } else {
            holder.downloadButton.setVisibility(View.INVISIBLE);
        }

        // The item's name is first stored under CLASSROOM_ACTIVITY_PID and then read back to build
        // the request, so the request and the saved id always match.
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LoginPreferences.getInstance(PackageListAdapter.this.context).putValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID, PackageListAdapter.this.items.get(position).name);
                // The params are ordered as: [0] packageDetailsBasicUrl plus the stored id, [1]
                // the title found for that id, [2] the flags text for an enabled item or ""
                // otherwise. THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks
                // rather than waiting behind them.
                RemoteRequestTask task = new RemoteRequestTask(context, "sectionAndSubSection", true);
                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                String[] params = new String[3];
                StringBuilder url = new StringBuilder();
                url.append(ApiEndpoints.packageDetailsBasicUrl);
                LoginPreferences preferences = LoginPreferences.getInstance(PackageListAdapter.this.context);
                url.append(preferences.getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID));
                params[0] = url.toString();
                preferences = LoginPreferences.getInstance(PackageListAdapter.this.context);
                PrefType prefType = PrefType.STRING;
                PrefKey prefKey = PrefKey.CLASSROOM_ACTIVITY_PID;
                String title = ClassroomProgramsFragment.findTitleByKey((String)preferences.getValue(prefType, prefKey));
                params[1] = title;
                String flags;
                // The item is read from items at click time, using the position captured when the
                // row was bound.
                if (PackageListAdapter.this.items.get(position).enabled) {
                    flags = PackageListAdapter.this.items.get(position).flags.toString();
                } else {
                    flags = "";
                }

                params[2] = flags;
                task.executeOnExecutor(executor, params);
            }
        });
        return layout;
    }

    public void onMaterialAction(MaterialType type, int position) {
    }

    /**
     * Rebinds every row, so getView recomputes icons and button state from the files as they are
     * now. The other callbacks do nothing.
     */
    public void onPositionClick(int position) {
        this.notifyDataSetChanged();
    }

    public void onRefresh() {
    }

    public void onRetry() {
    }

    public final class PackageViewHolder {
        public TextView packageName;
        public TextView packageId;
        public ImageView downloadButton;
    }
}
