/*
 * Static helpers that open local PDFs and images in another app and start downloads. Opening goes
 * through a FileProvider content URI with read permission granted to the viewer. The first PDF
 * open shows a one-time intro dialog. startDownload records each download in three shared static
 * lists on HomeScreen, registers a PdfCompleteReceiver for the system's DOWNLOAD_COMPLETE
 * broadcast, and queues the request with DownloadManager. If queueing fails, it undoes those
 * records and releases the receiver. Opening and downloading both send an analytics event through
 * trackDownloadEvent, which drops some types.
 */
package app.pdf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.preferences.MaterialType;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.model.ContextEntry;
import app.auth.AnalyticsHelper;
import app.remote.CompletionCallback;
import app.storage.AppStorage;
import app.storage.LoginPreferences;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.resources.vam.VAMListActivity;
import com.garritia.selmetro.app.background.PdfCompleteReceiver;
import com.garritia.selmetro.app.component.dailynews.activity.DailyNewsListActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;


import java.io.File;

import org.json.JSONObject;


import android.view.ContextThemeWrapper;

public final class PdfHelper {
    public static void checkIntroAndOpen(File file, Context context) {
        // The long-click intro is shown once before a PDF is opened
        if (!((Boolean) LoginPreferences.getInstance(context).getValue(PrefType.BOOLEAN, PrefKey.MESSAGE_SHOWN_LONG_CLICK_INTRO)).booleanValue()) {
            // The cast requires context to be an Activity while the intro is unshown. If the
            // activity is finishing, the PDF opens without the dialog and the flag stays unset, so
            // the intro appears at the next open.
            if (!((Activity) context).isFinishing()) {
                // Because the dialog cannot be cancelled, OK is the only way out, and
                // LongClickIntroListener then marks the intro shown and opens the file.
                new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.VisionAppTheme_Base_AlertDialog)).setCancelable(false).setMessage(context.getResources().getString(R.string.long_click_intro_text)).setPositiveButton("OK", new LongClickIntroListener(file, context)).show();
                return;
            }
            openPdf(file, context);
            return;
        }
        openPdf(file, context);
    }

    /**
     * A download started here has no completion callback.
     */
    public static void downloadFile(Context context, MaterialType materialType, String url, String title, String type, String resourceId) {
        startDownload(context, url, title, materialType, null, type, resourceId);
    }

    public static void openFile(Context context, File file, String type) {
        file.getName();
        checkIntroAndOpen(file, context);
        // Title, category and resourceId are null here, so the event carries only the file name,
        // type and "open".
        trackDownloadEvent(context, file.getName(), null, null, type, "open", null);
    }

    public static void openFromLibrary(Context context, File file, String title, MaterialType materialType, String type, String resourceId) {
        checkIntroAndOpen(file, context);
        trackDownloadEvent(context, file.getName(), title, materialType, type, "open", resourceId);
    }

    public static void openImage(File file, Context context) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths; only ActivityNotFoundException is caught below.
        Uri uri = FileProvider.getUriForFile(context, "com.garritia.selmetro.app.provider", file);
        Intent intent2 = new Intent();
        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent2.setDataAndType(uri, "image/*");
        intent2.setAction("android.intent.action.VIEW");
        try {
            context.startActivity(intent2);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_pdf_reader_found, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openPdf(File file, Context context) {
        // Only "%20" is turned back into a space before the URI is built, e.g.
        // ".../My%20Notes.pdf" becomes ".../My Notes.pdf"; other escapes stay as they are.
        String replaceAll = file.toString().replaceAll("%20", " ");
        Uri uri = FileProvider.getUriForFile(context, "com.garritia.selmetro.app.provider", new File(replaceAll));
        Intent intent = new Intent();
        // The read grant lets the receiving viewer open the content URI without holding storage
        // permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        intent.setAction("android.intent.action.VIEW");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_pdf_reader_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tracking and the three shared records happen before the file name is checked, so they are in
     * place before the receiver could fire.
     */
    public static void startDownload(Context context, String url, String title, MaterialType materialType, CompletionCallback completionCallback, String type, String resourceId) {
        CompletionCallback completionCallback2;
        String requestTitle = title;
        Toast.makeText(context, R.string.download_started, Toast.LENGTH_SHORT).show();
        trackDownloadEvent(context, url, requestTitle, materialType, type, "download", resourceId);
        HomeScreen.searchHistory.add(url);
        ContextEntry contextEntry = new ContextEntry(url, materialType, context);
        HomeScreen.contextEntries.add(contextEntry);
        // PdfCompleteReceiver finds the material type, and so the folder, of the finished download here.
        HomeScreen.PendingDownload pendingDownload = new HomeScreen.PendingDownload(url, materialType);
        HomeScreen.pendingDownloads.add(pendingDownload);
        // The file name is the text after the last '/', e.g. ".../pdfs/ch1.pdf" gives "ch1.pdf". A
        // URL ending in '/' gives an empty name and nothing is queued, though the tracking and
        // records above are already done.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (fileName.length() != 0) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // DownloadManager shows the title in its notification, and a null title becomes an
            // empty one.
            if (requestTitle == null) {
                requestTitle = "";
            }
            request.setTitle(requestTitle);
            request.allowScanningByMediaScanner();
            // A value of 1 is DownloadManager's VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the
            // notification stays up after the download finishes.
            request.setNotificationVisibility(1);
            try {
                // If setting the destination throws IllegalStateException, the request keeps
                // DownloadManager's default location and the error is only logged.
                request.setDestinationUri(Uri.fromFile(AppStorage.getFile(materialType, fileName)));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // "download" is the DOWNLOAD_SERVICE name.
            DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
            PdfCompleteReceiver registered = null;
            try {
                // Only these screens receive the completion callback
                if ((context instanceof HomeScreen) || (context instanceof VAMListActivity) || (context instanceof DailyNewsListActivity)) {
                    completionCallback2 = completionCallback;
                } else {
                    completionCallback2 = null;
                }
                // The receiver gets the file name and url to match the finished download, and a
                // callback only when the screen check above passed.
                PdfCompleteReceiver pdfCompleteReceiver = new PdfCompleteReceiver(fileName, completionCallback2, url);
                // API 33 and above use the overload that takes an export flag; RECEIVER_EXPORTED
                // lets the system's DOWNLOAD_COMPLETE broadcast reach this receiver.
                if (Build.VERSION.SDK_INT > 32) {
                    context.registerReceiver(pdfCompleteReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(pdfCompleteReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
                }
                // This is set only after registration succeeds, so the rollback below unregisters
                // only a receiver that is actually registered.
                registered = pdfCompleteReceiver;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                // When enqueue throws, nothing is downloaded, and the user is offered to view the
                // file online instead.
                downloadManager.enqueue(request);
            } catch (Exception e3) {
                // The searchHistory, contextEntries and pendingDownloads records added above are
                // rolled back.
                HomeScreen.searchHistory.remove(url);
                HomeScreen.contextEntries.remove(contextEntry);
                HomeScreen.pendingDownloads.remove(pendingDownload);
                // The receiver registered above is released too: no completion will come.
                if (registered != null) context.unregisterReceiver(registered);
                // Choosing Yes hands the url to DriveViewerListener; No only closes the dialog.
                new AlertDialog.Builder(context).setTitle(R.string.pdf_show_online_dialog_title).setMessage(R.string.pdf_show_online_dialog_question).setNegativeButton(R.string.no, null).setPositiveButton(R.string.yes, new DriveViewerListener(context, url)).show();
                e3.printStackTrace();
            }
        }
    }

    /**
     * The type must be non-null, because a null type throws at the first equals and the catch
     * below only logs it, so no event is sent. The types "misc", "vam" and "toppers" are logged
     * only from HomeScreen, "filter_out" is never logged, and any other type is logged from any
     * context.
     */
    public static void trackDownloadEvent(Context context, String pdfKey, String title, MaterialType materialType, String type, String action, String resourceId) {
        try {
            if (type.equals("misc") || type.equals("vam") || type.equals("toppers") || type.equals("filter_out")) {
                if (!(context instanceof HomeScreen)) {
                    return;
                }
                if (type.equals("filter_out")) {
                    return;
                }
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("pdf_key", pdfKey);
            // Category, title and resourceId keys are added only when non-null, so events may
            // carry fewer fields.
            if (materialType != null) {
                jSONObject.put("category", materialType.toString());
            }
            if (title != null) {
                jSONObject.put("title", title);
            }
            jSONObject.put("type", type);
            if (resourceId != null) {
                jSONObject.put("resoucesId", resourceId);
            }
            jSONObject.put("action", action);
            // The event goes to the "downloads" event name with the JSON built above.
            new AnalyticsHelper(context, 0).logAnalyticsEvent(jSONObject, "downloads");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
