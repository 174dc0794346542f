/*
 * Handles the result of a Facebook Graph user request for a RegisterActivity. The user's name and
 * email are read from the JSON and passed to a social registration task. When the email cannot be
 * read, the Facebook login is cleared and a non-cancelable dialog offers to register or log in
 * instead.
 */
package app.player4;

import androidx.appcompat.app.AlertDialog;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.garritia.selmetro.app.activity.foundation.RegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners2.RegisterDialogActionListener;
import app.ui.handlers.CancelDialogListener;

/**
 * Shared callback whose behaviour depends on {@code kind} and on the type of the wrapped delegate.
 */
public final class MultiCallback implements GraphRequest.GraphJSONObjectCallback {
    public final int kind;
    /**
     * onCompleted casts this to RegisterActivity whatever kind holds, so any other delegate type
     * throws ClassCastException there.
     */
    public final Object delegate;

    public MultiCallback(final int kind, final Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    // onProgress, matchesAnyClass, updateRefreshRate, invoke, onSuccess...: library code (media3, Flutter, Play Integrity) merged here by the minifier, never constructed by the app

    @Override
    public final void onCompleted(final JSONObject object, final GraphResponse response) {
        response.toString();
        // A null object ends the callback with no registration started and no dialog shown.
        if (object == null) {
            return;
        }
        object.toString();
        final RegisterActivity owner = (RegisterActivity) this.delegate;
        final int default_CODE = RegisterActivity.DEFAULT_CODE;
        owner.getClass();
        object.toString();
        try {
            // Example: "First Second Third" gives First to fbUserId and Second to fbUserName, and
            // Third is dropped. A one-word name leaves fbUserName empty. A missing name is only
            // logged, and both fields keep their earlier values.
            final String[] split = object.getString("name").split(" ");
            owner.fbUserId = split[0];
            if (split.length > 1) {
                owner.fbUserName = split[1];
            } else {
                owner.fbUserName = "";
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        try {
            final String string = object.getString("email");
            // Reads the fields set above, so the name step must come first. A missing name still
            // reaches this step.
            owner.new SocialRegisterTask(owner.getApplicationContext()).execute(new String[]{"", string, owner.fbAccessToken, owner.fbUserId, owner.fbUserName, "facebook"});
        } catch (JSONException jsonException) {
            // Initializes the SDK before LoginManager is used to log the user out of Facebook.
            FacebookSdk.sdkInitialize(owner.getApplicationContext());
            LoginManager.getInstance().logOut();
            final AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle("Could not find Email ID");
            builder.setMessage("We could not fetch your email address from Facebook. Would you like to go to Login or Register as a new ").setCancelable(false)
                    .setPositiveButton("Register New", new CancelDialogListener(5))
                    .setNegativeButton("Login", new RegisterDialogActionListener(0, owner));
            builder.create().show();
            jsonException.printStackTrace();
        }
    }
}
