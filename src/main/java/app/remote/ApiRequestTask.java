/*
 * Fetches a URL on a worker thread and parses a JSON envelope holding a response object (status,
 * msg) and a result array. It reports to an ApiCallback in two steps. onResult gets the array on
 * the worker thread. onFinished then gets the message, URL and success flag on the main thread.
 * The success and message fields carry state from doInBackground to onPostExecute.
 */
package app.remote;

import android.os.AsyncTask;

import com.garritia.selmetro.app.background.ConnectivityReceiver;

import app.ui.compose.NetworkClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import widgets.ViewUtils2;

public final class ApiRequestTask extends AsyncTask<Void, Void, Void> {

    public final String tag = ApiRequestTask.class.getSimpleName();

    public ApiCallback callback = null;

    public boolean success = false;

    public String url;
    public String message = "";

    public ApiRequestTask(String url, ApiCallback callback) {
        this.url = url;
        this.callback = callback;

        ViewUtils2.logLongMessage(tag, "" + url);
    }

    @Override
    public final Void doInBackground(Void... voids) {
        // When offline the fetch is skipped, but onPostExecute still reports failure with this
        // message.
        if (!ConnectivityReceiver.isConnected()) {
            success = false;
            message = "No internet connection";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(NetworkClient.fetch(
                        1, url, Boolean.TRUE));

                JSONObject response = jsonObject.getJSONObject("response");

                // Only "true" in any letter case means success, and a missing status becomes ""
                // and is false. The result array is still delivered when status is false.
                success = Boolean.parseBoolean(response.optString("status").toLowerCase());
                message = response.optString("msg");

                JSONArray result = jsonObject.getJSONArray("result");

                ViewUtils2.logLongMessage(tag, "API Result : " + result.toString());

                callback.onResult(result, url);

            } catch (JSONException e) {
                // An unparseable body or a missing response or result key ends here, and status
                // may already have been set before the throw.
                e.printStackTrace();
                success = false;
                message = "There was a problem";
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
                message = "Could not connect";
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void aVoid) {
        callback.onFinished(message, url, success);
    }
}
