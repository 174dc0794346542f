package app.player5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.offline.OfflineDatabase;
import testsupport.Screens;

/** Managing saved videos: the clear-storage sheet's totals by last play, and its bulk delete. */
@RunWith(RobolectricTestRunner.class)
public class ClearStorageDialogTest {

    private static void savedVideo(OfflineDatabase db, String mediaId, long bytes, int daysSincePlayed) {
        ContentValues video = new ContentValues();
        video.put("mediaId", mediaId);
        video.put("title", "Lecture " + mediaId);
        video.put("cancelled", 0);
        video.put("deleted", 0);
        video.put("status", 8);
        video.put("totalSize", bytes);
        video.put("bytesDownloaded", bytes);
        db.insertRow("offline_vdos", video);
        // the player keeps where and when each video was last played
        ContentValues played = new ContentValues();
        played.put("mediaId", mediaId);
        played.put("position", "0");
        played.put("last_played_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - daysSincePlayed * 86400000L)));
        db.insertRow("auto_resume", played);
    }

    private static long rows(Context context, String table) {
        return DatabaseUtils.queryNumEntries(OfflineDatabase.getInstance(context).dbHelper.getReadableDatabase(), table);
    }

    @Test
    public void theSheetTotalsSavedVideosByLastPlayAndDeletesAllButThePlayingOneLater() throws Exception {
        Context context = Screens.playerProcess();
        OfflineDatabase db = OfflineDatabase.getInstance(context);
        savedVideo(db, "vid-101", 3 * 1048576L, 2);
        savedVideo(db, "vid-102", 2 * 1048576L, 10);
        savedVideo(db, "vid-103", 1048576L, 40);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClearStorageDialog sheet = new ClearStorageDialog();
        Bundle args = new Bundle();
        args.putString("current_playing_media_id", "vid-103");
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "clear_storage");
        Screens.waitFor(() -> sheet.stats != null && sheet.stats.allIds.size() == 3);
        assertEquals("3", sheet.binding.savedFilesCountText.getText().toString());
        assertEquals("3 Videos", sheet.binding.filesCountText.getText().toString());
        assertEquals("6.0 MB", sheet.binding.totalSizeText.getText().toString());
        // not played for over a week: vid-102 and vid-103; for over a month: vid-103
        assertEquals("2 Videos", sheet.binding.lastSevenDaysCountText.getText().toString());
        assertEquals("3.0 MB", sheet.binding.videoSize7Text.getText().toString());
        assertEquals("1 Video", sheet.binding.lastMonthCountText.getText().toString());

        sheet.binding.deleteAllIcon.performClick();
        assertEquals("0 Videos", sheet.binding.filesCountText.getText().toString());
        // The others go now; the one playing waits for its worker (30 minutes on).
        Screens.waitFor(() -> rows(context, "offline_vdos") == 1);
        assertEquals(1, rows(context, "deletion_entry"));
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosByTag("deletingSavedMedia_vid-103").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // 30 minutes pass: WorkManager reads the wall clock, so the work's enqueue time is moved back
        // and its schedulers asked again, as work-testing's TestDriver does (not served).
        Thread later = new Thread(() -> {
            workManager.getWorkDatabase().workSpecDao().setLastEnqueuedTime(work.get(0).getId().toString(), System.currentTimeMillis() - 31 * 60000L);
            workManager.rescheduleEligibleWork();
        });
        later.start();
        later.join();
        Screens.waitFor(() -> rows(context, "offline_vdos") == 0 && rows(context, "deletion_entry") == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
