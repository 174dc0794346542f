/*
 * Downloads S3 objects into the app cache through TransferUtility and shows each transfer as a
 * progress notification keyed by its notification id. When a download finishes, the file is either
 * moved into app storage or handed to WatermarkTask, and the screen that started it is refreshed.
 * onStartCommand finds a CallSession in the static activeTransfers list by the "notificationId"
 * extra and passes it to a new DownloadListener. That listener's startTransfer builds the shared
 * client once, starts the download and posts the notification, and its callbacks drive the rest.
 * The static maps, the queue and the cancelled flag are shared by every listener and task in the
 * process.
 */
package com.garritia.selmetro.app.skeleton.potassium;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.retry.RetryPolicy;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.DiscussionHandoutActivity;
import com.garritia.selmetro.app.activity.classroom.AllClassroomHandoutsActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;
import com.garritia.selmetro.app.activity.classroom.assignments.SubmittedAssignmentsActivity;
import com.garritia.selmetro.app.activity.courses.CompleteCourseDetail;
import com.garritia.selmetro.app.activity.mains.MainsGoodCopiesActivity;
import com.garritia.selmetro.app.activity.mains.MainsSection;
import com.garritia.selmetro.app.activity.resources.StudentMaterialPackageDetail;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.homeScreen.TopLevel.OnlineReader;
import com.garritia.selmetro.app.skeleton.calcium.AppController;
import app.splash.SplashFragment;

import app.ui.handlers.CancelDialogListener;
import app.ui.handlers.DialogActionListener;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.preferences.ErrorType;
import app.preferences.MaterialType;
import app.preferences.NoticeCategory;

import app.model.ActionRequest;
import app.model.CallSession;
import app.model.ContextEntry;

import app.question.ClassroomProgramsFragment;
import app.question.PackagesFragment;
import app.question.StudyMaterialFragment;

import app.model3.ProtectedDocument;

import app.pdf.PdfHelper;
import app.pdf.WatermarkTask;

import app.storage.AppStorage;
import app.storage.ServiceRetryCondition;

import app.calendar.format.FileCopier;

import app.report2.ErrorReportDialog;

import app.dialogs.ReportProblemBottomSheet;

public class s3BucketManagerService extends Service{

    /**
     * Sessions are matched by sessionCode in findSession; an entry leaves the list when its
     * transfer reaches COMPLETED or FAILED, or when the task is removed.
     */
    public static ArrayList<CallSession> activeTransfers = new ArrayList<>();
    public static NotificationManager notificationManager;
    /**
     * Builders are created in beginNotification and read back by notification id in every
     * callback, so one entry exists per transfer that has started.
     */
    public static HashMap<Integer, NotificationCompat.Builder> notificationBuilders = new HashMap<>();
    /**
     * Created lazily by the first startTransfer that finds both keys in the session manager, then
     * reused by every listener and by ExistenceCheckTask.
     */
    public static AmazonS3Client s3Client;
    /**
     * Watermark requests keyed by notification id, so a repeated id overwrites its entry rather
     * than adding one; its size decides whether a new request runs now or is queued.
     */
    public static HashMap<Integer, ActionRequest> pendingRequests = new HashMap<>();
    /**
     * FIFO of notification ids whose watermark requests wait in pendingRequests; startNextQueued
     * takes from the head.
     */
    public static ArrayList<Integer> queuedIds = new ArrayList<>();
    /**
     * Global for all transfers; onTaskRemoved sets it and onStartCommand clears it.
     */
    public static Boolean cancelled = false;

