/*
 * Fetches the current affairs list for a fragment's category in the background and hands it back
 * to that fragment. onPreExecute builds a non-cancelable progress dialog, and doInBackground
 * requests the category URL through NetworkClient. onPostExecute dismisses the dialog, then either
 * shows the fragment's "Could not connect" status or stores the text and calls
 * CurrentAffairsFragment.populateList.
 */
package app.newsfeed;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import app.dialog.LoadingDialog;
import app.api2.ApiEndpoints;
import app.ui.compose.NetworkClient;

public final class CurrentAffairsLoadTask extends AsyncTask<String, Void, String> {

    public final CurrentAffairsFragment fragment;
    public LoadingDialog progressDialog;

    public CurrentAffairsLoadTask(CurrentAffairsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        LoadingDialog.ProgressDialogBuilder progressBuilder = new LoadingDialog.ProgressDialogBuilder(fragment.getActivity());
        progressBuilder.cancelable = false;
        progressBuilder.canceledOnTouchOutside = false;
        // Any category other than "ca" gets the magazine title.
        String mTitle = fragment.category.equals("ca") ? "Current Affairs" : "Hindi Magazine";
        progressBuilder.title = mTitle;
        progressBuilder.message = "Fetching details...";
        progressBuilder.prepare();
        progressDialog = progressBuilder.build();
    }

    @Override
    protected String doInBackground(String... strings) {
        // For example, category "ca" requests currentAffairsUrl followed by "ca".
        String url = ApiEndpoints.currentAffairsUrl + fragment.category;
        return NetworkClient.fetch(1, url, true);
    }

    @Override
    protected void onPostExecute(String s) {
        try {
            Dialog dialog = progressDialog;
            if (dialog != null && dialog.isShowing())
                progressDialog.dismiss();
            // An empty response does nothing beyond dismissing the dialog; a null one throws and
            // lands in the catch.
            if (s.length() > 0) {
                fragment.responseJson = s;
                // These two strings, compared without case, are treated as fetch failures.
                if (s.equalsIgnoreCase("exception") || s.equalsIgnoreCase("badresponse")) {
                    fragment.statusView.setMessage("Could not connect");
                    fragment.statusView.setRootVisibility(View.VISIBLE);
                } else CurrentAffairsFragment.populateList(fragment);
            }
        } catch (Exception ex) {
            // Any exception escaping populateList, such as a bad number format, ends in the same
            // status message.
            ex.printStackTrace();
            fragment.statusView.setMessage("Could not connect");
            fragment.statusView.setRootVisibility(View.VISIBLE);
        }
    }
}
