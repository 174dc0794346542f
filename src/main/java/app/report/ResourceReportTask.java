/*
 * Background task that sends one request to ApiEndpoints.incrementValueUrl with the type, id,
 * resource type and the stored user's uid, and returns the response text.
 */
package app.report;

import android.os.AsyncTask;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.ui.compose.NetworkClient;

public final class ResourceReportTask extends AsyncTask<String,Void,String>
{
    public String resourceType;
    public String userId;
    public String id;
    public String type;
    @Override
    public final String doInBackground( String[] params ) {
        // Execute needs three strings in the order type, id, resource type; fewer throw
        // ArrayIndexOutOfBoundsException.
        type = params[0];
        id = params[1];
        resourceType=params[2];
        userId =DatabaseHelper.getUser().get("uid");
        // No separator comes before type=, so incrementValueUrl must itself end with the query
        // separator.
        return NetworkClient.request(1,ApiEndpoints.incrementValueUrl+"type="+type+"&id="+id+"&mid="+userId+"&res_type="+resourceType,true);
    }

    @Override
    public final void onPostExecute(String response) {
        super.onPostExecute(response);
    }
}
