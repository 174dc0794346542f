/*
 * Handles a click that confirms submitting the test shown in SampleQuestion. With a connection it
 * sets the activity's timeUp flag, picks the total-submission URL by whether ixlaliaTestData is
 * set, and starts the activity's SyncTask with that URL and the action "submit_test". Without a
 * connection it only shows a toast.
 */
package com.garritia.selmetro.app.activity.test;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.api2.ApiEndpoints;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

public final class SubmitConfirmListener implements View.OnClickListener {
    public final SampleQuestion sampleQuestion;
    public final AlertDialog confirmDialog;

    public SubmitConfirmListener(SampleQuestion sampleQuestion, AlertDialog confirmDialog) {
        this.sampleQuestion = sampleQuestion;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        if (ConnectivityReceiver.isConnected()) {
            this.sampleQuestion.timeUp = true;
            String submitTotalUrl = null;
            // Tests with ixlaliaTestData post to the custom total endpoint; all others use the
            // standard one.
            if (sampleQuestion.ixlaliaTestData == null)
                submitTotalUrl = ApiEndpoints.submitTotalUrl;
            else
                submitTotalUrl = ApiEndpoints.ptCustomSubmitTotalUrl;

            sampleQuestion.new SyncTask().execute(new String[]{submitTotalUrl, "submit_test"});
        } else {
            Toast.makeText(SubmitConfirmListener.this.sampleQuestion, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed in both branches, so an offline tap also closes it and
        // submitting needs the dialog opened again.
        confirmDialog.dismiss();
    }
}
