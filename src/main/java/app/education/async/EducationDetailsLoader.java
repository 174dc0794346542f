/*
 * Loads education details in the background for an EducationDetails screen and switches it between
 * a details card and a connection-error snackbar. onPreExecute builds a non-cancelable progress
 * dialog, and doInBackground fetches text for the address given as the first parameter.
 * onPostExecute dismisses the dialog, stores the response's "result" object on the screen, and
 * then asks the screen to parse it.
 */
package app.education.async;

import android.os.AsyncTask;
import android.view.View;

import app.ui.compose.NetworkClient;

import app.dialog.LoadingDialog;

import com.garritia.selmetro.app.activity.account.education.EducationDetails;

import org.json.JSONException;
import org.json.JSONObject;

public final class EducationDetailsLoader extends AsyncTask<String, Void, String> {
    public final EducationDetails details;
    /**
     * Set in onPreExecute and read in onPostExecute, where it is dismissed only if it is showing.
     */
    public LoadingDialog progressDialog;

    public EducationDetailsLoader(EducationDetails details) {
        super();
        this.details = details;
    }

    @Override
    public final void onPreExecute() {
        LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(details);
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        builder.message = "Getting Details...";
        builder.prepare();
        progressDialog = builder.build();
    }

    @Override
    public final String doInBackground(String... params) {
        String result = null;
        try {
            // Any exception from the request is printed and leaves a null result, which
            // onPostExecute treats as a connection failure.
            result = NetworkClient.request(1, params[0], true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Null and the marker strings "exception" and "badresponse", compared ignoring case,
            // all show the error state.
            if (result == null || result.equalsIgnoreCase("exception") || result.equalsIgnoreCase("badresponse")) {
                details.connectionSnackbar.setRootVisibility(View.VISIBLE);
                details.cardView.setVisibility(View.GONE);
            } else {
                details.connectionSnackbar.setRootVisibility(View.GONE);
                details.cardView.setVisibility(View.VISIBLE);
                // An empty body keeps the card visible but leaves detailsJson unchanged and does
                // not call parseDetails.
                if (!result.equals("")) {
                    try {
                        // A body that is not JSON or has no "result" object throws JSONException,
                        // which switches the screen back to the error state.
                        details.detailsJson = new JSONObject(result).getJSONObject("result");
                        details.parseDetails();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        details.connectionSnackbar.setRootVisibility(View.VISIBLE);
                        details.cardView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception during the UI update is printed and skips the remaining steps.
            e.printStackTrace();
        }

    }
}
