package com.ralronia.aegis.offline.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;

import com.ralronia.aegis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.download.DownloadCache;
import testsupport.Screens;
import testsupport.TestServer;

/** The offline download service: given a video as the download manager hands it over, it saves it and says so. */
@RunWith(RobolectricTestRunner.class)
public class VdoDownloadServiceTest {

    @Test
    public void aVideoHandedToTheServiceIsDownloadedFromTheServerAndAnnounced() throws Exception {
        Context context = Screens.playerProcess();
        // The app is in the background, so the service runs without a foreground notification
        // (media3 1.4.1's progress notification needs a newer androidx.core than this build links).
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), Process.myPid(), null);
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(app));
        DownloadRequest request = new DownloadRequest.Builder("vid-101", Uri.parse(TestServer.get().playerUrl() + "files/lecture_101.mpd"))
                .setMimeType("application/dash+xml")
                .setData("{\"displayTitle\":\"Polity: the Preamble\",\"title\":\"vid-101\"}".getBytes(StandardCharsets.UTF_8))
                .build();
        // the intent app.download.DownloadManager2 starts the service with
        Intent intent = new Intent(context, VdoDownloadService.class)
                .setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD")
                .putExtra("foreground", false)
                .putExtra("download_request", request)
                .putExtra("stop_reason", 0);
        ServiceController<VdoDownloadService> service = Robolectric.buildService(VdoDownloadService.class, intent).create().startCommand(0, 1);
        Screens.waitFor(() -> {
            try {
                Download d = DownloadCache.downloadManager.getDownloadIndex().getDownload("vid-101");
                return d != null && d.state == Download.STATE_COMPLETED;
            } catch (Exception e) {
                return false;
            }
        });
        Download done = DownloadCache.downloadManager.getDownloadIndex().getDownload("vid-101");
        assertTrue(done.getBytesDownloaded() > 5000);
        Screens.waitFor(() -> !shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        Notification announced = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(2);
        assertEquals(context.getString(R.string.exo_download_completed), shadowOf(announced).getContentTitle().toString());
        assertEquals("Polity: the Preamble", shadowOf(announced).getBigText().toString());
        service.destroy();
    }
}