    /**
     * Runs a WatermarkTask built from the request's fields on the thread pool executor, so it can
     * run alongside other AsyncTasks instead of waiting on the serial default executor.
     */
    public static void startDownload(ActionRequest request) {
        new WatermarkTask(request.context, request.title, request.message, request.materialType, request.priority, request.document)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * On an empty queue nothing happens. With queuedIds [7, 9], request 7 is looked up, id 7 is
     * removed, and its task starts, leaving [9]; the pendingRequests entry for 7 stays.
     */
    public static void startNextQueued() {
        if (queuedIds.size() > 0) {
            ActionRequest next = pendingRequests.get(queuedIds.get(0));
            queuedIds.remove(0);
            startDownload(next);
        }
    }

    /**
     * Linear search returning the first session whose sessionCode matches, or null; callers pass
     * the result to activeTransfers.remove, which leaves the list unchanged when nothing matched.
     */
    public static CallSession findSession(final int notificationId) {
        for (CallSession session : activeTransfers) {
            if (session.sessionCode == notificationId) {
                return session;
            }
        }

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clearing the flag re-enables callbacks for this listener and for any listener still
        // attached from before a task removal.
        cancelled = false;
        try {
            // A missing extra reads as 0. If no session matches, the null session makes
            // startTransfer throw once it has prepared the client, and the catch below prints it,
            // so no download starts.
            final CallSession localSession = s3BucketManagerService.findSession(intent.getIntExtra("notificationId", 0));
            s3BucketManagerService.DownloadListener downloadListener = new DownloadListener();
            downloadListener.startTransfer(localSession);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // START_NOT_STICKY keeps the system from recreating the service with a null intent after
        // it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        // Until the next start command, every listener callback and ExistenceCheckTask result
        // returns early.
        cancelled = true;

        // No listener may have created the manager yet in this process, so it is fetched here
        // before use.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // cancelAll removes every notification this app has posted, not only the download ones.
        notificationManager.cancelAll();

        notificationBuilders.size();
        Objects.toString(activeTransfers);

        // Checked before the clear below, so the toast appears only when transfers were actually
        // running; pendingRequests and queuedIds are left as they are.
        if (activeTransfers.size() > 0) {
            Toast.makeText(AppController.appContext, "All transfers cancelled.", Toast.LENGTH_SHORT).show();
        }


        activeTransfers.clear();
        notificationBuilders.clear();

        try {
            // Only files directly inside this folder are deleted, not nested folders; if listFiles
            // returns null, the resulting exception is caught and printed.
            File appCacheDir = new File(getCacheDir().getPath() + "/ExampleApp/Infographics");
            if (appCacheDir.exists()) {
                for (File file : appCacheDir.listFiles()) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The service stops itself once the shared state is reset; a later start command creates a
        // fresh listener.
        stopSelf();

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used through start commands.
        return null;
    }

    /**
     * One instance per transfer; startTransfer copies the session's fields into it, starts the
     * download with it as listener, and its callbacks then finish the notification, the file move
     * and the screen refresh.
     */
    public final class DownloadListener implements TransferListener {

        /**
         * Stays -1 until startTransfer copies the session code, and beginNotification registers
         * the builder under it.
         */
        public Integer notificationId = -1;
        public String ownerId, itemName, fileName;
        public MaterialType type;
        /**
         * appCacheDir is the cache folder the download writes into; targetFile is the file inside
         * it named by fileName.
         */
        public File appCacheDir, targetFile;
        public TransferUtility transferUtility;
        public Context context;
        public TransferObserver observer;
        /**
         * A non-null document with watermarking enabled sends the finished file to WatermarkTask
         * instead of copying it into storage.
         */
        public ProtectedDocument protectedDocument;

        @Override
        public void onStateChanged(int id, TransferState state) {

            // After onTaskRemoved every state change is ignored, so cleared builders and finished
            // activities are not touched.
            if (cancelled) {
                return;
            }

            if (TransferState.WAITING.equals(state)) {

            } else if (TransferState.WAITING_FOR_NETWORK.equals(state)) {

            } else if (TransferState.IN_PROGRESS.equals(state)) {

            }

            // State names are compared as strings, which matches the enum constant's name.
            if (state.toString().equals("COMPLETED")) {

                // Temporary downloads are opened straight from the cache and never copied into app
                // storage.
                if (this.type == MaterialType.TEMP_DOWNLOAD) {

                    s3BucketManagerService.notificationBuilders.get(notificationId).setSmallIcon(android.R.drawable.stat_sys_download_done);
                    NotificationCompat.Builder builder = s3BucketManagerService.notificationBuilders.get(notificationId);
                    builder.setContentText("Download complete. Swipe to dismiss.");
                    builder.setProgress(1, 1, false);
                    builder.setOngoing(false);
                    s3BucketManagerService.notificationManager.notify(notificationId, s3BucketManagerService.notificationBuilders.get(notificationId).build());
                    s3BucketManagerService.activeTransfers.remove(findSession(notificationId));

                    // When the reader screen started the download, its static progress bar is
                    // hidden and its instance is finished before the file opens.
                    if (context instanceof OnlineReader) {
                        OnlineReader.progressBar.setVisibility(View.GONE);
                        OnlineReader.instance.finish();
                    }


                    PdfHelper.openFile(context, targetFile, "infographics");

                    // Drops the in-flight key added in startTransfer and its matching context
                    // entry, so the item no longer shows as downloading.
                    HomeScreen.searchHistory.remove(this.ownerId + "/" + this.itemName);
                    removeHomeEntry(this.ownerId + "/" + this.itemName);

                } else {

                    s3BucketManagerService.notificationBuilders.get(notificationId).setSmallIcon(android.R.drawable.stat_sys_download_done);

                    // A key still present means the item is tracked. The context stored under it,
                    // if any, replaces the listener's own so the refresh below reaches the
                    // registered screen.
                    if (HomeScreen.searchHistory.contains(this.ownerId + "/" + this.itemName)) {
                        HomeScreen.searchHistory.remove(this.ownerId + "/" + this.itemName);
                        Context con = ContextEntry.findContext(this.ownerId + "/" + this.itemName);
                        if (con != null) {
                            context = con;
                        }

                        removeHomeEntry(this.ownerId + "/" + this.itemName);
                    }


                    File internalPkgLocation = AppStorage.getFile(type, fileName);

                    // The request is stored first, then the size is checked. With four requests
                    // already held, adding this one makes five, which is over 4, so its id is
                    // queued; otherwise the task runs at once.
                    if (protectedDocument != null && protectedDocument.getWatermarkEnabled()) {
                        AsyncTask<String, String, String> watermarkTask = new WatermarkTask(context, targetFile.toString(), fileName, type, notificationId, protectedDocument);
                        pendingRequests.put(notificationId, new ActionRequest(context, targetFile.toString(), fileName, type, notificationId, protectedDocument));
                        if (pendingRequests.size() > 4) {
                            queuedIds.add(notificationId);
                        } else {
                            watermarkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        // Returns before the notification, activeTransfers and screen updates
                        // below, so those are left to the watermark path.
                        return;
                    } else {
                        try {
                            internalPkgLocation.toString();
                            targetFile.toString();
                            // Copy first, then remove the cache file. If either step throws, the
                            // error is logged and the partial copy and cache file are removed, and
                            // the existence check below decides between the success and failure
                            // notifications.
                            FileCopier.copyFile(targetFile, internalPkgLocation);
                            targetFile.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            internalPkgLocation.delete();
                            targetFile.delete();
                        }
                    }

                    // Whether the storage file exists after the copy decides between the success
                    // and failure notifications, whatever happened in the try block.
                    if (AppStorage.getFile(type, fileName).exists()) {

                        NotificationCompat.Builder builder = s3BucketManagerService.notificationBuilders.get(notificationId);
                        builder.setContentText("Download complete. Swipe to dismiss.");
                        builder.setProgress(1, 1, false);
                        builder.setOngoing(false);
                        s3BucketManagerService.notificationManager.notify(notificationId, s3BucketManagerService.notificationBuilders.get(notificationId).build());
                        s3BucketManagerService.activeTransfers.remove(findSession(notificationId));

                        // Refreshes the list of whichever screen is the current context so it
                        // shows the item as downloaded; for the home screen this is the fragment
                        // in R.id.fragment.
                        if (context instanceof HomeScreen) {


                            if (((HomeScreen) context).getSupportFragmentManager() != null) {

                                Fragment fragment = ((HomeScreen) context).getSupportFragmentManager().findFragmentById(R.id.fragment);

                                if (fragment != null) {

                                    if (fragment instanceof ClassroomProgramsFragment) {
                                        ((ClassroomProgramsFragment) fragment).adapter.notifyDataSetChanged();
                                    } else if (fragment instanceof PackagesFragment) {
                                        ((PackagesFragment) fragment).adapter.notifyDataSetChanged();
                                    } else if (fragment instanceof StudyMaterialFragment) {
                                        // The study material list also drops the bare file name
                                        // from searchHistory before redrawing.
                                        if (HomeScreen.searchHistory.contains(fileName)) {
                                            HomeScreen.searchHistory.remove(fileName);
                                        }
                                        ((StudyMaterialFragment) fragment).adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else if (context instanceof CompleteCourseDetail) {

                            ((CompleteCourseDetail) context).downloadIcon.setAlpha(1f);
                            ((CompleteCourseDetail) context).downloadIcon.setEnabled(true);
                            ((CompleteCourseDetail) context).downloadIcon.setBackgroundResource(2131231812);

                            ((CompleteCourseDetail) context).downloadHelper.showDialog = true;

                        } else if (context instanceof StudentMaterialPackageDetail) {

                            ((StudentMaterialPackageDetail) context).materialAdapter.notifyDataSetChanged();

                        } else if (context instanceof ClassroomVideoActivity) {
                            // Either adapter may be null on this screen, so each is checked before
                            // notifying.
                            if (((ClassroomVideoActivity) context).handoutsAdapter != null) {
                                ((ClassroomVideoActivity) context).handoutsAdapter.notifyDataSetChanged();
                            }
                            if (((ClassroomVideoActivity) context).assignmentAdapter != null) {
                                ((ClassroomVideoActivity) context).assignmentAdapter.notifyDataSetChanged();
                            }
                        } else if (context instanceof MainsGoodCopiesActivity) {
                            ((MainsGoodCopiesActivity) context).goodCopiesAdapter.notifyDataSetChanged();
                        } else if (context instanceof AllClassroomHandoutsActivity) {
                            ((AllClassroomHandoutsActivity) context).adapter.notifyDataSetChanged();
                        } else if (context instanceof DiscussionHandoutActivity) {
                            ((DiscussionHandoutActivity) context).handoutAdapter.notifyDataSetChanged();
                        } else if (context instanceof MainsSection) {
                            ((MainsSection) context).testAdapter.notifyDataSetChanged();
                        } else if (context instanceof SubmittedAssignmentsActivity) {
                            ((SubmittedAssignmentsActivity) context).loadingTask.notifyDataSetChanged();
                        }

                        internalPkgLocation.toString();

                        // Opens the copied storage file; the temporary path above passes
                        // "infographics" instead of null.
                        PdfHelper.openFile(context, internalPkgLocation, null);
                    } else {
                        // Reached when the copy failed and its cleanup removed the storage file,
                        // so the notification reports failure.
                        NotificationCompat.Builder builder = s3BucketManagerService.notificationBuilders.get(notificationId);
                        builder.setContentText("Download failed. Please try again.");
                        builder.setOngoing(false);
                        builder.setProgress(1, 1, false);
                        s3BucketManagerService.notificationManager.notify(notificationId, s3BucketManagerService.notificationBuilders.get(notificationId).build());
                        s3BucketManagerService.activeTransfers.remove(findSession(notificationId));
                    }

                }

            }

            // FAILED repeats the tracking cleanup done on completion, then deletes any partial
            // storage file, reports the failure and refreshes the screen.
            if (state.toString().equals("FAILED")) {

                if (HomeScreen.searchHistory.contains(this.ownerId + "/" + this.itemName)) {
                    HomeScreen.searchHistory.remove(this.ownerId + "/" + this.itemName);
                    Context con = ContextEntry.findContext(this.ownerId + "/" + this.itemName);
                    if (con != null) {
                        context = con;
                    }

                    removeHomeEntry(this.ownerId + "/" + this.itemName);
                }

                s3BucketManagerService.notificationBuilders.get(notificationId).setSmallIcon(android.R.drawable.stat_notify_error);
                // Any partial copy in storage is deleted so the item does not look downloaded.
                File internalPkgLocation = AppStorage.getFile(type, fileName);
                if (internalPkgLocation.exists()) {
                    internalPkgLocation.delete();
                }
                Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
                // The completion notification is posted only when a builder is registered for this
                // id.
                if (s3BucketManagerService.notificationBuilders.get(notificationId) != null) {
                    NotificationCompat.Builder builder = s3BucketManagerService.notificationBuilders.get(notificationId);
                    builder.setOngoing(false);
                    builder.setContentText("Download failed. Swipe to dismiss.");
                    builder.setProgress(1, 1, false);
                    s3BucketManagerService.notificationManager.notify(notificationId, s3BucketManagerService.notificationBuilders.get(notificationId).build());
                    s3BucketManagerService.activeTransfers.remove(findSession(notificationId));
                }

                // Stays null for contexts that are not AppCompatActivity, so the later existence
                // check can show no report sheet.
                FragmentManager fragmentManager = null;

                if (context instanceof AppCompatActivity) {
                    fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                }

                // Same screen refresh as on success, except the course detail icon gets a
                // different background and no dialog flag.
                if (context instanceof HomeScreen) {

                    if (((HomeScreen) context).getSupportFragmentManager() != null) {

                        Fragment fragment = ((HomeScreen) context).getSupportFragmentManager().findFragmentById(R.id.fragment);

                        if (fragment != null) {

                            if (fragment instanceof ClassroomProgramsFragment) {
                                ((ClassroomProgramsFragment) fragment).adapter.notifyDataSetChanged();
                            } else if (fragment instanceof PackagesFragment) {
                                ((PackagesFragment) fragment).adapter.notifyDataSetChanged();
                            } else if (fragment instanceof StudyMaterialFragment) {
                                ((StudyMaterialFragment) fragment).adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (context instanceof CompleteCourseDetail) {

                    ((CompleteCourseDetail) context).downloadIcon.setAlpha(1f);
                    ((CompleteCourseDetail) context).downloadIcon.setEnabled(true);
                    ((CompleteCourseDetail) context).downloadIcon.setBackgroundResource(2131231487);

                } else if (context instanceof StudentMaterialPackageDetail) {

                    ((StudentMaterialPackageDetail) context).materialAdapter.notifyDataSetChanged();

                } else if (context instanceof ClassroomVideoActivity) {
                    // Only the handouts adapter is refreshed here, after a null check.
                    if (((ClassroomVideoActivity) context).handoutsAdapter != null) {
                        ((ClassroomVideoActivity) context).handoutsAdapter.notifyDataSetChanged();
                    }
                } else if (context instanceof MainsGoodCopiesActivity) {
                    ((MainsGoodCopiesActivity) context).goodCopiesAdapter.notifyDataSetChanged();
                } else if (context instanceof AllClassroomHandoutsActivity) {
                    ((AllClassroomHandoutsActivity) context).adapter.notifyDataSetChanged();
                } else if (context instanceof DiscussionHandoutActivity) {
                    ((DiscussionHandoutActivity) context).handoutAdapter.notifyDataSetChanged();
                } else if (context instanceof MainsSection) {
                    ((MainsSection) context).testAdapter.notifyDataSetChanged();
                } else if (context instanceof SubmittedAssignmentsActivity) {
                    ((SubmittedAssignmentsActivity) context).loadingTask.notifyDataSetChanged();
                }

                // The transfer's total size decides between asking S3 about the object and deleting the cache
                // file.
                if (observer.getBytesTotal() == 0) {
                    // The check runs off the main thread with the bucket and key used for the
                    // download.
                    new ExistenceCheckTask(fragmentManager).execute(new String[]{ownerId, itemName});
                } else {
                    // Otherwise the partial cache file is deleted.
                    targetFile.delete();
                }
            }
        }

        @Override
        public void onProgressChanged(int id, long current, long total) {

            if (cancelled) {
                return;
            }

            // Kilobytes are counted as 1000 bytes. For current 512000 and total 2048000 the ratio
            // is 0.25, giving "Progress: 512/ 2048 kb (25 %)".
            final float progressRatio = ((float) current) / ((float) total);
            final int transferredKilobytes = (int) (current / 1000);
            final int totalKilobytes = (int) (total / 1000);
            final int progress = (int) (progressRatio * 100.0F);
            final String progressStatus = "Progress: " + transferredKilobytes + "/ " + totalKilobytes + " kb (" + progress + " %)";

            NotificationCompat.Builder builder = s3BucketManagerService.notificationBuilders.get(notificationId);
            builder.setContentText(progressStatus);
            builder.setOngoing(true);
            // The bar is indeterminate until the first byte arrives, then shows the percentage out
            // of 100.
            builder.setProgress(100, progress, current == 0);
            s3BucketManagerService.notificationManager.notify(notificationId, s3BucketManagerService.notificationBuilders.get(notificationId).build());

        }

        @Override
        public void onError(int id, Exception ex) {

            if (cancelled) {
                return;
            }

            {

                // Any NullPointerException in the tracking cleanup is caught; when searchHistory
                // itself was null, an empty list is created so later adds and lookups work.
                try {
                    if (HomeScreen.searchHistory.contains(this.ownerId + "/" + this.itemName)) {
                        HomeScreen.searchHistory.remove(this.ownerId + "/" + this.itemName);
                        Context con = ContextEntry.findContext(this.ownerId + "/" + this.itemName);
                        if (con != null) {
                            context = con;
                        }

                        removeHomeEntry(this.ownerId + "/" + this.itemName);
                    }
                } catch (NullPointerException e) {
                    if (HomeScreen.searchHistory == null) {
                        HomeScreen.searchHistory = new ArrayList<>();
                    }
                }

                // A partial storage file is removed so the item does not look downloaded.
                File internalPkgLocation = AppStorage.getFile(type, fileName);
                if (internalPkgLocation.exists()) {
                    internalPkgLocation.delete();
                }
            }
        }

        /**
         * Raw AsyncTask that takes a String array {bucket, key}, asks S3 whether that object
         * exists, and acts on the answer on the main thread.
         */
        public final class ExistenceCheckTask extends AsyncTask {

            public FragmentManager fragmentManager;

            public ExistenceCheckTask(FragmentManager fragmentManager) {
                this.fragmentManager = fragmentManager;
            }

            @Override
            public Object doInBackground(Object[] params) {
                String ownerId = ((String[]) params)[0];
                String itemName = ((String[]) params)[1];

                Boolean response;

                try {
                    // A client-side failure counts as "does not exist", which leads to the report
                    // sheet rather than the toast.
                    response = s3BucketManagerService.s3Client.doesObjectExist(ownerId, itemName);
                } catch (AmazonClientException e) {
                    e.printStackTrace();
                    response = false;
                }


                return response;
            }

            @Override
            public void onPostExecute(Object result) {

                Boolean response = (Boolean) result;

                // Checked after the background query finishes, so a task removal during the query
                // suppresses both the toast and the sheet.
                if (cancelled) {
                    return;
                }

                // True means the object exists, so the failure was not a missing file and only a
                // toast is shown; false offers the problem report sheet.
                if (response == null || response) {
                    Toast.makeText(AppController.appContext, R.string.download_failed_file_exists_in_s3, Toast.LENGTH_SHORT).show();
                } else {
                    if (fragmentManager != null) {
                        Bundle arguments = new Bundle();
                        arguments.putString("type", type.toString());
                        arguments.putString("name", ownerId + "/" + itemName);
                        // getResources here belongs to the enclosing service instance.
                        arguments.putString("exist", getResources().getString(R.string.error_msg));


                        // show can throw when the activity's state is already saved; that is
                        // caught and printed.
                        try {
                            ReportProblemBottomSheet bottomSheetDialogFragment1 = new ReportProblemBottomSheet();
                            bottomSheetDialogFragment1.setArguments(arguments);
                            bottomSheetDialogFragment1.show(fragmentManager, "PDF not found");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * Must run after startTransfer has set notificationId and context. It registers the
         * builder under that id before re-attaching the listener, so the progress and state
         * callbacks find it.
         */
        public void beginNotification(TransferObserver observer, CallSession localSession) {

            Toast.makeText(context, R.string.download_started, Toast.LENGTH_LONG).show();
            String name = localSession.note;
            // The builder is created without a channel; the channel id is set below once the
            // category is mapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
            String channelId = "";
            builder.setTicker("");
            builder.setContentTitle(name == null ? "" : name);

            // Map the notification category to its channel id
            NoticeCategory category = NoticeCategory.DOWNLOADS;
            // The category is fixed to DOWNLOADS above, so only that case is taken.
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
            builder.setContentText("Please wait while the download starts.");

            if (s3BucketManagerService.notificationManager == null) {
                s3BucketManagerService.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            // Any builder already stored under this id is replaced.
            s3BucketManagerService.notificationBuilders.put(notificationId, builder);
            s3BucketManagerService.notificationManager.notify(notificationId, s3BucketManagerService.notificationBuilders.get(notificationId).build());

            // Attaches this listener again to the returned observer, so the observer reports to
            // it.
            observer.setTransferListener(this);

        }

        /**
         * Prepares the shared client if needed, copies the session into this listener, and starts
         * the download when online; otherwise it shows a dialog and tracks nothing.
         */
        public void startTransfer(final CallSession localSession) {

            // Built only once. If either key is missing, s3Client stays null and the next call
            // tries again.
            if (s3BucketManagerService.s3Client == null) {

                ClientConfiguration clientConfiguration = new ClientConfiguration();
                // Socket and connection timeouts are 180000 ms (three minutes), and failed
                // requests are retried up to 4 times.
                clientConfiguration.setSocketTimeout(180000);
                clientConfiguration.setConnectionTimeout(180000);
                clientConfiguration.setMaxErrorRetry(4);
                // The retry policy's last argument tells it to honor the configuration's max error
                // retry, so the limit of 4 set above applies.
                clientConfiguration.setRetryPolicy(new RetryPolicy(new ServiceRetryCondition(), null, 4, true));
                SplashFragment.sessionManager.getAwsAccessKey();
                SplashFragment.sessionManager.getAwsSecretKey();

                if (SplashFragment.sessionManager.getAwsAccessKey() != null && SplashFragment.sessionManager.getAwsSecretKey() != null) {
                    BasicAWSCredentials credentials = new BasicAWSCredentials(SplashFragment.sessionManager.getAwsAccessKey(), SplashFragment.sessionManager.getAwsSecretKey());
                    s3Client = new AmazonS3Client(credentials, clientConfiguration);
                    // The setting app.storageUrl points the client at this machine's storage stand-in, path-style.
                    if (System.getProperty("app.storageUrl") != null) {
                        s3Client.setEndpoint(System.getProperty("app.storageUrl"));
                        s3Client.setS3ClientOptions(com.amazonaws.services.s3.S3ClientOptions.builder().setPathStyleAccess(true).build());
                    }
                }
            }


            // The session's name is used as the S3 bucket, kind as the object key, and channel as
            // the local file name in both the cache and storage.
            ownerId = localSession.name;
            itemName = localSession.kind;
            this.notificationId = localSession.sessionCode;
            this.context = localSession.context;
            this.type = localSession.materialType;
            this.fileName = localSession.channel;
            this.protectedDocument = localSession.document;

            if (ConnectivityReceiver.isConnected()) {

                try {

                    // The cache folder is created if needed before the target file is placed in
                    // it.
                    appCacheDir = new File(context.getCacheDir(), "ExampleApp");

                    if (!appCacheDir.exists()) {
                        appCacheDir.mkdirs();
                    }

                    transferUtility = new TransferUtility(s3Client, context);

                    targetFile = new File(appCacheDir, fileName);

                    // The key is the bucket and object key joined by "/". It is added before the
                    // download starts so the completion, failure and error handlers can find it
                    // along with its context entry.
                    HomeScreen.searchHistory.add(this.ownerId + "/" + this.itemName);
                    ContextEntry con = new ContextEntry(this.ownerId + "/" + this.itemName, localSession.materialType, context);
                    HomeScreen.contextEntries.add(con);

                    // The listener goes with the request, so a transfer that ends before
                    // beginNotification attaches it again still reports its state.
                    observer = transferUtility.download(ownerId, itemName, targetFile, this);
                    beginNotification(this.observer, localSession);

                } catch (AmazonS3Exception e) {
                    String title = context.getResources().getString(R.string.amazon_s3_exception);
                    ErrorReportDialog.reportProblem(context, title, "Unable to download " + localSession.materialType.toString().replaceAll("_", " ") + " file",
                            ErrorType.PDF_NOT_DOWNLOADED, ownerId + "/" + itemName, localSession.materialType.toString(), "File doesn't exist in s3.");
                } catch (AmazonClientException e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.VisionAppTheme_Base_AlertDialog));
                    builder.setMessage(context.getResources().getString(R.string.amazon_client_exception)).setPositiveButton("Dismiss", new CancelDialogListener(12)).show();
                }

            } else {
                // With no connection, no transfer, notification or tracking entry is created; only
                // this dialog is shown.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.VisionAppTheme_Base_AlertDialog));
                builder.setMessage(context.getResources().getString(R.string.no_internet_connection))
                        .setNegativeButton(android.R.string.ok, new DialogActionListener(9))
                        .show();
            }

        }

    }

    /**
     * Removes only the first entry whose name equals the key. Breaking right after the removal
     * avoids skipping the element that shifts into index i; with two "a/b" entries, one remains.
     */
    public static void removeHomeEntry(String key) {
        for (int i = 0; i < HomeScreen.contextEntries.size(); i++) {
            if (HomeScreen.contextEntries.get(i).name.equals(key)) {
                HomeScreen.contextEntries.remove(i);
                break;
            }
        }
    }

}
