/*
 * Turns one S3 download's progress and state changes into visible effects in the app.
 * TransferManager.startTransfer creates it with an action, key, bucket category, target file and
 * notification builder. Its callbacks read TransferManager's static appContext and
 * notificationManager, so those must be set before the callbacks arrive. For the bucket category,
 * progress is shown in notification id 1. On completion it may clear a pending complaint
 * screenshot, refresh the complaint or infographic lists, rewrite the image after refreshing
 * profile views, or open the image and finish the notification. Errors delete the partial target
 * file.
 */
package app.transfer;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.component.infographics.activity.InfographicListActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import androidx.core.app.NotificationCompat;

import app.calendar.format.BitmapUtils;

import app.api2.ApiEndpoints;

import app.constants.flags.DrawerBaseActivity;

import app.infographic2.InfographicListFragment;

import app.pdf.PdfHelper;

import app.preferences.NoticeCategory;

import app.question.AccountManageFragment;

import app.complaint.StudentComplainFragment;

import text.TextBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

public final class DownloadListener implements TransferListener {

    /**
     * Fixed to "download", so the check at the top of onStateChanged always passes.
     */
    public final String transferType = "download";
    public final String action;
    public final String category;
    public final String fileKey;
    public final File targetFile;

    /**
     * Read only when category equals ApiEndpoints.s3BucketName. For other categories it is
     * whatever static builder TransferManager held, which may be null.
     */
    public final NotificationCompat.Builder notificationBuilder;

    /**
     * Stores its arguments only. onStateChanged matches fileKey against pendingScreenshots by its
     * last path segment, while onError matches the whole key.
     */
    public DownloadListener(String action, String fileKey, String category, File targetFile, NotificationCompat.Builder notificationBuilder) {

        this.action = action;
        this.fileKey = fileKey;
        this.category = category;
        this.targetFile = targetFile;
        this.notificationBuilder = notificationBuilder;
    }

