/*
 * Reports a failure in one of two ways, depending on the error type. PDF_NOT_DOWNLOADED shows
 * nothing and hands three of the varargs to a background ReportProblemTask. Every other type shows
 * an alert dialog with Dismiss and Report choices. Report builds a send-email intent whose body
 * depends on the type, adds the caller's subject when it is non-null, and opens a chooser.
 */
package com.garritia.selmetro.app.skeleton.policy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import tasks.ReportProblemTask;

import com.garritia.selmetro.app.R;

public final class ErrorReporter {

	public enum ErrorType {
		PDF_NOT_DOWNLOADED, TYPED_ANSWER_NOT_SUBMITTED, NO_QUESTIONS_IN_TEST, TEST_DURATION_0, AUTO_LOGOUT;
	}

	public static void report(final Context context, String message, final String subject, final ErrorType type, final String... args) {

		if (type == ErrorType.PDF_NOT_DOWNLOADED) {

			// Needs at least three args, or it throws ArrayIndexOutOfBoundsException; they are
			// passed in the order args[1], args[0], args[2]. The thread-pool executor runs the
			// task in parallel instead of queuing it behind other AsyncTasks.
			new ReportProblemTask(context, "reportDownloadProblem", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
			        args[1], args[0], args[2] });
		} else {

			// A BadTokenException, thrown when the context's window can no longer host a dialog,
			// is only printed, so in that case the report is dropped.
			try {

				new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.VisionAppTheme_Base_AlertDialog)).b(message)
				        .a("Dismiss", new DialogInterface.OnClickListener() {

					        @Override
					        public final void onClick(final DialogInterface dialog, int which) {
						        dialog.dismiss();
					        }
				        }).b("Report", new DialogInterface.OnClickListener() {

					@Override
					public final void onClick(DialogInterface dialog, int which) {

						final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
						emailIntent.setType("text/html");
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "reports@studyhub.example" });

						String emailMessage = "";
						// TYPED_ANSWER_NOT_SUBMITTED quotes args[0] in the body, while AUTO_LOGOUT
						// and the types with no case send an empty body.
						switch (type) {
						case AUTO_LOGOUT:

							break;

						case TYPED_ANSWER_NOT_SUBMITTED:

							emailMessage = "I was not able to submit the following answer, please look into it - \n\n " + args[0];
							break;

						case PDF_NOT_DOWNLOADED:

							emailMessage = "Dear StudyHub Team, \n" + "\n" + "I am unable to download "
							        + args[0].substring(args[0].lastIndexOf("/") + 1).trim() + " file. " + "\n" + "\n"
							        + " It is a " + args[1].replaceAll("_", " ") + " file. \n\n Id = 27_" + Build.VERSION.SDK_INT;
							break;

						default:
							break;
						}

						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailMessage);
						// A null subject leaves EXTRA_SUBJECT unset.
						if (subject != null) {
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
						}
						// The chooser lets the user pick the sending app, and context must be able
						// to start activities.
						context.startActivity(Intent.createChooser(emailIntent, "Send email"));
					}
				}).b();
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}

	}

}
