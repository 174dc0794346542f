package graph;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;

import org.json.JSONObject;

/**
 * Facebook "me" request callback; kind 6 hands the profile to the login screen.
 */
public final class GraphCallback implements GraphRequest.GraphJSONObjectCallback {
    public final int kind;
    public final Object owner;

    public GraphCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (kind == 6 && object != null) {
            LoginActivity.handleFacebookProfile((LoginActivity) owner, object);
        }
    }
}
