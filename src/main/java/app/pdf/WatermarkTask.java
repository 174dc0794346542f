/*
 * Stamps a text watermark on each page of a downloaded PDF on a background thread, optionally
 * encrypts the result, then moves it into app storage and reports the outcome to the download
 * service. onPreExecute shows a WatermarkProgressDialog. doInBackground sets the cache folder and
 * calls watermarkPdf, which publishes "-1" and then each finished page index for onProgressUpdate
 * to show. onPostExecute ignores the returned string and relies on outputFile: it copies the
 * result to AppStorage's file for category and pdfKey, refreshes the hosting screen's list and
 * opens the file. It then uses static state of s3BucketManagerService to mark the download done,
 * retry it or give up, and start the next queued one.
 */
package app.pdf;

import android.content.Context;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import animation.ProgressAnimation;

import app.calendar.format.FileCopier;
import app.dialogs.WatermarkProgressDialog;
import app.model.ActionRequest;
import app.model3.ProtectedDocument;
import app.preferences.MaterialType;
import app.preferences.NoticeCategory;
import app.question.StudyMaterialFragment;
import app.storage.AppStorage;

import com.tom_roush.pdfbox.io.IOUtils;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.DiscussionHandoutActivity;
import com.garritia.selmetro.app.activity.classroom.AllClassroomHandoutsActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;
import com.garritia.selmetro.app.activity.mains.MainsGoodCopiesActivity;
import com.garritia.selmetro.app.activity.mains.MainsSection;
import com.garritia.selmetro.app.activity.resources.StudentMaterialPackageDetail;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.skeleton.calcium.AppController;
import com.garritia.selmetro.app.skeleton.potassium.s3BucketManagerService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import androidx.core.app.NotificationCompat;

import util.FormatUtils;

public final class WatermarkTask extends AsyncTask {
    public Context context;
    public MaterialType category;

    /**
     * Key into s3BucketManagerService's request, queue and notification-builder maps, and also the
     * notification id.
     */
    public Integer downloadId;

    /**
     * Set from the loaded document; it bounds the page loop and becomes the progress bar's
     * maximum.
     */
    public Integer pageCount = 0;
    public String pdfKey;
    /**
     * Stays null unless watermarkPdf returns a file; onPostExecute decides success from it.
     */
    public File outputFile;
    public WatermarkProgressDialog progressDialog;
    public String sourcePath;
    /**
     * Must be set before watermarkPdf runs, since the output folder path is built from it;
     * doInBackground does this.
     */
    public File watermarkDir;

    /**
     * Supplies the watermark text, angle, X/Y offsets and optional password.
     */
    public ProtectedDocument watermarkSettings;

    /**
     * str is the path of the downloaded source file, and str2 is the file name used both for the
     * output and for the AppStorage target.
     */
    public WatermarkTask(Context context2, String str, String str2, MaterialType materialType, Integer downloadId2, ProtectedDocument protectedDocument) {
        this.context = context2;
        this.sourcePath = str;
        this.pdfKey = str2;
        this.category = materialType;
        this.downloadId = downloadId2;
        this.watermarkSettings = protectedDocument;
    }