    /**
     * Compares the state by its enum name, so state must be non-null. Only FAILED and COMPLETED
     * lead to any effect here.
     */
    @Override
    public final void onStateChanged(int id, TransferState state) {

        Objects.toString(state);
        if (transferType.equals("download")) {
            if (TransferState.WAITING.equals(state)) {

            } else if (TransferState.WAITING_FOR_NETWORK.equals(state)) {

            } else if (TransferState.IN_PROGRESS.equals(state)) {

            }
            if (state.toString().equals("FAILED") && action.equals("complain")) {
                // The screenshot name is the text after the last "/": "shots/a/b.png" gives
                // "b.png", and a key with no "/" gives the whole key, because lastIndexOf returns
                // -1 and adding 1 gives 0.
                if (StudentComplainFragment.pendingScreenshots.contains(fileKey.substring(fileKey.lastIndexOf("/") + 1))) {
                    StudentComplainFragment.pendingScreenshots.remove(fileKey.substring(fileKey.lastIndexOf("/") + 1));
                }
            }
            // The completion steps run in this order: complaint list, profile image, bucket image,
            // infographic list. An Exception in any step skips the steps after it.
            if (state.toString().equals("COMPLETED")) {
                try {
                    if (action.equals("complain")) {
                        if (StudentComplainFragment.pendingScreenshots.contains(fileKey.substring(fileKey.lastIndexOf("/") + 1))) {
                            StudentComplainFragment.pendingScreenshots.remove(fileKey.substring(fileKey.lastIndexOf("/") + 1));
                        }
                        // The complaint list is refreshed only if the stored context is a
                        // HomeScreen showing StudentComplainFragment in R.id.fragment.
                        if (TransferManager.appContext instanceof HomeScreen) {
                            if (((HomeScreen) TransferManager.appContext).getSupportFragmentManager() != null) {
                                Fragment fragment = ((HomeScreen) TransferManager.appContext).getSupportFragmentManager().findFragmentById(R.id.fragment);
                                if (fragment instanceof StudentComplainFragment) {
                                    if (((StudentComplainFragment) fragment).adapter != null) {
                                        ((StudentComplainFragment) fragment).adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                    // For this category (when the action is not complain), the downloaded file is
                    // decoded and the profile views are refreshed. The decoded bitmap is then
                    // written back over the same file.
                    if (category.equals(ApiEndpoints.awsAccessKey) && !action.equals("complain")) {
                        Bitmap scaledBitmap = BitmapUtils.loadBitmap(targetFile);
                        if (scaledBitmap != null) {
                            // Both casts throw ClassCastException unless appContext is a
                            // DrawerBaseActivity and a HomeScreen. The exception is caught here,
                            // so the file is still rewritten afterwards.
                            try {
                                ((DrawerBaseActivity) TransferManager.appContext).loadUserProfile();
                                Fragment fragment = ((HomeScreen) TransferManager.appContext).getSupportFragmentManager().findFragmentById(R.id.fragment);
                                if (fragment instanceof AccountManageFragment) {
                                    ((AccountManageFragment) fragment).showProfile();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Overwrites targetFile in place as a JPEG at quality 100. Closing the
                            // buffered stream in finally also closes the FileOutputStream under
                            // it.
                            FileOutputStream fos = new FileOutputStream(targetFile);
                            BufferedOutputStream bos = new BufferedOutputStream(fos);
                            try {
                                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                bos.flush();
                            } finally {
                                bos.close();
                            }
                        }
                    }
                    // Files from the bucket category are opened for the user, and their progress
                    // notification is finished or removed.
                    if (category.equals(ApiEndpoints.s3BucketName)) {
                        Uri imageUrl = Uri.fromFile(targetFile);
                        // On API 23 and lower, a media-scan broadcast registers the file so
                        // gallery apps can list it.
                        if (Build.VERSION.SDK_INT <= 23) {
                            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            imageUrl = Uri.fromFile(new File(targetFile.getAbsolutePath()));
                            mediaScanIntent.setData(imageUrl);
                            TransferManager.appContext.sendBroadcast(mediaScanIntent);
                        }
                        final Uri finalImageUrl = imageUrl;
                        // On API 23 and lower the image is opened by URI and notification 1 is
                        // turned into a tappable "Download complete" entry. On later versions the
                        // file goes to PdfHelper.openImage and notification 1 is cancelled.
                        if (Build.VERSION.SDK_INT <= 23) {
                            TransferManager.openDownloadedImage(TransferManager.appContext, finalImageUrl + "");
                            // Fetched again from appContext so that the notify call below has a
                            // manager even if download() did not run in this process.
                            TransferManager.notificationManager = (NotificationManager) TransferManager.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationBuilder.setContentText("Download complete");
                            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                            notificationBuilder.setTicker("");
                            // notification channel id for the category
                            String c = "";
                            // The category is fixed to DOWNLOADS, so this switch always yields
                            // that entry's id. The same table is repeated in onProgressChanged and in
                            // TransferManager.download and must stay in step with them.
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
                            // Always "902" here, because the switch above is keyed on DOWNLOADS.
                            notificationBuilder.setChannelId(c);
                            // A max of 0 with indeterminate false removes the progress bar left by
                            // onProgressChanged.
                            notificationBuilder.setProgress(0, 0, false);
                            notificationBuilder.setAutoCancel(true);
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            if (Build.VERSION.SDK_INT <= 23) {
                                Uri data = Uri.parse(finalImageUrl + "");
                                intent.setDataAndType(data, "image/*");
                            } else {
                                Uri data = Uri.fromFile(targetFile);
                                intent.setDataAndType(data, "image/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                            // Request code 0 with FLAG_UPDATE_CURRENT means that each completion
                            // updates the same pending intent rather than adding a new one.
                            PendingIntent pendingIntent = PendingIntent.getActivity(TransferManager.appContext, 0,
                                    intent, flags);
                            notificationBuilder.setContentIntent(pendingIntent);
                            // Id 1 is the same id used for progress, so this replaces the progress
                            // entry. Concurrent downloads share this one notification.
                            TransferManager.notificationManager.notify(1, notificationBuilder.build());
                        } else {
                            PdfHelper.openImage(new File(targetFile.getAbsolutePath()), TransferManager.appContext);
                            // Relies on the manager stored by TransferManager.download, because
                            // this branch does not set it.
                            TransferManager.notificationManager.cancel(1);
                        }
                    }
                    // Runs for every category, once the earlier steps finish without throwing.
                    if (TransferManager.appContext instanceof InfographicListActivity) {
                        if (((InfographicListActivity) TransferManager.appContext).getSupportFragmentManager() != null) {
                            Fragment fragment = ((InfographicListActivity) TransferManager.appContext).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                            if (fragment instanceof InfographicListFragment) {
                                if (((InfographicListFragment) fragment).getAdapter() != null) {
                                    ((InfographicListFragment) fragment).getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the bucket download's notification is removed, but only if a
                    // manager was ever created.
                    if (category.equals(ApiEndpoints.s3BucketName) && TransferManager.notificationManager != null) {
                        TransferManager.notificationManager.cancel(1);
                    }
                } catch (OutOfMemoryError e) {
                    // OutOfMemoryError is not an Exception, so it needs its own catch, for example
                    // when decoding a large bitmap. It shows a toast instead of crashing.
                    e.printStackTrace();
                    Toast.makeText(TransferManager.appContext, "Out Of memory", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public final void onProgressChanged(int id, final long bytesCurrent, final long bytesTotal) {
        // Example: 512000 of 2048000 bytes gives 25, and the text "Progress: 512/ 2048 kb (25 %)".
        // A total of 0 makes the float division NaN (cast to 0) or Infinity (cast to
        // Integer.MAX_VALUE).
        float fraction = (bytesCurrent / (float) bytesTotal) * 100;
        int percentage = (int) fraction;
        String progress = "";
        progress = TextBuilder.create("Progress: ").append(String.valueOf((int) (bytesCurrent / 1000))).append("/ ").append(String.valueOf((int) (bytesTotal / 1000))).append(" kb (").append(String.valueOf(percentage)).append(" %)").toString();
        if (category.equals(ApiEndpoints.s3BucketName)) {
            notificationBuilder.setContentText(progress);
            notificationBuilder.setOngoing(true);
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
            // The bar stays indeterminate until at least 1% has arrived.
            notificationBuilder.setProgress(100, percentage, (percentage == 0));
            // notificationManager must already be set by download(), because this method does not
            // fetch it.
            TransferManager.notificationManager.notify(1, notificationBuilder.build());
        }
    }

    /**
     * Deleting the partial file matters, because TransferManager.download returns early when the
     * target file exists and would otherwise never fetch it again.
     */
    @Override
    public final void onError(int id, Exception ex) {
        if (action.equals("complain"))
            if (StudentComplainFragment.pendingScreenshots.contains(fileKey)) {
                StudentComplainFragment.pendingScreenshots.remove(fileKey);
            }
        if (targetFile.exists()) {
            targetFile.delete();
        }
    }
}
