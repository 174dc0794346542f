/*
 * Follows one S3 upload and reflects each state change in notification 258 and in whichever upload
 * screen the context belongs to. It shares UploadManager's static builder, manager and appContext,
 * so those must be set before transfer callbacks arrive. On success it copies the local file into
 * app storage, then either sends an "uploadKey" request straight away or queues the same five
 * values in NetworkChangeReceiver.pendingRequests when offline. On failure, error or cancel it
 * removes the upload's key from HomeScreen.downloadQueue and resets the screen.
 */
package app.transfer;

import android.app.Notification;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;
import com.garritia.selmetro.app.activity.classroom.assignments.ClassroomAssignmentUploadActivity;
import com.garritia.selmetro.app.activity.mains.MainsAnswerScriptUploadActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import androidx.core.app.NotificationCompat;

import app.calendar.format.FileCopier;

import app.network.RemoteRequestTask;

import app.classroom.receivers.NetworkChangeReceiver;

import app.storage.AppStorage;

import app.model.ItemHolder;

import app.preferences.MaterialType;

import app.preferences.PendingRequest;

import text.TextBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class UploadListener implements TransferListener {

    /**
     * The upload key is built as folder + "/" + subfolder + fileName, with no separator before
     * fileName. For example, "mains", "t1/" and "ans.pdf" give "mains/t1/ans.pdf".
     */
    public final String filePath;
    public final MaterialType uploadType;
    public final String fileName;
    public final Context context;
    public final String userKey;
    public final String subject;
    public final String folder;
    public final String subfolder;

    /**
     * Stores its arguments only. context selects which screen the callbacks update.
     */
    public UploadListener(Context context, MaterialType uploadType, String filePath, String fileName, String userKey, String subject, String folder, String subfolder) {
        this.filePath = filePath;
        this.uploadType = uploadType;
        this.fileName = fileName;
        this.context = context;
        this.userKey = userKey;
        this.subject = subject;
        this.folder = folder;
        this.subfolder = subfolder;
    }

    @Override
    public final void onStateChanged(int id, TransferState state) {
        // States are compared by enum name, so state must be non-null. COMPLETED, FAILED and
        // CANCELLED are the only ones handled.
        if (state.toString().equals("COMPLETED")) {
            NotificationCompat.Builder notificationBuilder = UploadManager.notificationBuilder;
            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
            notificationBuilder.setOngoing(false);
            UploadManager.notificationBuilder.setContentText("Upload successful. Swipe to dismiss.");
            // Clearing mActions removes every action button from the shared builder, including the
            // one just added, so the final notification has none.
            UploadManager.notificationBuilder.addAction(0, null, null);
            UploadManager.notificationBuilder.mActions.clear();
            Notification notification = UploadManager.notificationBuilder.build();
            // Id 258 is also used by onProgressChanged, so this replaces the progress
            // notification.
            UploadManager.notificationManager.notify(258, notification);
            // The copy and the follow-up request happen only for a non-empty filePath that
            // contains "/". Otherwise completion just updates the notification.
            if (filePath != null && filePath.length() > 0 && filePath.lastIndexOf("/") != -1) {
                File sourceFile = new File(filePath);
                File dest = AppStorage.getFile(uploadType, fileName);
                try {
                    // A failed copy is only printed. The request below still uses dest's path.
                    FileCopier.copyFile(sourceFile, dest);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String path = dest.toString();
                // The online and offline paths send the same five values in the same order:
                // userKey, path, subject, fileName, key. The receiver of either must read them by
                // position.
                if (ConnectivityReceiver.isConnected()) {
                    if (context instanceof MainsAnswerScriptUploadActivity) {
                        ((MainsAnswerScriptUploadActivity) context).uploadDialog.show();
                    }
                    if (context instanceof ClassroomAssignmentUploadActivity) {
                        ((ClassroomAssignmentUploadActivity) context).progressDialog.show();
                    }
                    // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks
                    // instead of waiting in the serial queue.
                    new RemoteRequestTask(UploadManager.appContext, "uploadKey", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{userKey, path, subject, fileName, folder + "/" + subfolder + fileName});
                } else {
                    // Flags the video screen that an upload still needs its follow-up request.
                    if (context instanceof ClassroomVideoActivity) {
                        ((ClassroomVideoActivity) context).uploadPending = true;
                    }
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(userKey);
                    dataList.add(path);
                    dataList.add(subject);
                    dataList.add(fileName);
                    dataList.add(folder + "/" + subfolder + fileName);
                    // The queued entry is tagged SEND_ASSIGNMENT_PDF_KEY and keyed by the upload
                    // key, so that NetworkChangeReceiver can send it later.
                    ItemHolder itemHolder = new ItemHolder(context, PendingRequest.SEND_ASSIGNMENT_PDF_KEY, folder + "/" + subfolder + fileName, dataList);
                    NetworkChangeReceiver.pendingRequests.add(itemHolder);
                }
            }
        }
        // Failure gets the same handling as onError: drop the key, show an error notification and
        // toast, then reset the screen.
        if (state.toString().equals("FAILED")) {
            HomeScreen.downloadQueue.remove(folder + "/" + subfolder + fileName);
            NotificationCompat.Builder notificationBuilder = UploadManager.notificationBuilder;
            notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_error);
            // A max of 0 with indeterminate false removes the progress bar from the notification.
            notificationBuilder.setProgress(0, 0, false);
            Toast.makeText(context, context.getResources().getString(R.string.pdf_upload_failed), Toast.LENGTH_SHORT).show();
            UploadManager.notificationBuilder.setOngoing(false);
            UploadManager.notificationBuilder.setContentText("Upload failed. Swipe to dismiss.");
            Notification notification = UploadManager.notificationBuilder.build();
            UploadManager.notificationManager.notify(258, notification);
            // The first two branches test this listener's context; the third tests
            // UploadManager.appContext instead.
            if (context instanceof MainsAnswerScriptUploadActivity) {
                ((MainsAnswerScriptUploadActivity) context).resetTestSelection(false);
            } else if (context instanceof ClassroomVideoActivity) {
                ((ClassroomVideoActivity) context).assignmentAdapter.notifyDataSetChanged();
            } else if (UploadManager.appContext instanceof ClassroomAssignmentUploadActivity) {
                ((ClassroomAssignmentUploadActivity) UploadManager.appContext).resetUploadProgress();
            }
        }
        // Cancelling leaves notification 258 as it was, and only drops the key and resets the
        // screen.
        if (state.toString().equals("CANCELLED")) {
            HomeScreen.downloadQueue.remove(folder + "/" + subfolder + fileName);
            if (context instanceof MainsAnswerScriptUploadActivity) {
                ((MainsAnswerScriptUploadActivity) context).resetTestSelection(false);
                // Clears the static pause flag, so a later upload on this screen does not start
                // out paused.
                MainsAnswerScriptUploadActivity.uploadPaused = false;
                ((MainsAnswerScriptUploadActivity) UploadManager.appContext).setUploadViewsVisible(false);
                ((MainsAnswerScriptUploadActivity) UploadManager.appContext).pathView.setText(((MainsAnswerScriptUploadActivity) UploadManager.appContext).filePath);
            } else if (context instanceof ClassroomVideoActivity) {
                ((ClassroomVideoActivity) context).assignmentAdapter.notifyDataSetChanged();
            } else if (UploadManager.appContext instanceof ClassroomAssignmentUploadActivity) {
                ((ClassroomAssignmentUploadActivity) UploadManager.appContext).resetPath();
            }
        }
    }

    @Override
    public final void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        // For example, 300 of 1200000 bytes gives 0.025, which truncates to 0%. The text reads
        // "Progress: 0/ 1200 kb (0 %)".
        float fraction = (bytesCurrent / (float) bytesTotal) * 100;
        int percentage = (int) fraction;
        String progress = "";
        progress = TextBuilder.create("Progress: ").append(String.valueOf((int) (bytesCurrent / 1000))).append("/ ").append(String.valueOf((int) (bytesTotal / 1000))).append(" kb (").append(String.valueOf(percentage)).append(" %)").toString();
        if (context instanceof ClassroomAssignmentUploadActivity) {
            // Progress is saved in kilobytes (bytes / 1000), not percent. The bar is animated over
            // 1000 ms from its current value to that figure. The check is on context, but the
            // fields are read through UploadManager.appContext, so both must be the same activity.
            ClassroomAssignmentUploadActivity.savedProgress = (int) (bytesCurrent / 1000);
            ((ClassroomAssignmentUploadActivity) UploadManager.appContext).progressBar.getProgress();
            ((ClassroomAssignmentUploadActivity) UploadManager.appContext).progressHelper.fromValue = ((ClassroomAssignmentUploadActivity) UploadManager.appContext).progressBar.getProgress();
            ((ClassroomAssignmentUploadActivity) UploadManager.appContext).progressHelper.toValue = ((int) (bytesCurrent / 1000));
            ((ClassroomAssignmentUploadActivity) UploadManager.appContext).progressHelper.setDuration(1000);
            ((ClassroomAssignmentUploadActivity) UploadManager.appContext).progressBar.startAnimation(((ClassroomAssignmentUploadActivity) UploadManager.appContext).progressHelper);
        }
        if (context instanceof MainsAnswerScriptUploadActivity) {
            // Same kilobyte-based animation as above, for the answer-script screen.
            MainsAnswerScriptUploadActivity.savedProgress = (int) (bytesCurrent / 1000);
            ((MainsAnswerScriptUploadActivity) UploadManager.appContext).progressBar.getProgress();
            ((MainsAnswerScriptUploadActivity) UploadManager.appContext).progressHelper.fromValue = ((MainsAnswerScriptUploadActivity) UploadManager.appContext).progressBar.getProgress();
            ((MainsAnswerScriptUploadActivity) UploadManager.appContext).progressHelper.toValue = ((int) (bytesCurrent / 1000));
            ((MainsAnswerScriptUploadActivity) UploadManager.appContext).progressHelper.setDuration(1000);
            ((MainsAnswerScriptUploadActivity) UploadManager.appContext).progressBar.startAnimation(((MainsAnswerScriptUploadActivity) UploadManager.appContext).progressHelper);
        }
        UploadManager.notificationBuilder.setContentTitle("Uploading");
        UploadManager.notificationBuilder.setContentText(progress);
        UploadManager.notificationBuilder.setOngoing(true);
        // Indeterminate only while bytesCurrent is exactly 0, so the 300-byte example above shows
        // a determinate bar at 0.
        UploadManager.notificationBuilder.setProgress(100, percentage, (bytesCurrent == 0));
        UploadManager.notificationManager.notify(258, UploadManager.notificationBuilder.build());
    }

    /**
     * ex must be non-null. After printing it, this repeats the FAILED handling from
     * onStateChanged.
     */
    @Override
    public final void onError(int id, Exception ex) {
        ex.printStackTrace();
        HomeScreen.downloadQueue.remove(folder + "/" + subfolder + fileName);
        NotificationCompat.Builder notificationBuilder = UploadManager.notificationBuilder;
        notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_error);
        notificationBuilder.setProgress(0, 0, false);
        Toast.makeText(context, context.getResources().getString(R.string.pdf_upload_failed), Toast.LENGTH_SHORT).show();
        UploadManager.notificationBuilder.setOngoing(false);
        UploadManager.notificationBuilder.setContentText("Upload failed. Swipe to dismiss.");
        Notification notification = UploadManager.notificationBuilder.build();
        UploadManager.notificationManager.notify(258, notification);
        // The screen is reset in the same order as for FAILED, with the last branch checking
        // UploadManager.appContext.
        if (context instanceof MainsAnswerScriptUploadActivity) {
            ((MainsAnswerScriptUploadActivity) context).resetTestSelection(false);
        } else if (context instanceof ClassroomVideoActivity) {
            ((ClassroomVideoActivity) context).assignmentAdapter.notifyDataSetChanged();
        } else if (UploadManager.appContext instanceof ClassroomAssignmentUploadActivity) {
            ((ClassroomAssignmentUploadActivity) UploadManager.appContext).resetUploadProgress();
        }
    }
}
