/*
 * Ends the user's session by calling a logout endpoint and, once it reports success, clearing
 * local login state. The constructor builds the request URL and wraps it in an ApiRequestTask with
 * this object as its callback. The response body is ignored. Only onFinished acts: on success it
 * flips the logged-in flag, logs out of the Facebook SDK, replaces the stored user row with a
 * record of the logout time and the old session id, and returns to the home screen.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.skeleton.calcium.AppController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.remote.ApiCallback;
import app.remote.ApiRequestTask;
import app.storage.LoginPreferences;
import widgets.ViewUtils2;

public final class LogoutCallback implements ApiCallback {

    /**
     * Used in onFinished for the SDK, the database, the toast and the activity launch, so it must
     * be able to start activities.
     */
    public final Context context;
    /**
     * Holds the task created in the constructor; nothing in this class runs it.
     */
    public ApiRequestTask request;

    public LogoutCallback(Context _context){

        context = _context;

        // Sends device id, push token, SDK level, op LOGOUT, the device model and "&app_v=109".
        final String apiUrl = ApiEndpoints.tokenAltUrl +
                "android_id=" + ApiEndpoints.userToken +
                "&token=" + FirebaseInstanceId.getInstance().getToken() +
                "&a_level=" + Build.VERSION.SDK +
                "&op=" + "LOGOUT" +
                "&device_name=" + android.net.Uri.encode(Build.MODEL) + "&app_v=109";

        // String concatenation turns a null push token into the text "null" in the query.
        request = new ApiRequestTask(apiUrl, this);

    }

    /**
     * Logout needs nothing from the response body, so the rows are dropped.
     */
    @Override
    public final void onResult(JSONArray array, String callingUrl) {
    }

    @Override
    public final void onFinished(String msg, String callingUrl, boolean isSuccess) {

        // On failure nothing changes locally, so the user stays logged in.
        if (isSuccess) {

            LoginPreferences.getInstance(AppController.appContext).putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, false);
            FacebookSdk.sdkInitialize(context.getApplicationContext());
            LoginManager.getInstance().logOut();
            Calendar calendar = Calendar.getInstance();
            // The pattern plus the fixed +05:30 zone means an instant at 10:00 UTC is stored with
            // the time part 15:30:00, whatever the device's zone.
            DateFormat df = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
            String formattedDate = df.format(calendar.getTime());
            // Read before clearUsers, which would otherwise wipe the row this value comes from.
            String sessionId = DatabaseHelper.getUser().get("session_id");
            DatabaseHelper.getInstance(context.getApplicationContext());
            DatabaseHelper.clearUsers();
            ApiEndpoints.appVersion = "";
            // Keep only the logout time and the previous session id
            DatabaseHelper.saveUser("", "", "", formattedDate, sessionId, "");
            LoginPreferences.getInstance(context.getApplicationContext()).putValue(PrefType.STRING, PrefKey.SHARED_PREFS_PHONE_NUMBER, "about:blank");
            ViewUtils2.showToast(context, "You have been logged out.");

            Intent intent = new Intent(context, HomeScreen.class);
            // If HomeScreen is already in the task, the activities above it are finished, so the
            // user does not land back on a logged-in screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
