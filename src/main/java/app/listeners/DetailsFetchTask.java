/*
 * Fetches the list of centres for a PersonalDetails screen off the main thread, then fills in that
 * screen's form. onPreExecute shows a loading dialog that cannot be cancelled, and doInBackground
 * requests the URL given as the first parameter. onPostExecute dismisses the dialog, saves the raw
 * response on the activity, splits it into centres and calls fillFieldsFromJson. A null,
 * "exception" or "badresponse" response shows a generic error dialog, and so does a body that
 * fails JSON parsing.
 */
package app.listeners;

import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import app.ui.compose.NetworkClient;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.account.personal.PersonalDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.LoadingDialog;

public final class DetailsFetchTask
        extends AsyncTask<String, Void, String> {
    public final PersonalDetails activity;

    public DetailsFetchTask(PersonalDetails activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final String doInBackground(String[] params) {
        String response = null;
        try {
            // Only params[0] is used, as the URL. If the request throws, response stays null, and
            // onPostExecute reports that as an error.
            String url = params[0];
            response = NetworkClient.request(1, url, Boolean.TRUE);
        } catch (Exception e) {


            e.printStackTrace();

        }

        return response;
    }

    @Override
    public final void onPreExecute() {
        String mGenericMessage;
        mGenericMessage = "Getting details...";
        LoadingDialog.ProgressDialogBuilder progressDialogBuilder = new LoadingDialog.ProgressDialogBuilder(this.activity);
        // Neither the back button nor a tap outside can close the dialog, so it stays up until
        // onPostExecute dismisses it.
        progressDialogBuilder.cancelable = false;
        progressDialogBuilder.canceledOnTouchOutside = false;
        progressDialogBuilder.message = mGenericMessage;
        progressDialogBuilder.prepare();
        // Stored on the activity so onPostExecute can dismiss it; onPostExecute relies on this
        // field having been set here first.
        this.activity.progressDialog = progressDialogBuilder.build();
    }

    @Override
    public final void onPostExecute(String result) {
        String mGenericMessage;
        super.onPostExecute(result);
        this.activity.progressDialog.dismiss();
        // The activity keeps the raw response, and the checks below read it from that field.
        this.activity.unusedText = result;
        String str1 = "'";
        String str2 = "";

        if (this.activity.unusedText != null &&
                !this.activity.unusedText.equalsIgnoreCase("exception") &&
                !this.activity.unusedText.equalsIgnoreCase("badresponse")) {
            // An empty response is ignored without an error dialog
            if (!this.activity.unusedText.equals(str2)) {
                try {
                    String[] resultContent;
                    // Removes single quotes and parentheses from the "result" string, then splits
                    // on commas; for example, "('A','B')" becomes ["A", "B"]. Spaces after commas
                    // are kept.
                    resultContent = new JSONObject(this.activity.unusedText)
                            .getString("result")
                            .replaceAll(str1, str2)
                            .replaceAll("\\(", str2)
                            .replaceAll("\\)", str2)
                            .split(",");
                    this.activity.centers = resultContent;
                    String firstCentre = resultContent[0];
                    // A failure to parse jsonArrayIntent is only logged, and fillFieldsFromJson
                    // still runs with whatever jsonArray already held.
                    try {
                        this.activity.jsonArray = new JSONArray(this.activity.jsonArrayIntent);
                        String jsonStr;
                        jsonStr = this.activity.jsonArray.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.activity.fillFieldsFromJson();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mGenericMessage = this.activity.getResources().getString(R.string.generic_error);
                    AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(this.activity);
                    errorDialogBuilder.setMessage(mGenericMessage);
                    // CancelClickListener(0) only dismisses the dialog.
                    errorDialogBuilder.setNegativeButton(android.R.string.ok, new CancelClickListener(0));
                    errorDialogBuilder.show();
                }
            }

        } else {
            mGenericMessage = this.activity.getResources().getString(R.string.generic_error);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
            String message = mGenericMessage;
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setNegativeButton(android.R.string.ok, new CancelClickListener(0));
            alertDialogBuilder.show();
        }

    }

}
