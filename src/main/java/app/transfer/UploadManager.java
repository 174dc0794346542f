/*
 * Uploads files to S3 through the AWS TransferUtility and mirrors their progress in a single
 * system notification with id 258, so each post replaces the last. All state is static: the S3
 * client, the transfer utility, the last observer, the notification builder and the manager are
 * shared with UploadProgressListener, which updates the same builder as transfers report back.
 * Each start method builds a fresh notification builder, calls initS3Client, creates a new
 * TransferUtility and begins the upload with a listener attached. cancelUpload relies on
 * transferObserver, notificationBuilder and notificationManager having been set by an earlier
 * startUploadWithNotification.
 */
package app.transfer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Toast;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;
import com.garritia.selmetro.app.activity.mains.MainsAnswerScriptUploadActivity;
import com.garritia.selmetro.app.background.NotificationClickReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.api2.ApiEndpoints;
import app.preferences.MaterialType;
import app.preferences.NoticeCategory;
import app.splash.SplashFragment;
import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class UploadManager {

    /**
     * Replaced on each initS3Client call that finds credentials, and left as it was otherwise.
     */
    public static AmazonS3Client s3Client;
    public static TransferUtility transferUtility;
    /**
     * Set only by startUploadWithNotification. startUpload keeps its observer in a local variable,
     * so cancelUpload cannot reach an upload started there.
     */
    public static TransferObserver transferObserver;
    @SuppressLint("StaticFieldLeak")
    public static NotificationCompat.Builder notificationBuilder;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Assigned by startUploadWithNotification, and by startUpload unless mode is 2.
     */
    public static NotificationManager notificationManager;

    /**
     * filePath must equal the queue entry that startUploadWithNotification added (bucket + "/" +
     * key + fileName), or the remove has no effect. Reposting under id 258 swaps the progress
     * display for the cancelled state in place.
     */
    public static void cancelUpload(Context context, String filePath) {
        HomeScreen.downloadQueue.remove(filePath);
        transferUtility.cancel(transferObserver.getId());
        transferObserver.cleanTransferListener();
        Toast.makeText(context, context.getResources().getString(R.string.pdf_upload_cancelled), Toast.LENGTH_SHORT).show();
        notificationBuilder.setOngoing(false);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentTitle("Upload cancelled.");
        notificationBuilder.setContentText("Swipe to dismiss.");
        // Adding an empty action and then clearing mActions strips every action, including the
        // cancel button set by startUploadWithNotification, so the cancelled notification offers
        // none.
        notificationBuilder.addAction(0, null, null);
        notificationBuilder.mActions.clear();
        NotificationCompat.Builder builder = notificationBuilder;
        // channel id for the downloads category
        NoticeCategory category = NoticeCategory.DOWNLOADS;
        String channelId;
        // With category fixed at DOWNLOADS this switch yields "902". Its default must assign
        // explicitly, because channelId has no initial value here.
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
        notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_error);
        Notification notification = notificationBuilder.build();
        notificationManager.notify(258, notification);
        // After notifying, the method calls resetTestSelection(false) on a
        // MainsAnswerScriptUploadActivity, or notifies the assignment adapter of a
        // ClassroomVideoActivity. Other contexts get no callback.
        if (context instanceof MainsAnswerScriptUploadActivity)
            ((MainsAnswerScriptUploadActivity) context).resetTestSelection(false);
        else if (context instanceof ClassroomVideoActivity) {
            ((ClassroomVideoActivity) context).assignmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Socket and connection timeouts are 3 * 60 * 1000 = 180000 ms each, with up to 4 retries on
     * error. A client is built only when SplashFragment.sessionManager exists and returns both
     * keys. Otherwise s3Client keeps whatever value it had, which is null if none was ever built.
     */
    public static void initS3Client() {
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        clientConfiguration.setSocketTimeout(3 * 60 * 1000);
        clientConfiguration.setConnectionTimeout(3 * 60 * 1000);
        clientConfiguration.setMaxErrorRetry(4);
        if (SplashFragment.sessionManager != null && SplashFragment.sessionManager.getAwsAccessKey() != null && SplashFragment.sessionManager.getAwsSecretKey() != null) {
            BasicAWSCredentials basicAWSCredentials = new BasicAWSCredentials(SplashFragment.sessionManager.getAwsAccessKey(), SplashFragment.sessionManager.getAwsSecretKey());
            s3Client = new AmazonS3Client(basicAWSCredentials, clientConfiguration);
            s3Client.setRegion(RegionUtils.getRegion(ApiEndpoints.awsRegion.getName()));
            // The setting app.storageUrl points the client at this machine's storage stand-in, path-style.
            if (System.getProperty("app.storageUrl") != null) {
                s3Client.setEndpoint(System.getProperty("app.storageUrl"));
                s3Client.setS3ClientOptions(com.amazonaws.services.s3.S3ClientOptions.builder().setPathStyleAccess(true).build());
            }
        }
    }

    /**
     * mode travels to UploadProgressListener, which decides what completion does. For mode 2 no
     * notification is posted here, and the listener leaves it alone too. photoId is used as the
     * object key and also reaches the listener in its filePath slot.
     */
    public static void startUpload(Context context, int mode, String filePath, String memberId, String photoId) {
        // A null channel id is passed at first; setChannelId replaces it below, before build is
        // called.
        notificationBuilder = new NotificationCompat.Builder(context, (String) null);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload);
        String channelId = "";
        notificationBuilder.setTicker("");
        NotificationCompat.Builder builder = notificationBuilder;
        // channel id for the downloads category
        NoticeCategory category = NoticeCategory.DOWNLOADS;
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
                break;
        }
        builder.setChannelId(channelId);
        notificationBuilder.setOngoing(true);
        // Starts a determinate bar at 0 of 100, which UploadProgressListener then advances by
        // percentage as bytes arrive.
        notificationBuilder.setProgress(100, 0, false);
        initS3Client();
        transferUtility = new TransferUtility(s3Client, context.getApplicationContext());

        ObjectMetadata objectMetadata = new ObjectMetadata();
        HashMap<String, String> map = new HashMap<>();
        // The member id travels with the object as user metadata under the name UID.
        map.put("UID", memberId);
        objectMetadata.setUserMetadata(map);

        // In the upload call below, the bucket argument is ApiEndpoints.awsAccessKey and the
        // object key is photoId. The returned observer is kept only in a local variable.
        File imageFile = new File(filePath);
        // The listener is registered before the transfer starts, so a quick upload's completion reaches it.
        TransferObserver uploadObserver = transferUtility.upload(ApiEndpoints.awsAccessKey, photoId, imageFile, objectMetadata, null, new UploadProgressListener(mode, context, photoId, memberId));
        imageFile.toString();

        // Mode 2 skips the notification, which also leaves notificationManager unassigned on this
        // path.
        if (mode != 2) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = notificationBuilder.build();
            notificationManager.notify(258, notification);
        }
    }

    /**
     * Records the upload in HomeScreen.downloadQueue as bucket + "/" + key + fileName. For
     * example, bucket "b", key "pdfs/" and fileName "a.pdf" give "b/pdfs/a.pdf", the same string
     * cancelUpload later expects.
     */
    public static void startUploadWithNotification(Context context, MaterialType materialType, String serialNo, String filePath, String bucket, String fileName, String type, String key) {
        if (HomeScreen.downloadQueue == null)
            HomeScreen.downloadQueue = new ArrayList<>();
        HomeScreen.downloadQueue.add(bucket + "/" + key + fileName);
        appContext = context;
        Intent cancelIntent = new Intent(appContext, NotificationClickReceiver.class);
        cancelIntent.setAction("cancel");
        cancelIntent.putExtra("pdf_category", key);
        cancelIntent.putExtra("key", fileName);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent that matches
        // this one and replaces it, so only the newest cancel action stays live. FLAG_IMMUTABLE
        // satisfies the mutability flag that Android 12 and later require.
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(appContext, 0, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Toast.makeText(context, "Uploading has begun...", Toast.LENGTH_SHORT).show();
        notificationBuilder = new NotificationCompat.Builder(context, (String) null);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload);
        String channelId = "";
        notificationBuilder.setTicker("");
        notificationBuilder.setOngoing(true);
        NotificationCompat.Builder builder = notificationBuilder;
        // channel id for the downloads category
        NoticeCategory category = NoticeCategory.DOWNLOADS;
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
                break;
        }
        builder.setChannelId(channelId);
        notificationBuilder.setProgress(100, 0, false);
        initS3Client();
        transferUtility = new TransferUtility(s3Client, context.getApplicationContext());

        File imageFile = new File(filePath);
        // Stored statically so cancelUpload can reach this transfer later. The object key is key +
        // fileName with no separator added.
        // The listener goes with the request too, so an upload that ends before the listener below
        // is attached still reports its state.
        transferObserver = transferUtility.upload(bucket, key + fileName, imageFile, new ObjectMetadata(), null, new UploadListener(context, materialType, filePath, fileName, type, serialNo, bucket, key));

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder.setContentTitle("Starting upload");
        notificationBuilder.setContentText("Please wait.");
        // This cancel action is the one that cancelUpload later strips by clearing mActions.
        notificationBuilder.addAction(android.R.drawable.ic_menu_revert, "cancel", cancelPendingIntent);
        notificationBuilder.setColor(Color.BLACK);
        Notification notification = notificationBuilder.build();
        notificationManager.notify(258, notification);

        transferObserver.setTransferListener(new UploadListener(context, materialType, filePath, fileName, type, serialNo, bucket, key));
    }
}
