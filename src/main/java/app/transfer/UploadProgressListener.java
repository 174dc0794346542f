/*
 * Receives TransferUtility callbacks for uploads begun by UploadManager.startUpload and reacts
 * according to mode. Mode 2 hands the outcome to the NewComplain screen that started the upload
 * and leaves notifications alone. Any other mode updates the shared
 * UploadManager.notificationBuilder and reposts notification 258. Modes 0 and 1 also report the
 * uploaded name to the server on completion.
 */
package app.transfer;

import android.app.Notification;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.garritia.selmetro.app.activity.support.NewComplain;

import app.api2.ApiEndpoints;
import app.network.RemoteRequestTask;
import app.preferences.NoticeCategory;
import androidx.core.app.NotificationCompat;

public final class UploadProgressListener implements TransferListener {

    public final int mode;
    public final Context context;
    /**
     * filePath receives whatever startUpload passes, which is the object key photoId rather than a
     * local path.
     */
    public final String filePath, memberId;

    public UploadProgressListener(int mode, Context context, String filePath, String memberId) {
        this.mode = mode;
        this.context = context;
        this.filePath = filePath;
        this.memberId = memberId;
    }

    @Override
    public final void onStateChanged(int id, TransferState state) {
        // States are matched by their enum name, so only COMPLETED and FAILED act; every other
        // state falls through with no effect.
        if (state.toString().equals("COMPLETED")) {
            // With mode 2 the context must be a NewComplain, or the cast throws. The name sent is
            // the text after the last "/": "img/p12.jpg" gives "p12.jpg". A key with no "/" makes
            // lastIndexOf return -1, so substring(0) returns it whole.
            if (mode == 2)
                ((NewComplain) context).submitComplaint(filePath.substring(filePath.lastIndexOf("/") + 1), true);
            else {
                UploadManager.notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
                Toast.makeText(context, "Successfully uploaded", Toast.LENGTH_LONG).show();
                if (mode == 0) {
                    // Mode 0 reports the name with type=Image under tag "sendKey", and mode 1 with
                    // type=PhotoId under "sendKeyId". Both run on the thread-pool executor, so the
                    // callback returns at once. Modes other than 0, 1 and 2 only update the
                    // notification. The query text is appended straight after photoIdUpdateUrl.
                    new RemoteRequestTask(context, "sendKey", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiEndpoints.photoIdUpdateUrl + "mid=" + memberId + "&photoid=" + filePath.substring(filePath.lastIndexOf("/") + 1) + "&type=Image");
                } else if (mode == 1) {
                    // photo id
                    new RemoteRequestTask(context, "sendKeyId", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiEndpoints.photoIdUpdateUrl + "mid=" + memberId + "&photoid=" + filePath.substring(filePath.lastIndexOf("/") + 1) + "&type=PhotoId");
                }
                UploadManager.notificationBuilder.setOngoing(false);
                UploadManager.notificationBuilder.setContentText("Upload Successful. Swipe to dismiss.");
                // Adding an empty action and then clearing mActions leaves the finished
                // notification with no actions.
                UploadManager.notificationBuilder.addAction(0, null, null);
                UploadManager.notificationBuilder.mActions.clear();
                Notification notification = UploadManager.notificationBuilder.build();
                UploadManager.notificationManager.notify(258, notification);
            }
        }
        if (state.toString().equals("FAILED")) {
            if (mode == 2)
                ((NewComplain) context).submitComplaint(filePath.substring(filePath.lastIndexOf("/") + 1), false);
            else {
                UploadManager.notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_error);
                // setProgress(0, 0, false) removes the bar from the failed notification.
                UploadManager.notificationBuilder.setProgress(0, 0, false);
                Toast.makeText(context, "Upload failed. Please try again.", Toast.LENGTH_LONG).show();
                ApiEndpoints.appVersion = "";
                UploadManager.notificationBuilder.setOngoing(false);
                UploadManager.notificationBuilder.setContentText("Upload failed. Swipe to dismiss.");
                Notification notification = UploadManager.notificationBuilder.build();
                UploadManager.notificationManager.notify(258, notification);
            }
        }
    }

    @Override
    public final void onProgressChanged(int id, long current, long total) {
        if (mode != 2) {
            UploadManager.notificationBuilder.setContentTitle("Uploading");
            UploadManager.notificationBuilder.setContentText("Please wait while your Image gets uploaded.");
            // The percentage is computed in float: 512 of 2048 bytes gives 25. While current is 0
            // the bar is indeterminate, and if total is also 0 the NaN result casts to 0.
            UploadManager.notificationBuilder.setProgress(100, (int) (current * 100.0f / total), current == 0);
            NotificationCompat.Builder builder = UploadManager.notificationBuilder;
            // channel id for the downloads category
            NoticeCategory category = NoticeCategory.DOWNLOADS;
            String channelId;
            // category is fixed at DOWNLOADS, so the channel is always "902".
            switch (category) {
                case GENERAL:
                    channelId = "901";
                    break;
                case DOWNLOADS:
                    channelId = "902";
                    break;
                case AIR:
                    channelId = "904";
                    break;
                case CURRENT_AFFAIRS:
                    channelId = "905";
                    break;
                case OTHERS:
                    channelId = "906";
                    break;
                case CLASSROOM:
                    channelId = "907";
                    break;
                case MAINS:
                    channelId = "908";
                    break;
                case PRELIMS:
                    channelId = "909";
                    break;
                default:
                    channelId = "";
                    break;
            }
            builder.setChannelId(channelId);
            Notification notification = UploadManager.notificationBuilder.build();
            // Reposting under id 258 on every progress callback replaces the previous notification
            // rather than stacking new ones.
            UploadManager.notificationManager.notify(258, notification);
        }
    }

    @Override
    public final void onError(int id, Exception e) {
        // Errors are only printed here; neither the notification nor any Toast changes.
        e.printStackTrace();
    }
}
