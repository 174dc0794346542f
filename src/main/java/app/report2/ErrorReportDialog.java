/*
 * Reports a problem either to a remote endpoint or to the user. For PDF_NOT_DOWNLOADED it only
 * starts a RemoteRequestTask on the shared thread pool and returns. For any other type it shows a
 * dialog whose Report button opens a send-email chooser. The email body depends on the error type,
 * and the subject is added when one is given.
 */
package app.report2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;

import app.network.RemoteRequestTask;

import app.preferences.ErrorType;

import text.TextBuilder;

public final class ErrorReportDialog {
    public static final void reportProblem(final Context context, String message, final String subject, final ErrorType errorType, final String... args) {
        if (errorType == ErrorType.PDF_NOT_DOWNLOADED) {
            // The args array is read by index here, so it needs at least three entries, and they
            // are sent in the order args[1], args[0], args[2].
            new RemoteRequestTask(context, "reportDownloadProblem", Boolean.FALSE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args[1], args[0], args[2]);
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.VisionAppTheme_Base_AlertDialog));
            builder.setMessage(message);
            builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton("Report", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/html");
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"reports@support.example"});
                    ErrorType errorType2 = errorType;
                    String[] details = args;
                    String body;
                    switch (errorType2) {
                        case PDF_NOT_DOWNLOADED: {
                            StringBuilder text = TextBuilder.start("Dear Support Team, \n\nI am unable to download ");
                            String path = details[0];
                            // Takes the file name after the last slash of details[0], so
                            // a/b/report.pdf gives report.pdf, and takes details[1] with
                            // underscores turned to spaces. It then adds an Id made of 109, an
                            // underscore and the device's SDK level, for example 109_33.
                            body = text.append(path.substring(path.lastIndexOf("/") + 1).trim())
                                    .append(" file. \n\n It is a ").append(details[1].replaceAll("_", " "))
                                    .append(" file. \n\n Id = ").append(109).append("_")
                                    .append(Build.VERSION.SDK_INT).toString();
                            break;
                        }
                        case TYPED_ANSWER_NOT_SUBMITTED:
                            body = "I was not able to submit the following answer, please look into it - \n\n " + details[0];
                            break;
                        default:
                            // Any other error type sends an empty body.
                            body = "";
                            break;
                    }
                    intent.putExtra("android.intent.extra.TEXT", body);
                    String emailSubject = subject;
                    // A null subject leaves the intent without a subject extra.
                    if (emailSubject != null) {
                        intent.putExtra("android.intent.extra.SUBJECT", emailSubject);
                    }
                    context.startActivity(Intent.createChooser(intent, "Send email"));
                }
            });
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
