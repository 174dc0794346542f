/*
 * Builds a query on ApiEndpoints.likeStatsUrl from a type, a resource ID and the stored user's
 * uid. It fetches the query on a worker thread, then passes the response object's updated flag to
 * an UpdateListener on the main thread.
 */
package app.remote;

import android.os.AsyncTask;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;

import app.ui.compose.NetworkClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceUpdateTask extends AsyncTask<String, Void, String> {

    public UpdateListener listener = null;
    public String type, resourceId;
    public String userId;

    @Override
    public final String doInBackground(String... params) {

        // execute must receive at least two strings, type then resource ID, or indexing throws.
        type = params[0];
        resourceId = params[1];

        HashMap<String, String> userMap = DatabaseHelper.getUser();
        userId = (String) userMap.get("uid");

        // Values are concatenated as they are, without URL encoding.
        String url = ApiEndpoints.likeStatsUrl
                + "&type=" + type
                + "&resource_id=" + resourceId
                + "&mid=" + userId;

        return NetworkClient.fetch(
                1,
                url, Boolean.TRUE);
    }

    @Override
    public final void onPostExecute(String s) {
        super.onPostExecute(s);
        try {

            // A null body or a missing listener skips the callback, and a missing updated key
            // reports false.
            if (listener != null && s != null) {
                listener.onUpdated(new JSONObject(s)
                        .getJSONObject("response")
                        .optBoolean("updated"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