    /**
     * Returns null when the source file is missing, a page cannot be fetched or the PDF cannot be
     * loaded, encrypted or saved; otherwise returns a file that exists.
     */
    public final File watermarkPdf(Context context2, String path, String fileName) {
        File file2 = new File(path);
        FileInputStream inputStream = null;
        try {
            file2.exists();
            FormatUtils.logPath(file2.toString());
            // A missing source returns null before any output folder or file is made.
            if (!file2.exists()) {
                return null;
            }
            inputStream = new FileInputStream(file2);
        } catch (IOException e) {
            e.printStackTrace();
            e.toString();
        }
        // Output goes to "<cache>/SelmeTro/watermarked", created on demand.
        File file3 = new File(this.watermarkDir + "/watermarked");
        if (!file3.exists()) {
            file3.mkdirs();
        }
        File file4 = new File(file3, fileName);
        file3.toString();
        file4.toString();
        try {
            // The source bytes are first written to the target file; the save further down later
            // writes the finished document over the same file.
            FileOutputStream fileOutputStream = new FileOutputStream(file4);
            byte[] bArr = new byte[1024];
            inputStream.read(bArr);
            while (true) {
                int read = inputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.close();
            inputStream.close();
            file4.exists();
        } catch (IOException e2) {
            System.out.print("Copy assets : IOException" + e2.getMessage());
            e2.printStackTrace();
        }
        PDDocument load = null;
        PDDocument pDDocument2 = null;
        try {
            PDDocument pDDocument = null;
            // "-1" makes onProgressUpdate show the dialog before page updates start.
            publishProgress(new String[]{"-1"});
            // PDFBox on Android needs its resource loader set up with a context before documents
            // load and fonts are used.
            PDFBoxResourceLoader.init(context2);
            load = PDDocument.load(file2);
            pDDocument2 = new PDDocument();
            this.pageCount = Integer.valueOf(load.getNumberOfPages());
            WatermarkProgressDialog watermarkProgressDialog = this.progressDialog;
            // Total and bar maximum are set to the page count before the loop, so each page index
            // published later has a scale; a 12-page file gives a maximum of 12.
            watermarkProgressDialog.total = this.pageCount;
            watermarkProgressDialog.progressBar.setMax(watermarkProgressDialog.total);
            watermarkProgressDialog.progressAnimation = new ProgressAnimation(watermarkProgressDialog.progressBar);
            watermarkProgressDialog.progressAnimation.fromValue = 0.0f;
            int i2 = 0;
            while (i2 < this.pageCount.intValue()) {
                PDPage pDPage2;
                try {
                    // If any page cannot be fetched, both documents are closed and null is
                    // returned at once.
                    pDPage2 = load.getDocumentCatalog().getPages().get(i2);
                } catch (Exception e4) {
                    e4.printStackTrace();
                    e4.getCause();
                    IOUtils.closeQuietly(load);
                    IOUtils.closeQuietly(pDDocument2);
                    return null;
                }
                // The arguments append after the page's existing content, compress the stream and
                // reset the graphics state, so transforms left by the page do not move or skew the
                // watermark.
                PDPageContentStream pDPageContentStream = new PDPageContentStream(load, pDPage2, true, true, true);
                String watermarkText = this.watermarkSettings.getWatermarkText();
                PDFont pDFont = PDType1Font.HELVETICA;
                float width = pDPage2.getMediaBox().getWidth();
                float height = pDPage2.getMediaBox().getHeight();
                // The horizontal centre of the media box is where the text is placed from.
                float f = width / 2.0f;
                float stringWidth;
                // Fall back to Courier Bold, then to Android's own text measurement
                try {
                    stringWidth = pDFont.getStringWidth(watermarkText);
                } catch (Exception e5) {
                    e5.printStackTrace();
                    pDFont = PDType1Font.COURIER_BOLD;
                    try {
                        stringWidth = pDFont.getStringWidth(watermarkText);
                    } catch (Exception e6) {
                        e6.printStackTrace();
                        stringWidth = new Paint().measureText(watermarkText);
                    }
                }
                float f2 = height / 2.0f;
                pDPageContentStream.beginText();
                // The 14-point size here must match the 14.0f used in the width sums below.
                pDPageContentStream.setFont(pDFont, 14.0f);
                // Four components make this a CMYK colour with only black at 0.255, a light grey.
                pDPageContentStream.setNonStrokingColor(0.0d, 0.0d, 0.0d, 0.255d);
                // A null or zero angle takes the straight branch below; any other angle rotates
                // the text.
                if (this.watermarkSettings.getWatermarkAngle() != null && this.watermarkSettings.getWatermarkAngle().intValue() != 0) {
                    double radians = Math.toRadians(this.watermarkSettings.getWatermarkAngle().intValue());
                    double x = f + this.watermarkSettings.getWatermarkX().intValue();
                    // Font widths are in thousandths of text space per point, so a stringWidth of
                    // 5000 at 14 points is 5000*14/1000 = 70 points.
                    double textWidth = stringWidth * 14.0f / 1000.0f;
                    // atan(height/width) is the angle of the page diagonal. For 595x842 it is
                    // about 54.8 degrees, with cos ≈ 0.577 and sin ≈ 0.817, so a 70-point text
                    // starts about 20.2 left of and 28.6 below the centre plus the X/Y offsets.
                    double ratio = height / width;
                    // Start point is moved back by half the text width along the page diagonal
                    pDPageContentStream.setTextRotation(radians, x - Math.cos(Math.atan(ratio)) * textWidth / 2.0d,
                            f2 + this.watermarkSettings.getWatermarkY().intValue() - textWidth * Math.sin(Math.atan(ratio)) / 2.0d);
                } else {
                    // Straight text is centred horizontally, e.g. 297.5 - 70/2 = 262.5. Its y is
                    // getWatermarkY itself, measured from the page bottom, and getWatermarkX is
                    // not used here.
                    pDPageContentStream.setTextRotation(0.0d, f - stringWidth * 14.0f / 1000.0f / 2.0f, this.watermarkSettings.getWatermarkY().intValue());
                }
                pDPageContentStream.showText(watermarkText);
                pDPageContentStream.endText();
                // The stream is closed before the page is imported, so the copied page carries the
                // finished watermark.
                pDPageContentStream.close();
                // The stamped page goes into the new document, but its content still comes from
                // load, which is why load is closed only after the save.
                pDDocument2.importPage(pDPage2);
                // The zero-based index of the page just finished is reported.
                publishProgress(new String[]{String.valueOf(i2)});
                i2++;
            }
            if (this.watermarkSettings.getPasswordProtected()) {
                AccessPermission accessPermission2 = new AccessPermission();
                accessPermission2.setCanPrint(true);
                // PDFBox takes the owner password first and the user password second. The
                // protection password is therefore needed to open the file, and printing stays
                // allowed.
                StandardProtectionPolicy standardProtectionPolicy2 = new StandardProtectionPolicy("", this.watermarkSettings.getProtectionPassword(), accessPermission2);
                // A 128-bit key selects AES encryption in PDFBox.
                standardProtectionPolicy2.setEncryptionKeyLength(128);
                standardProtectionPolicy2.setPermissions(accessPermission2);
                PDDocument pDDocument4 = pDDocument2;
                pDDocument4.protect(standardProtectionPolicy2);
                pDDocument = pDDocument4;
            } else {
                pDDocument = pDDocument2;
            }
            // The new document is saved and closed first, and the source document is closed last.
            pDDocument.save(file4);
            pDDocument.close();
            load.close();
        } catch (IOException e5) {
            // On any I/O failure, both documents are closed quietly, and both the target and the
            // source file are deleted before returning null.
            e5.printStackTrace();
            IOUtils.closeQuietly(pDDocument2);
            IOUtils.closeQuietly(load);
            file4.delete();
            file2.delete();
            return null;
        }
        // The downloaded source is deleted only after a successful save.
        file2.delete();
        if (!file4.exists()) {
            try {
                file4.createNewFile();
            } catch (IOException e6) {
                e6.printStackTrace();
            }
        }
        file4.exists();
        return file4;
    }

    @Override
    public final Object doInBackground(Object[] strArr) {
        Object[] strArr2 = strArr;
        try {
            // The folder is set before the call because watermarkPdf builds its output path from
            // it.
            this.watermarkDir = new File(this.context.getCacheDir(), "SelmeTro");
            this.outputFile = watermarkPdf(this.context, this.sourcePath, this.pdfKey);
        } catch (NullPointerException | IllegalArgumentException e) {
            e.printStackTrace();
            File file = this.outputFile;
            if (file != null && file.exists()) {
                this.outputFile.delete();
            }
            this.outputFile = null;
        } catch (Exception e2) {
            e2.printStackTrace();
            File file2 = this.outputFile;
            if (file2 != null && file2.exists()) {
                this.outputFile.delete();
            }
            this.outputFile = null;
        }
        // The result is always an empty string; onPostExecute reads outputFile, not this value.
        return "";
    }

    @Override
    public final void onPostExecute(Object obj) {
        String result = (String) obj;
        // This is the final location in app storage for the category and key, and it is also
        // checked below to judge success.
        File file = AppStorage.getFile(this.category, this.pdfKey);
        file.toString();
        Objects.toString(this.outputFile);
        try {
            // dismiss can throw once the dialog's window is gone, for example after the activity
            // ends, so the failure is only logged.
            this.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file2 = this.outputFile;
        if (file2 != null && file2.exists()) {
            try {
                this.outputFile.exists();
                file.exists();
                // The temporary file is copied to the target and then deleted. A copy error is
                // only logged, and the screen refresh and open still follow.
                FileCopier.copyFile(this.outputFile, file);
                this.outputFile.exists();
                file.exists();
                this.outputFile.delete();
                this.outputFile.exists();
                file.exists();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (this.watermarkSettings.getPasswordProtected()) {
                Toast.makeText(this.context, R.string.open_password_protected_files, Toast.LENGTH_LONG).show();
            }
            Context context2 = this.context;
            // Only the first matching screen type has its list adapter refreshed, so a row can
            // show the file's new state.
            if (context2 instanceof HomeScreen) {
                if (((HomeScreen) context2).getSupportFragmentManager() != null) {
                    Fragment fragment = ((HomeScreen) this.context).getSupportFragmentManager().findFragmentById(R.id.fragment);
                    if (fragment != null && (fragment instanceof StudyMaterialFragment)) {
                        StudyMaterialFragment studyMaterialFragment = (StudyMaterialFragment) fragment;
                        String key = this.pdfKey;
                        // pdfKey is taken out of the shared HomeScreen.searchHistory before the
                        // study-material list is redrawn.
                        if (HomeScreen.searchHistory.contains(key)) {
                            HomeScreen.searchHistory.remove(key);
                        }
                        studyMaterialFragment.adapter.notifyDataSetChanged();
                    }
                }
            } else if (context2 instanceof StudentMaterialPackageDetail) {
                RecyclerView.Adapter materialAdapter = ((StudentMaterialPackageDetail) context2).materialAdapter;
                if (materialAdapter != null) {
                    materialAdapter.notifyDataSetChanged();
                }
            } else if (context2 instanceof ClassroomVideoActivity && ((ClassroomVideoActivity) context2).handoutsAdapter != null) {
                BaseAdapter baseAdapter = ((ClassroomVideoActivity) context2).handoutsAdapter;
                baseAdapter.notifyDataSetChanged();
            } else if (context2 instanceof AllClassroomHandoutsActivity) {
                ((AllClassroomHandoutsActivity) context2).adapter.notifyDataSetChanged();
            } else if (context2 instanceof DiscussionHandoutActivity) {
                ((DiscussionHandoutActivity) context2).handoutAdapter.notifyDataSetChanged();
            } else if (context2 instanceof MainsSection) {
                ((MainsSection) context2).testAdapter.notifyDataSetChanged();
            } else if (context2 instanceof MainsGoodCopiesActivity) {
                ((MainsGoodCopiesActivity) context2).goodCopiesAdapter.notifyDataSetChanged();
            }
            file.toString();
            // The file is opened with a null type, so the intro check and the open run, and no
            // analytics event is sent.
            PdfHelper.openFile(this.context, file, null);
        }
        // Success is judged by whether the target exists, so a target left from an earlier
        // download also counts as success.
        Boolean fileExists = Boolean.valueOf(file.exists());
        Integer num = this.downloadId;
        // When the service has been cancelled, none of the notification or queue bookkeeping below
        // happens.
        if (!s3BucketManagerService.cancelled) {
            NotificationCompat.Builder notificationBuilder = s3BucketManagerService.notificationBuilders.get(num);
            // Notification channel id of the category
            NoticeCategory noticeCategory = NoticeCategory.DOWNLOADS;
            String channelId;
            // The category is fixed to DOWNLOADS, so the channel is always "902".
            switch (noticeCategory) {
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
            notificationBuilder.setChannelId(channelId);
            // On success, the request leaves both maps, the notification becomes dismissable with
            // a full bar, and the next queued download starts.
            if (fileExists.booleanValue()) {
                s3BucketManagerService.pendingRequests.remove(num);
                s3BucketManagerService.queuedIds.remove(num);
                notificationBuilder.setContentText("Download complete. Swipe to dismiss.");
                notificationBuilder.setOngoing(false);
                notificationBuilder.setProgress(1, 1, false);
                s3BucketManagerService.notificationManager.notify(num.intValue(), notificationBuilder.build());
                s3BucketManagerService.startNextQueued();
            } else {
                ActionRequest actionRequest = s3BucketManagerService.pendingRequests.get(num);
                // Failed requests are restarted while attempts is below 6. A request at 5 is
                // retried as 6, and the next failure at 6 gives up, shows a toast and posts a
                // failure notification.
                if (actionRequest.attempts < 6) {
                    actionRequest.attempts++;
                    s3BucketManagerService.pendingRequests.put(num, actionRequest);
                    s3BucketManagerService.startDownload(actionRequest);
                } else {
                    s3BucketManagerService.pendingRequests.remove(num);
                    s3BucketManagerService.queuedIds.remove(num);
                    s3BucketManagerService.startNextQueued();
                    Toast.makeText(AppController.appContext, R.string.pdf_watermarking_failed, Toast.LENGTH_SHORT).show();
                    notificationBuilder.setContentText("Download failed. Please try again.");
                    notificationBuilder.setOngoing(false);
                    notificationBuilder.setProgress(1, 1, false);
                    s3BucketManagerService.notificationManager.notify(num.intValue(), notificationBuilder.build());
                }
            }
            // The active transfer session for this id is removed whether the download succeeded,
            // will retry or gave up.
            s3BucketManagerService.activeTransfers.remove(s3BucketManagerService.findSession(num.intValue()));
        }
    }

    /**
     * The dialog is made and shown here, on the main thread before doInBackground starts, since the
     * background work sets up its bar right after asking for it ("-1").
     */
    @Override
    public final void onPreExecute() {
        this.progressDialog = new WatermarkProgressDialog(this.context);
        this.progressDialog.show();
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        // Values are strings: "-1" asks for the dialog to be shown, and anything else is a
        // finished page index passed on to the dialog.
        String[] strArr = (String[]) objArr;
        try {
            if (strArr[0].equals("-1")) {
                // The dialog is created here only if onPreExecute did not leave one.
                if (this.progressDialog == null) this.progressDialog = new WatermarkProgressDialog(this.context);
                this.progressDialog.show();
                return;
            }
            WatermarkProgressDialog watermarkProgressDialog = this.progressDialog;
            // Page updates are dropped when there is no dialog; any exception while updating is
            // only logged.
            if (watermarkProgressDialog != null) {
                watermarkProgressDialog.animateProgress(strArr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
