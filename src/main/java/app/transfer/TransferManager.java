/*
 * Keeps the static state shared by S3 downloads and starts them. download skips files already in
 * the images folder, sets up a "Download in progress." notification for the bucket category, and
 * hands off to startTransfer. startTransfer records the context and builder, builds an S3 client
 * from the session's stored keys, starts a TransferUtility download into the images folder, and
 * attaches a DownloadListener. That listener reads appContext, notificationManager and
 * notificationBuilder from here, so each new transfer replaces the values any earlier listener
 * sees.
 */
package app.transfer;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.s3.AmazonS3Client;

import androidx.core.app.NotificationCompat;


import java.io.File;

import app.preferences.NoticeCategory;

import app.api2.ApiEndpoints;

import app.storage.AppStorage;

import app.splash.SplashFragment;

public final class TransferManager {

    /**
     * Each of these static fields is overwritten on every startTransfer or download call.
     * In-flight listeners then read the newest values, not the ones present when their own
     * transfer began.
     */
    public static TransferUtility transferUtility;
    public static AmazonS3Client s3Client;
    public static Context appContext;
    public static NotificationManager notificationManager;
    public static NotificationCompat.Builder notificationBuilder;

    public static void openDownloadedImage(final Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri data = Uri.parse(uri);
        intent.setDataAndType(data, "image/*");
        context.startActivity(intent);
    }

    /**
     * The local name is the key's last path segment: "img/2/x.jpg" becomes images-folder/x.jpg. If
     * that file already exists, nothing is downloaded and no notification is made.
     */
    public static void download(final Context context, final String fileKey, final String category) {
        File targetFile= new File(new File(AppStorage.getImagesFolderPath()),fileKey.substring(fileKey.lastIndexOf("/") + 1));
        boolean fileExists = targetFile.exists();
        if(fileExists) return;
        if (category.equals(ApiEndpoints.s3BucketName)) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The builder starts with no channel. The switch below sets the channel id to "902".
            notificationBuilder = new NotificationCompat.Builder(context, (String) null);
            notificationBuilder.setContentTitle(fileKey);
            notificationBuilder.setContentText("Download in progress.");
            // notification channel id for the category
            String c = "";
            NoticeCategory notificationCategory = NoticeCategory.DOWNLOADS;
            switch (notificationCategory) {
                case PRELIMS:
                    c = "909";
                    break;
                case GENERAL:
                    c = "901";
                    break;
                case MAINS:
                    c = "908";
                    break;
                case AIR:
                    c = "904";
                    break;
                case OTHERS:
                    c = "906";
                    break;
                case DOWNLOADS:
                    c = "902";
                    break;
                case CLASSROOM:
                    c = "907";
                    break;
                case CURRENT_AFFAIRS:
                    c = "905";
                    break;
            }
            notificationBuilder.setChannelId(c);
            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
            notificationBuilder.setTicker("");
        }
        // For categories other than the bucket, the builder passed on is whatever static builder
        // an earlier call left, possibly null. The empty action keeps DownloadListener off the
        // complaint path.
        startTransfer(context, fileKey, category, notificationBuilder, "");
    }

    /**
     * appContext and the builder are stored first, because DownloadListener reads them from here
     * when callbacks fire.
     */
    public static void startTransfer(final Context context, final String fileKey, final String category, final NotificationCompat.Builder notificationBuilder, String action) {
        appContext = context;
        TransferManager.notificationBuilder = notificationBuilder;
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        clientConfiguration.setSocketTimeout(180000); //3 minutes milliseconds;
        clientConfiguration.setConnectionTimeout(180000); //3 minutes milliseconds;
        // A failed request is retried up to 4 more times before the transfer reports an error.
        clientConfiguration.setMaxErrorRetry(4);
        // A new client is built only when both stored keys are non-null. Otherwise the previous
        // s3Client, or null, is passed to TransferUtility.
        if (SplashFragment.sessionManager.getAwsAccessKey() != null && SplashFragment.sessionManager.getAwsSecretKey() != null) {
            BasicAWSCredentials basicAWSCredentials = new BasicAWSCredentials(SplashFragment.sessionManager.getAwsAccessKey(), SplashFragment.sessionManager.getAwsSecretKey());
            s3Client = new AmazonS3Client(basicAWSCredentials, clientConfiguration);
            s3Client.setRegion(RegionUtils.getRegion(ApiEndpoints.awsRegion.getName()));
            // The setting app.storageUrl points the client at this machine's storage stand-in, path-style.
            if (System.getProperty("app.storageUrl") != null) {
                s3Client.setEndpoint(System.getProperty("app.storageUrl"));
                s3Client.setS3ClientOptions(com.amazonaws.services.s3.S3ClientOptions.builder().setPathStyleAccess(true).build());
            }
        }
        transferUtility = new TransferUtility(s3Client, appContext);
        TransferObserver transferObserver = null;
        try {
            // Uses the same path rule as download, so the exists check there and this write target
            // agree.
            File targetFile = new File(new File(AppStorage.getImagesFolderPath()), fileKey.substring(fileKey.lastIndexOf("/") + 1));
            final String targetPath = targetFile.toString();
            final String targetFileName = targetFile.getName();
            // category is used as the bucket name and fileKey as the object key.
            transferObserver = transferUtility.download(category, fileKey, targetFile);
            // If anything above throws, the exception is printed and no listener is attached.
            DownloadListener DownloadListener = new DownloadListener(action, fileKey, category, targetFile, notificationBuilder);
            transferObserver.setTransferListener(DownloadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
