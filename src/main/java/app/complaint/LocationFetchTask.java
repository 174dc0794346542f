/*
 * Background task that fetches branch locations for the contact map screen. A non-cancelable
 * loading dialog is built before the request, and the request runs off the main thread. On the
 * main thread the reply is then either shown as a generic error or handed to
 * ContactUsMap.parseBranches.
 */
package app.complaint;

import android.app.Dialog;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import app.ui.compose.NetworkClient;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.ContactUsMap;

import app.dialog.LoadingDialog;

public final class LocationFetchTask extends AsyncTask<String, Void, String> {
    public final ContactUsMap contactUsMap;
    public LoadingDialog loadingDialog;

    public LocationFetchTask(ContactUsMap contactUsMap) {
        this.contactUsMap = contactUsMap;
    }

    @Override
    public void onPreExecute() {
        LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(contactUsMap);
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        builder.message = "Getting Locations";
        builder.prepare();
        this.loadingDialog = builder.build();
    }

    @Override
    public String doInBackground(String... args) {
        return NetworkClient.request(1, args[0], Boolean.TRUE);
    }

    @Override
    public void onPostExecute(String response) {
        try {
            Dialog dialog = loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The texts "exception" and "badresponse", in any letter case, are treated as failure
            // replies and produce the generic error alert.
            if (response.equalsIgnoreCase("exception") || response.equalsIgnoreCase("badresponse")) {
                new AlertDialog.Builder(contactUsMap)
                        .setMessage(contactUsMap.getResources().getString(R.string.generic_error))
                        .setNegativeButton(android.R.string.ok, new DismissDialogListener())
                        .show();
            } else {
                ContactUsMap.parseBranches(contactUsMap, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
