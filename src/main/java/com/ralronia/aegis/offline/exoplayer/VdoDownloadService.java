/*
 * Runs Media3 downloads through a shared DownloadManager and posts a separate notification for
 * each download that completes or fails. getDownloadManager initialises DownloadCache, takes its
 * manager and attaches a DownloadNotificationListener that holds the download tracker as its
 * notifier. While the service is foreground, getForegroundNotification supplies the progress
 * notification. The listener numbers its own notifications from 2 upward, one new id per finished
 * or failed event. Whether the service uses a foreground notification at all is fixed at
 * construction by foregroundFlag.
 */
package com.ralronia.aegis.offline.exoplayer;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.Requirements;
import androidx.media3.exoplayer.scheduler.Scheduler;

import com.ralronia.aegis.R;

import download.DownloadStatus;

import app.download.DownloadCache;
import app.download2.DownloadNotifier;

import java.util.List;

public class VdoDownloadService extends DownloadService {
  public VdoDownloadService() {
    // The first argument is the Media3 foreground notification id. A value of 0 is
    // FOREGROUND_NOTIFICATION_ID_NONE, so the service shows no foreground notification. A value of
    // 1 gives it a progress notification on the "download_channel" channel. The last argument, 0,
    // gives that channel no description string.
    super(
      VdoDownloadService.foregroundFlag(),
      DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
      "download_channel",
      R.string.exo_download_notification_channel_name,
      0
    );
  }

  /**
   * The shared download manager; finished and failed downloads get a notification of their own.
   */
  @Override
  protected DownloadManager getDownloadManager() {
    DownloadManager manager;
    // The lock on DownloadCache.class keeps initialisation and the read of the shared manager
    // together when another thread also initialises the cache.
    synchronized (DownloadCache.class) {
      DownloadCache.init(this);
      manager = DownloadCache.downloadManager;
    }
    manager.addListener(new DownloadNotificationListener(this, DownloadCache.getDownloadTracker(this)));
    return manager;
  }

  @Override
  protected Scheduler getScheduler() {
    // With no Scheduler, Media3 cannot restart this service on its own when download requirements
    // become met while it is stopped.
    return null;
  }

  @Override
  protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
    // The progress notification lists the given downloads and any unmet requirements, with no
    // content intent and no message text.
    return new DownloadNotificationHelper(this, "download_channel")
      .buildProgressNotification(this, R.drawable.ic_download_done, null, null, downloads, notMetRequirements);
  }

  /**
   * Returns 1 when the process has foreground importance at the moment the service is constructed,
   * and 0 otherwise.
   */
  private static int foregroundFlag() {
    RunningAppProcessInfo myProcessInfo = new RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(myProcessInfo);
    return myProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 0;
  }

  public static final class DownloadNotificationListener
    implements DownloadManager.Listener {
    public final Context context;
    public final DownloadNotifier notificationBuilder;
    /**
     * Starts at 2 so these ids differ from the foreground id 1 that foregroundFlag may pick. It
     * grows by one per posted notification, so earlier notices are not replaced.
     */
    public int notificationId;

    public DownloadNotificationListener(Context context, DownloadNotifier notificationBuilder) {
      // The application context is kept so the listener, which lives on the shared manager, holds
      // no reference to the service instance.
      this.context = context.getApplicationContext();
      this.notificationBuilder = notificationBuilder;
      this.notificationId = 2;
    }

    @Override
    public final void onInitialized(DownloadManager downloadManager) {
    }

    @Override
    public final void onDownloadChanged(DownloadManager downloadManager, Download item, Exception finalException) {
      // The status is parsed only to get the display title used in both notifications.
      final DownloadStatus downloadStatus = DownloadStatus.parseDownloadStatus(item);

      Notification notification;

      switch (item.state) {
        case 3:
          // download completed
          notification = notificationBuilder.buildNotification(
            context,
            R.drawable.ic_download_done,
            downloadStatus.displayTitle,
            R.string.exo_download_completed,
            0,
            0,
            false,
            false,
            true
          );
          break;
        case 4:
          // download failed
          notification = notificationBuilder.buildNotification(
            context,
            R.drawable.ic_download_done,
            downloadStatus.displayTitle,
            R.string.exo_download_failed,
            0,
            0,
            false,
            false,
            true
          );
          break;
        default:
          // Any other state leaves without using an id or touching the NotificationManager.
          return;
      }

      NotificationManager notificationManager = (NotificationManager) context.getSystemService(
        "notification"
      );

      // The id is taken and advanced before posting, so even a null notification consumes one id.
      int currId = this.notificationId;
      this.notificationId = currId + 1;

      if (notification != null) notificationManager.notify(currId, notification);
      else notificationManager.cancel(currId);
    }

    @Override
    public final void onDownloadRemoved(DownloadManager downloadManager, Download item) {}

    @Override
    public final void onRequirementsStateChanged(DownloadManager downloadManager, Requirements requirements, int notMetRequirements) {
    }

    @Override
    public final void onIdle(DownloadManager downloadManager) {}

    @Override
    public final void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {}

    @Override
    public final void onDownloadsPausedChanged(DownloadManager downloadManager, boolean downloadsPaused) {}
  }
}
