/*
 * Downloads the toppers list from the URL given as the first execute argument and feeds it to a
 * TopperListFragment. onPreExecute shows a non-cancelable "Toppers Copy" progress dialog on the
 * host's activity, and doInBackground fetches through NetworkClient. onPostExecute dismisses the
 * dialog, stores the raw text in host.currentFilter, parses its "result" array into host.jsonItems
 * and then calls host.populateResults. Fetch and parse failures end in the host's "Could not
 * connect" status view.
 */
package app.newsfeed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.LoadingDialog;
import app.ui.compose.NetworkClient;

/**
 * The task keeps a strong reference to the host fragment until it finishes.
 */
@SuppressLint("StaticFieldLeak")
public final class ToppersLoadTask extends AsyncTask<String, Void, String> {

    public final TopperListFragment host;
    public LoadingDialog progressDialog;

    public ToppersLoadTask (TopperListFragment host) {
        this.host = host;
    }

    @Override
    protected void onPreExecute() {
        LoadingDialog.ProgressDialogBuilder b = new LoadingDialog.ProgressDialogBuilder(host.activity);
        b.cancelable = false;
        b.canceledOnTouchOutside = false;
        String mTitle = "Toppers Copy";
        b.title = mTitle;
        b.message = "Fetching details...";
        b.prepare();
        progressDialog = b.build();
    }

    @Override
    protected String doInBackground(String... strings) {
        // Stays null if the fetch throws; the null then fails in onPostExecute and is reported
        // through the outer catch.
        String result = null;
        try {
            result = NetworkClient.fetch(1, strings[0], true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        try{
            Dialog dialog = progressDialog;
            if (dialog != null && dialog.isShowing())
                progressDialog.dismiss();

            // Stored before the checks, so currentFilter can also hold a failure string.
            host.currentFilter = s;
            if (s.equalsIgnoreCase("exception") || s.equalsIgnoreCase("badresponse")) {
                host.statusView.setMessage("Could not connect");
                host.statusView.setRootVisibility(View.VISIBLE);
            } else {
                // An empty response only dismisses the dialog and shows nothing else.
                if (!host.currentFilter.equals("")) {
                    try {
                        // On a parse failure jsonItems keeps its previous value, and
                        // the error message is shown instead of the results.
                        host.jsonItems = new JSONObject(host.currentFilter).getJSONArray("result");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        host.statusView.setMessage("Could not connect");
                        host.statusView.setRootVisibility(View.VISIBLE);
                        return;
                    }

                    // Runs only after jsonItems has been set from this response.
                    host.populateResults();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            host.statusView.setMessage("Could not connect");
            host.statusView.setRootVisibility(View.VISIBLE);
        }
    }
}
