/*
 * Background task that sends one request to ApiEndpoints.likeStatsUrl for a resource, tagged with
 * the stored user's uid, and returns the response text.
 */
package app.report;

import android.os.AsyncTask;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.ui.compose.NetworkClient;

public final class ResourceIdReportTask extends AsyncTask<String,Void,String>
{

    public String userId;
    public String type;
    public String resourceId;
    @Override
    public final String doInBackground(String... params) {
        // Execute must receive at least two strings, the type and then the resource id; fewer
        // throw ArrayIndexOutOfBoundsException.
        type = params[0];
        resourceId = params[1];
        userId =DatabaseHelper.getUser().get("uid");
        // The parameters start with &, so likeStatsUrl must already carry a query string.
        return NetworkClient.request(1,ApiEndpoints.likeStatsUrl+"&type="+type+"&resource_id="+ resourceId+"&mid="+userId,true);
    }

    @Override
    public final void onPostExecute(String response) {
        super.onPostExecute(response);
    }
}
