package com.ralronia.aegis.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.offline.OfflineDatabase;
import download.OfflineDownloadManager;
import stubserver.PlayerRoutes;
import testsupport.Screens;
import testsupport.TestServer;

/** The player SDK's background uploads: crash logs and API usage, each run by WorkManager. */
@RunWith(RobolectricTestRunner.class)
public class PlayerWorkersTest {

    private static long rows(Context context, String table) {
        return DatabaseUtils.queryNumEntries(OfflineDatabase.getInstance(context).dbHelper.getReadableDatabase(), table);
    }

    @Test
    public void crashLogsRecordedByTheSdkAreUploadedByItsPeriodicWorkerAndThenCleared() throws Exception {
        Context context = Screens.playerProcess();
        PlayerRoutes server = TestServer.get().player();
        server.crashLogs.clear();
        // The download manager starts the crash reporter, which schedules its sync 15 minutes on.
        OfflineDownloadManager.getInstance(context);
        OfflineDatabase.getInstance(context).reportErrorAsync(true, "{\"where\":\"meta\"}", new IllegalStateException("meta unreadable"));
        Screens.waitFor(() -> rows(context, "crash_log") == 1);
        // 16 minutes pass. WorkManager reads the wall clock, so the sync's enqueue time is moved back
        // and its schedulers asked again, as work-testing's TestDriver does (that artifact is not served).
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        Thread later = new Thread(() -> {
            try {
                for (androidx.work.WorkInfo info : workManager.getWorkInfosForUniqueWork("VdoCrashlytics").get()) {
                    workManager.getWorkDatabase().workSpecDao().setLastEnqueuedTime(info.getId().toString(), System.currentTimeMillis() - 16 * 60000L);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            workManager.rescheduleEligibleWork();
        });
        later.start();
        later.join();
        Screens.waitFor(() -> !server.crashLogs.isEmpty());
        JsonObject log = server.crashLogs.get(0);
        assertTrue(log.get("stack_trace").getAsString().contains("meta unreadable"));
        assertEquals("{\"where\":\"meta\"}", log.get("crash_data").getAsString());
        assertTrue(log.get("is_handled").getAsBoolean());
        assertEquals("robolectric-device", log.get("device_id").getAsString());
        assertEquals(context.getPackageName(), log.get("package_name").getAsString());
        Screens.waitFor(() -> rows(context, "crash_log") == 0);
    }

    @Test
    public void usageCountsGoUpAsOneReportAndStayWhenTheServerRefuses() throws Exception {
        Context context = Screens.playerProcess();
        PlayerRoutes server = TestServer.get().player();
        server.usageLogs.clear();
        ContentValues row = new ContentValues();
        row.put("method_name", "load");
        row.put("class_name", "PlaybackController");
        row.put("count", 3);
        OfflineDatabase.getInstance(context).insertRow("usage_log", row);

        // An upload the server does not take (404) leaves the counts for the next run.
        String url = System.getProperty("app.usageLogUrl");
        System.setProperty("app.usageLogUrl", TestServer.get().playerUrl() + "no/such/log");
        try {
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(ApiUsageDataSyncer.class)).getResult().get();
            Screens.waitFor(() -> allFinished(context));
        } finally {
            System.setProperty("app.usageLogUrl", url);
        }
        assertEquals(1, rows(context, "usage_log"));
        assertTrue(server.usageLogs.isEmpty());

        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(ApiUsageDataSyncer.class));
        Screens.waitFor(() -> !server.usageLogs.isEmpty());
        JsonObject report = server.usageLogs.get(0);
        assertEquals(3, report.getAsJsonObject("fns").get("PlaybackController.load").getAsInt());
        assertEquals("robolectric-device", report.get("device_id").getAsString());
        Screens.waitFor(() -> rows(context, "usage_log") == 0);
    }

    private static boolean allFinished(Context context) {
        try {
            for (androidx.work.WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag(ApiUsageDataSyncer.class.getName()).get()) {
                if (!info.getState().isFinished()) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
