/*
 * Wraps one NotificationCompat.Builder, created once against the application context. Each
 * buildNotification call refills that builder and returns a newly built Notification.
 */
package app.download2;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Builds the notifications shown on the "download_channel" channel.
 */
public final class DownloadNotifier {

    public final NotificationCompat.Builder notificationBuilder;

    public DownloadNotifier(Context context) {
        this.notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), "download_channel");
    }

    public final Notification buildNotification(Context context, int iconId,
            String detailText, int titleResId, int totalProgress, int currentProgress,
            boolean indeterminate, boolean ongoing, boolean deletable) {

        // The same builder is reused, so every setting is written on each call to avoid keeping
        // values from an earlier notification. A zero title id clears the title, and a null detail
        // text clears the big-text style.
        NotificationCompat.Builder builder = this.notificationBuilder;
        builder.setSmallIcon(iconId);
        builder.setContentTitle(titleResId == 0 ? null : context.getResources().getString(titleResId));
        builder.setContentIntent(null);

        NotificationCompat.BigTextStyle style = null;
        if (detailText != null) {
            style = new NotificationCompat.BigTextStyle().bigText(detailText);
        }
        builder.setStyle(style);

        // totalProgress is the bar's maximum and currentProgress its position; indeterminate
        // replaces both with a continuous animation.
        builder.setProgress(totalProgress, currentProgress, indeterminate);
        builder.setOngoing(ongoing);
        // The deletable argument controls whether the notification shows its timestamp.
        builder.setShowWhen(deletable);

        return builder.build();
    }
}
