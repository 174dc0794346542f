/*
 * Observes LiveData values and handles each according to kind. One branch asks a test submitter to
 * submit when a true flag arrives. The other applies a test-loading result to a sample-question
 * activity: it closes the loading dialog, then shows the questions, a confirm dialog or a message
 * dialog.
 */
package ui;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.ActionClickListener;
import app.test.submit.DialogActionListener;
import app.test.submit.TestSubmitter;
import app.torrador.IxlaliaTakeTest;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.SampleQuestion;

import dialogclicks.CancelListener;

import java.util.ArrayList;

/**
 * kind picks the branch and the types it expects: 1 a
 * TestSubmitter with a Boolean, any other value a SampleQuestion with an IxlaliaTakeTest. Other
 * types throw ClassCastException.
 */
public final class ChangeObserver implements Observer {
    public final int kind;
    public final Object target;

    public ChangeObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            // kind 0: player SDK internals merged here by the minifier, never constructed by the app
            case 1: {
                TestSubmitter submitter = (TestSubmitter) target;
                Boolean shouldSubmit = (Boolean) t;
                Intrinsics.checkNotNullParameter(submitter, "this$0");
                // A null Boolean fails this check and throws before any submission; false does
                // nothing.
                Intrinsics.checkNotNullExpressionValue(shouldSubmit, "it");
                if (shouldSubmit) {
                    submitter.submitOnTimeout();
                }
                return;
            }
            default: {
                SampleQuestion activity = (SampleQuestion) target;
                IxlaliaTakeTest result = (IxlaliaTakeTest) t;
                // A null result is ignored, which leaves any loading dialog on screen.
                if (result != null) {
                    try {
                        Dialog dialog = activity.loadingDialog;
                        if (dialog != null && dialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                        // On success the submit config is stored and the question list is passed
                        // on. Otherwise forceCreate must be exactly TRUE for the confirm dialog,
                        // so null or FALSE falls through to the message dialog.
                        if (result.apiResponse.success) {
                            activity.testInfo = result.submitConfig;
                            activity.onFilterSelected("sample_question", (ArrayList) result.list);
                        } else if (Boolean.TRUE.equals(result.forceCreate)) {
                            // The dialog cannot be cancelled by back press or an outside touch, so
                            // the user must choose Cancel or Continue; Continue's listener
                            // receives the same result.
                            new AlertDialog.Builder(activity).setCancelable(false).setMessage(result.apiResponse.message)
                                    .setNegativeButton("Cancel", new CancelListener(2, activity))
                                    .setPositiveButton("Continue", new DialogActionListener(0, activity, result)).show();
                        } else {
                            // The dialog is shown before its views are looked up, because an
                            // AlertDialog builds its content only on show, and findViewById
                            // returns null before that.
                            AlertDialog successDialog = new AlertDialog.Builder(activity).setCancelable(false)
                                    .setView(R.layout.sample_question_popup_success).show();
                            Button button = (Button) successDialog.findViewById(R.id.sample_question_button_ok);
                            TextView view = (TextView) successDialog.findViewById(R.id.sample_questions_success_message);
                            button.setText("OK");
                            view.setText(result.apiResponse.message);
                            button.setOnClickListener(new ActionClickListener(1, activity, successDialog));
                        }
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }
                return;
            }
        }
    }
}
