/*
 * Bottom sheet that shows how much offline storage saved videos use and deletes them. Once the
 * view exists, it asks OfflineDownloadManager to load tracks. refreshStorageStats reads each id's
 * last-played time from the auto_resume table, sums each item's duration value into three
 * StorageStats buckets (older than 7 days, older than 30 days, and all), and writes the figures to
 * the binding. deleteMedia queues the chosen ids on the manager's worker handler, except the
 * currently playing one, which instead gets a deletion_entry row and a delayed WorkManager job; it
 * then recomputes the stats from the surviving ids. The binding from onCreateView must exist
 * before onViewCreated or either method runs.
 */
package app.player5;

import androidx.viewbinding.ViewBindings;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralronia.aegis.R;
import com.ralronia.aegis.workers.DeleteOfflineMediaWorker;

import app.player4.MultiCallback2;
import tasks.DispatchedTask;
import databinding.ClearStorageBinding;
import download.DownloadStatus;
import download.OfflineDownloadManager;
import app.player.listeners.ActionClickListener;
import app.offline.OfflineDatabase;
import ralronia.AegisUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class ClearStorageDialog extends BottomSheetDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Ids counted in the current stats; refreshStorageStats replaces them wholesale and
     * deleteMedia shrinks them.
     */
    public final ArrayList<String> mediaIds = new ArrayList<>();
    /**
     * Download statuses from the last refresh, kept so deleteMedia can recompute the stats without
     * reloading.
     */
    public final ArrayList<DownloadStatus> items = new ArrayList<>();
    /**
     * Result of the most recent refreshStorageStats; null until the first refresh.
     */
    public StorageStats stats;
    public OfflineDownloadManager mediaManager;
    public ClearStorageBinding binding;
    /**
     * Read from the arguments; null when the key is absent, in which case deleteMedia sends every
     * id straight to the manager.
     */
    public String currentMediaId;

    @Override
    public final int getTheme() {
        return R.style.NoBackgroundDialogTheme;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet is forced to the expanded state, so all rows show without the user dragging it
        // up.
        Dialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        BottomSheetBehavior<?> bottomSheetBehavior = ((BottomSheetDialog) dialog).getBehavior();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.vdo_fragment_bottomsheet_clear_storage, container, false);

        // look up the views of the binding, stopping at the first missing one
        int viewId;
        // viewId always holds the id looked up last, so after any break the exception below names
        // exactly the view that was missing.
        lookup:
        {
            viewId = R.id.ic_close;
            AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(contentView, viewId);
            if (closeButton == null) break lookup;
            viewId = R.id.ic_delete_all;
            AppCompatImageView deleteAllIcon = (AppCompatImageView) ViewBindings.findChildViewById(contentView, viewId);
            if (deleteAllIcon == null) break lookup;
            viewId = R.id.ic_delete_last_7;
            AppCompatImageView deleteLast7Icon = (AppCompatImageView) ViewBindings.findChildViewById(contentView, viewId);
            if (deleteLast7Icon == null) break lookup;
            viewId = R.id.ic_delete_last_one_month;
            AppCompatImageView deleteLastMonthIcon = (AppCompatImageView) ViewBindings.findChildViewById(contentView, viewId);
            if (deleteLastMonthIcon == null) break lookup;
            viewId = R.id.ll_statistics;
            // The statistics layout, subtitle and title must exist but are not kept in the
            // binding.
            if ((LinearLayout) ViewBindings.findChildViewById(contentView, viewId) == null) break lookup;
            viewId = R.id.tv_delete_all_videos;
            AppCompatTextView deleteAllVideosText = (AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId);
            if (deleteAllVideosText == null) break lookup;
            viewId = R.id.tv_files_count;
            AppCompatTextView filesCountText = (AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId);
            if (filesCountText == null) break lookup;
            viewId = R.id.tv_last_month_count;
            AppCompatTextView lastMonthCountText = (AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId);
            if (lastMonthCountText == null) break lookup;
            viewId = R.id.tv_last_seven_days_count;
            AppCompatTextView lastSevenDaysCountText = (AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId);
            if (lastSevenDaysCountText == null) break lookup;
            viewId = R.id.tv_saved_files_count;
            AppCompatTextView savedFilesCountText = (AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId);
            if (savedFilesCountText == null) break lookup;
            viewId = R.id.tv_subtitle;
            if ((AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId) == null) break lookup;
            viewId = R.id.tv_title;
            if ((AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId) == null) break lookup;
            viewId = R.id.tv_total_size;
            AppCompatTextView totalSizeText = (AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId);
            if (totalSizeText == null) break lookup;
            viewId = R.id.tv_video_size_7;
            AppCompatTextView videoSize7Text = (AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId);
            if (videoSize7Text == null) break lookup;
            viewId = R.id.tv_video_size_all;
            AppCompatTextView videoSizeAllText = (AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId);
            if (videoSizeAllText == null) break lookup;
            viewId = R.id.tv_video_size_one_month;
            AppCompatTextView videoSizeOneMonthText = (AppCompatTextView) ViewBindings.findChildViewById(contentView, viewId);
            if (videoSizeOneMonthText == null) break lookup;

            // The root is cast to LinearLayout, so the top-level element of the layout must be
            // one.
            binding = new ClearStorageBinding((LinearLayout) contentView, closeButton, deleteAllIcon,
                    deleteLast7Icon, deleteLastMonthIcon, deleteAllVideosText, filesCountText, lastMonthCountText,
                    lastSevenDaysCountText, savedFilesCountText, totalSizeText, videoSize7Text, videoSizeAllText,
                    videoSizeOneMonthText);

            // set rtl support
            int layoutDirection = requireActivity().getWindow().getDecorView().getLayoutDirection();
            // The sheet copies the activity's decor layout direction, so right-to-left locales
            // mirror it the same way the host does.
            binding.root.setBackgroundResource(R.drawable.rounded_dialog);
            binding.root.setLayoutDirection(layoutDirection);

            return binding.root;
        }
        // Reached only through a break; the resource name makes the failure point at the exact
        // layout entry.
        String resourceName = contentView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws below API level 21, before the manager or any click listener is set up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            throw new RuntimeException("Downloads not supported below Lollipop (API level 21)");
        }

        // Must be set before loadTracks, deleteMedia and refreshStorageStats, which all
        // dereference it.
        mediaManager = OfflineDownloadManager.getInstance(requireContext());

        binding.closeButton.setOnClickListener(new ActionClickListener(1, this));

        // requireArguments throws if the dialog was shown without arguments; a missing key only
        // leaves currentMediaId null.
        currentMediaId = requireArguments().getString("current_playing_media_id");
        OfflineDownloadManager.DownloadQuery query = new OfflineDownloadManager.DownloadQuery();
        // An empty query is passed; the results come back through the MultiCallback2 that holds
        // this dialog.
        mediaManager.loadTracks(query, new MultiCallback2(8, this));
    }

    /**
     * The caller's list is modified: the current id is taken out of it before the remaining ids
     * are deleted.
     */
    public final void deleteMedia(List<String> mediaIds) {
        // remove the current video from the delete list,
        // its deletion is scheduled through a worker instead
        if (currentMediaId != null && mediaIds.contains(currentMediaId)) {
            // remove(Object) drops only the first occurrence of the current id.
            mediaIds.remove(currentMediaId);
            requestAutoDeletion(currentMediaId);
        }

        // delete everything else in the list
        OfflineDownloadManager manager = this.mediaManager;
        // If the current id was the only entry, an empty array is still posted.
        String[] mediaIdsStr = mediaIds.toArray(new String[0]);
        manager.settings.check();
        // The delete is only queued here, so it may not have run yet when the stats below are
        // recomputed.
        manager.workerHandler.post(new DispatchedTask(10, manager, mediaIdsStr));
        // refresh the UI
        this.mediaIds.removeAll(mediaIds);
        // Copies are passed because refreshStorageStats clears this.mediaIds and this.items before
        // refilling them from its arguments; passing the fields themselves would empty them first.
        // The current id stays in this.mediaIds at this point and is dropped there only if
        // getPendingDeletionIds reports it.
        refreshStorageStats(new ArrayList<>(this.mediaIds), new ArrayList<>(this.items));
    }

    /**
     * Recomputes every storage figure from the given ids and statuses and redraws the sheet, with
     * the database read done inline. It edits the caller's id list by removing pending deletions,
     * and it sets view text, so it has to run on the main thread.
     */
    public final void refreshStorageStats(ArrayList<String> mediaIds, List<DownloadStatus> items) {
        // remove ids pending deletion
        mediaIds.removeAll(OfflineDatabase.getInstance(requireContext()).getPendingDeletionIds());

        // Clear-then-add means the arguments must not be these same lists.
        this.mediaIds.clear();
        this.mediaIds.addAll(mediaIds);
        this.items.clear();
        this.items.addAll(items);

        // load the last played date for each of the mediaIds
        OfflineDownloadManager manager = this.mediaManager;
        String[] mediaIdsStr = this.mediaIds.toArray(new String[0]);
        manager.settings.check();
        SQLiteDatabase db = OfflineDatabase.getInstance(manager.appContext).dbHelper.getReadableDatabase();
        StringBuilder label = new StringBuilder();
        // Builds one placeholder per id; for three ids the clause becomes "mediaId in (? ,? ,? )",
        // and the ids are bound as query arguments rather than written into the SQL.
        for (int i = 0; i < mediaIdsStr.length; i++) {
            label.append("? ");
            if (i != mediaIdsStr.length - 1) {
                label.append(",");
            }
        }
        String whereClause = "mediaId in (" + label + ") ";
        Cursor cursor = db.rawQuery("select * from auto_resume where " + whereClause, mediaIdsStr);

        HashMap<String, Date> savedDate = new HashMap<>();
        try {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow raises an exception if auto_resume lacks either column.
                String lastPlayedDate = cursor.getString(cursor.getColumnIndexOrThrow("last_played_at"));
                String mediaId = cursor.getString(cursor.getColumnIndexOrThrow("mediaId"));

                String pattern = "yyyy-MM-dd HH:mm:ss";
                // The stored text has to match this pattern in the default locale. A value that
                // fails to parse is stored as null, which later counts the video only in the
                // total.
                SimpleDateFormat toFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                Date date;
                try {
                    date = toFormat.parse(lastPlayedDate);
                } catch (ParseException e) {
                    Log.getStackTraceString(e);
                    char[] hexDigits = AegisUtils.HEX_DIGITS;
                    date = null;
                }
                // Ids with no auto_resume row get no map entry at all; both cases return null from
                // the lookup further down.
                savedDate.put(mediaId, date);
            }
        } finally {
            // Closing in finally releases the cursor even if a column lookup throws.
            cursor.close();
        }


        // The map is kept by reference, not copied.
        StorageStats stats = new StorageStats(savedDate);
        this.stats = stats;
        // calculate other stats
        for (DownloadStatus info : items) {
            // Statuses whose id was filtered out above, such as pending deletions, are skipped
            // entirely and count toward no bucket.
            if (!this.mediaIds.contains(info.mediaSource.name)) {
                continue;
            }
            // get last played date of the video
            Date lastPlayed = stats.lastPlayed.get(info.mediaSource.name);
            // if video has a last played date calculate the difference in days
            if (lastPlayed != null) {
                // The current time is formatted and parsed back with the same pattern, which drops
                // milliseconds, so both dates compare at whole-second precision.
                Calendar calendar = Calendar.getInstance();
                String pattern = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat toFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                Date currentDate;
                try {
                    currentDate = toFormat.parse(toFormat.format(calendar.getTime()));
                } catch (ParseException e) {
                    Log.getStackTraceString(e);
                    char[] hexDigits = AegisUtils.HEX_DIGITS;
                    currentDate = null;
                }
                long diffInDays;
                if (currentDate == null) {
                    // case: could not parse date
                    diffInDays = Integer.MAX_VALUE;
                } else {
                    // Each division truncates: 8 days 23 hours becomes 8, and exactly 7 days
                    // becomes 7. A last-played time in the future gives a zero or negative count,
                    // which falls into neither age bucket.
                    long diffInMillis = currentDate.getTime() - lastPlayed.getTime();
                    // total seconds
                    long diffInSeconds = diffInMillis / 1000;
                    long diffInMinutes = diffInSeconds / 60;
                    long diffInHours = diffInMinutes / 60;
                    diffInDays = diffInHours / 24;
                }

                // The buckets nest: anything over 30 days also passes the over-7 check, so
                // idsOlderThan30Days is always a subset of idsOlderThan7Days. If the current time
                // could not be parsed, the Integer.MAX_VALUE fallback puts the video in both.
                if (diffInDays > 7) {
                    stats.bytesOlderThan7Days += info.duration;
                    stats.idsOlderThan7Days.add(info.mediaSource.name);
                }
                if (diffInDays > 30) {
                    stats.bytesOlderThan30Days += info.duration;
                    stats.idsOlderThan30Days.add(info.mediaSource.name);
                }
            }
            // Every kept status counts toward the total, whether or not it has a date.
            stats.totalBytes += info.duration;
            stats.allIds.add(info.mediaSource.name);
        }

        // update ui
        binding.videoSize7Text.setText(StorageStats.formatBytes(this.stats.bytesOlderThan7Days));
        binding.videoSizeOneMonthText.setText(StorageStats.formatBytes(this.stats.bytesOlderThan30Days));
        binding.videoSizeAllText.setText(StorageStats.formatBytes(this.stats.totalBytes));

        binding.totalSizeText.setText(StorageStats.formatBytes(this.stats.totalBytes));
        binding.savedFilesCountText.setText(String.format("%s", this.stats.allIds.size()));
        int ids7Days = this.stats.idsOlderThan7Days.size();
        // 0 gives "0 Videos", 1 gives "1 Video" and 2 gives "2 Videos"; the two rows below follow
        // the same rule.
        binding.lastSevenDaysCountText.setText(String.format("%s %s", ids7Days, ids7Days != 1 ? "Videos" : "Video"));
        int ids30Days = this.stats.idsOlderThan30Days.size();
        binding.lastMonthCountText.setText(String.format("%s %s", ids30Days, ids30Days != 1 ? "Videos" : "Video"));
        int size = this.stats.allIds.size();
        binding.filesCountText.setText(String.format("%s %s", size, size == 1 ? "Video" : "Videos"));

        binding.deleteAllVideosText.setText(R.string.vdo_delete_all_saved_videos);
    }

    /**
     * Marks the id in deletion_entry with canDelete set to 1, then queues a one-time
     * DeleteOfflineMediaWorker job that carries the id under media_id. The job is scheduled even
     * when the insert fails.
     */
    private void requestAutoDeletion(String mediaId) {
        OfflineDatabase dbObj = OfflineDatabase.getInstance(requireContext());
        ContentValues values = new ContentValues();
        values.put("mediaId", mediaId);
        values.put("canDelete", 1);
        boolean insert = dbObj.insertRow("deletion_entry", values);
        if (!insert) {
            char[] hexDigits = AegisUtils.HEX_DIGITS;
        }
        // schedule work
        Constraints constraints = new Constraints.Builder().build();
        HashMap<String, Object> inputValues = new HashMap<>();
        inputValues.put("media_id", mediaId);

        Data input = new Data.Builder().putAll(inputValues).build();

        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(DeleteOfflineMediaWorker.class);
        // The tag includes the id, for example deletingSavedMedia_abc for id abc, so the work for
        // one video can be found or cancelled on its own.
        String tag = String.format("deletingSavedMedia_%s", mediaId);
        requestBuilder.addTag(tag);
        // The constraints are empty, so no network, charging or storage condition holds the job
        // back.
        requestBuilder.setConstraints(constraints);
        requestBuilder.setInputData(input);
        TimeUnit unit = TimeUnit.MINUTES;
        // The job waits 30 minutes before its first run. With linear backoff, each retry waits 30
        // minutes times the attempt count, so 30, then 60, then 90.
        OneTimeWorkRequest workRequest = requestBuilder.setInitialDelay(30L, unit)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30L, unit).build();

        WorkManager workManager = WorkManager.getInstance(requireContext());
        // This is a plain enqueue, not unique work, so calling it twice for the same id queues two
        // jobs.
        workManager.enqueue(Collections.singletonList(workRequest));
    }

    /**
     * Mutable totals filled in by refreshStorageStats; the byte fields start at zero and the id
     * lists start empty.
     */
    public static final class StorageStats {
        public final ArrayList<String> idsOlderThan30Days;
        public final ArrayList<String> allIds;
        public final ArrayList<String> idsOlderThan7Days;
        /**
         * Last-played time by media id; a null value means the stored text could not be parsed.
         */
        public final Map<String, Date> lastPlayed;
        // sections
        public long totalBytes;
        public long bytesOlderThan7Days;
        public long bytesOlderThan30Days;

        public StorageStats(HashMap<String, Date> lastPlayed) {
            super();
            this.allIds = new ArrayList<>();
            this.idsOlderThan7Days = new ArrayList<>();
            this.idsOlderThan30Days = new ArrayList<>();
            this.totalBytes = 0;
            this.bytesOlderThan7Days = 0;
            this.bytesOlderThan30Days = 0;
            this.lastPlayed = lastPlayed;
        }

        /**
         * Rounds each unit to one decimal and picks the largest unit whose value is at least 1.
         * 1,500,000 bytes gives "1.4 MB"; 600 MB gives "600.0 MB"; under 52 bytes gives "0.0 KB".
         */
        public static String formatBytes(long bytes) {
            // Rounding happens before the comparisons, so about 0.95 GB rounds to 1.0 and is shown
            // as "1.0 GB" rather than in MB.
            double roundedKB = Math.round(bytes / 1024.0 * 10) / 10.0;
            double roundedMB = Math.round(bytes / 1048576.0 * 10) / 10.0;
            double roundedGB = Math.round(bytes / 1073741824.0 * 10) / 10.0;
            if (roundedGB >= 1) {
                return roundedGB + " GB";
            } else if (roundedMB >= 1) {
                return roundedMB + " MB";
            } else {
                return roundedKB + " KB";
            }
        }
    }
}
