package player.session;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.UUID;

import ralronia.SettingsStore;
import ralronia.AegisUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates sessions and builds the request JSON, package ID and viewer ID that a session carries.
 */
public final class SessionFactory {

    public interface SessionCallback {
        public void onSessionId(String sessionId);
    }

    /**
     * The StreamingSession constructor starts its worker threads and may throw SessionException.
     * sessionId goes into the constructor's viewerId slot.
     */
    public static StreamingSession createSession(
            Context context, String contentId, String url, String authToken, boolean useForegroundReporting, String sessionId, String theme) throws PlaybackSession.SessionException
    {
        JSONObject request = buildRequestJson(url, authToken, theme, useForegroundReporting);

        String playerName = DeviceInfo.manufacturer;
        JSONObject metadata = new JSONObject();
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            // getRealSize does not subtract the system bars. Any failure here only leaves "screen"
            // out of metadata.
            display.getRealSize(size);
            JSONObject resolution = new JSONObject();
            resolution.put("height", size.y).put("width", size.x);
            metadata.put("screen", resolution);
        } catch (Exception ignored) { }

        String appId = buildPackageId(context);

        StreamingSession session = new StreamingSession(context, request, contentId, metadata, appId, sessionId);
        return session;
    }
    
    /**
     * Constructs unique identifier representing current app
     * @param context Android context
     * @return application package ID in form [OS]:[app package name]
     */
    public static String buildPackageId(Context context) {
        // A null context or package name becomes "NA", so the result is never null. For example,
        // "com.foo" gives "android:com.foo".
        if (context == null) {
            return "android:NA";
        } else {
            String packageName = context.getPackageName();
            if (packageName == null) {
                packageName = "NA";
            }
            return "android:" + packageName;
        }
    }

    /**
     * Assembles a request JSON that can be used to create a new session.
     * @param url playback info
     * @param authToken authentication token or OTP
     * @return A request object that can be sent to create a new session object
     */
    public static JSONObject buildRequestJson(String url, String authToken, String theme, boolean streaming) {
        JSONObject jsonRequest = new JSONObject();
        try {
            // streaming=false always yields "offline".
            String sourceType = "offline";
            if (streaming) {
                sourceType = "streaming";
            }

            jsonRequest.put("playbackInfo", url);
            if (authToken != null) {
                // A JWT goes under "token". Any other string is treated as an OTP.
                if (AegisUtils.isJwtToken(authToken)) {
                    jsonRequest.put("token", authToken);
                    jsonRequest.put("authType", "token");
                } else {
                    jsonRequest.put("otp", authToken);
                    jsonRequest.put("authType", "otp");
                }
            }
            jsonRequest.put("sourceType", sourceType);
            // With org.json, putting a null theme removes the key rather than storing null.
            jsonRequest.put("theme", theme);
            
        } catch (JSONException ex){
            Log.getStackTraceString(ex);
            String errorTag = DeviceInfo.manufacturer;
        }
        return jsonRequest;
    }

    /**
     * Fetches viewer ID for this device from prefs, and creates one if not present.
     * Viewer ID is a UUID string without dashes, stored in SharedPreferences storage.
     * @param context Android context
     * @return A viewer ID; this is guaranteed to be the same across calls for a single device.
     */
    public static String getOrCreateViewerId(Context context) {
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }

        SettingsStore prefs = SettingsStore.getInstance(context);
        String storedId = prefs.prefs.getString("clipstat_viewer", null);
        // Any stored value that is not exactly 32 characters is replaced. A UUID with its four
        // dashes removed is 36 - 4 = 32 hex characters.
        if (storedId == null || storedId.length() != 32) {
            String newId = UUID.randomUUID().toString().replace("-", "");
            // apply() persists in the background, but later reads in this process already see the
            // new value.
            prefs.prefs.edit().putString("clipstat_viewer", newId).apply();
            storedId = newId;
        }
        return storedId;
    }
    
}
