package app.download2;

import android.app.Notification;
import android.content.Context;

import g3.t_2;
import g3.u_2;

/**
 * Builds the notifications shown on the "download_channel" channel.
 */
public final class DownloadNotifier {

    /**
     * The same builder instance is reused by every call, so each call sets again every field it
     * uses.
     */
    public final u_2 notificationBuilder;

    public DownloadNotifier(Context context) {
        this.notificationBuilder = new u_2(context.getApplicationContext(), "download_channel");
    }

    public final Notification buildNotification(Context context, int iconId,
            String detailText, int titleResId, int totalProgress, int currentProgress,
            boolean indeterminate, boolean ongoing, boolean deletable) {

        u_2 builder = this.notificationBuilder;
        builder.u.icon = iconId;
        // A titleResId of 0 means no title, and null is passed instead of looking up resource 0.
        builder.e(titleResId == 0 ? null : context.getResources().getString(titleResId));
        builder.g = null;

        t_2 style = null;
        // With no detailText the style stays null.
        if (detailText != null) {
            style = new t_2();
            style.d = u_2.c(detailText);
        }
        builder.j(style);

        builder.h(totalProgress, currentProgress, indeterminate);
        // 2 is the ongoing-event notification flag
        builder.f(2, ongoing);
        builder.j = deletable;

        return builder.b();
    }
}
