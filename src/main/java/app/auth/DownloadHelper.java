package app.auth;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.PdfCompleteReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.io.File;

import app.homeScreen.items.AirSection;
import app.homecard.HomeCardFragment;
import app.model.ContextEntry;
import app.runnables.ReceiverRegistrar;
import app.storage.AppStorage;

/**
 * Enqueues audio downloads with the system DownloadManager and opens
 * downloaded audio files in a music player.
 */
public final class DownloadHelper {

    /**
     * Registers the download-complete receiver and enqueues the file
     * with the system DownloadManager. If enqueuing fails (e.g. download
     * manager disabled), removes the URL from HomeScreen's list again and
     * shows a toast.
     */
    public static void enqueueDownload(Activity activity, AirSection.AirItem item, String fileName, String audioFileName, HomeCardFragment.HomeCardAdapter adapter) {
        String mUrl = fileName + " - " + item.topic;
        String mUrlLink = item.location;

        // The URL is recorded before enqueueing. On failure both searchHistory and contextEntries
        // are rolled back.
        HomeScreen.searchHistory.add(mUrlLink);
        ContextEntry contextEntry = new ContextEntry(mUrlLink, null, activity);
        HomeScreen.contextEntries.add(contextEntry);

        Uri mUri = Uri.parse(mUrlLink);
        File mAudioFilePath = new File(AppStorage.getAirFolderPath(), audioFileName);
        mAudioFilePath.getPath();
        DownloadManager.Request audioRequest = new DownloadManager.Request(mUri);
        audioRequest.setTitle(mUrl == null ? "" : mUrl);
        audioRequest.setMimeType("audio/*");
        audioRequest.allowScanningByMediaScanner();
        audioRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // DownloadManager writes the file into the air folder under audioFileName.
        audioRequest.setDestinationUri(Uri.fromFile(mAudioFilePath));
        DownloadManager mAudioDwn = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        BroadcastReceiver registered = null;
        try {
            // A new receiver is registered on every call, tied to this file name and URL. A
            // registration error is only logged, so the enqueue below still runs.
            BroadcastReceiver onComplete = new PdfCompleteReceiver(
                    audioFileName,
                    adapter,
                    mUrlLink);
            // S_V2 is API 32, so Android 13 and later register through ReceiverRegistrar, and
            // older versions register directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ReceiverRegistrar.register(activity, onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            } else {
                activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
            registered = onComplete;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // If the enqueue throws, for example when the Download Manager is disabled, the URL is
            // removed from searchHistory and a toast is shown.
            // contextEntries is rolled back too, and a registered receiver is unregistered.
            mAudioDwn.enqueue(audioRequest);
        } catch (Exception ex) {
            HomeScreen.searchHistory.remove(mUrlLink);
            HomeScreen.contextEntries.remove(contextEntry);
            if (registered != null) activity.unregisterReceiver(registered);
            Toast.makeText(activity, "Download Manager is disabled", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This function is used to open music file in offline
     */
    public static void openAudioFile(File urlLink, Context ctx) {
        try {
            // A content URI plus FLAG_GRANT_READ_URI_PERMISSION lets an outside player read the
            // app's file.
            Uri uri = FileProvider.getUriForFile(ctx, "com.garritia.selmetro.app.provider", urlLink);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "audio/*");
            intent.setAction(Intent.ACTION_VIEW);
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, R.string.please_install_music_player, Toast.LENGTH_SHORT).show();
        }
    }
}
