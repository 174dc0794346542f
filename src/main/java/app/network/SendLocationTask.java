package app.network;

import android.os.AsyncTask;

import app.api2.ApiEndpoints;
import app.model.SendPolicy;
import app.preferences.SendType;
import app.ui.compose.NetworkClient;

import com.garritia.selmetro.app.background.ConnectivityReceiver;

import java.util.HashMap;

import org.json.JSONObject;

import app.location.LocationHolder;

/**
 * Posts the held location to the analytics endpoint, only when connected and only for TYPE_SEND.
 * Other types send nothing.
 */
public final class SendLocationTask extends AsyncTask<Void, Void, Void> {
    public SendPolicy sendPolicy;
    public LocationHolder locationHolder;

    public SendLocationTask(LocationHolder locationHolder, SendPolicy sendPolicy) {
        this.locationHolder = locationHolder;
        this.sendPolicy = sendPolicy;
    }

    @Override
    public final Void doInBackground(Void... voids) {
        if (ConnectivityReceiver.isConnected()) {
            try {
                HashMap body = new HashMap();
                if (this.sendPolicy.sendType == SendType.TYPE_SEND) {
                    // The regex replacement "\\\\" is a single literal backslash, so each double
                    // quote becomes one backslash: a"b becomes a\b.
                    body.put("location", ((String) this.locationHolder.location).replaceAll("\"", "\\\\"));
                }

                if (this.sendPolicy.sendType == SendType.TYPE_SEND) {
                    JSONObject result = (new JSONObject(NetworkClient.postForm(ApiEndpoints.userAnalyticsUrl, body, 1))).getJSONObject("response");
                    Boolean.parseBoolean(result.optString("status").toLowerCase());
                    result.optString("msg");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
