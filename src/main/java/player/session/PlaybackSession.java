/*
 * Abstract playback analytics session whose constructor assembles one JSON payload describing the
 * embed, media, dimensions, viewer, device and SDK, plus empty beats, events and traces arrays.
 * deviceInfo builds the device part from Build, the DeviceInfo constants, the UI mode, reflection
 * on the app's BuildConfig and the package manager. The sdkSessionId comes from the SessionId
 * singleton, so sessions in one process read the same instance. Subclasses do the actual recording
 * through the abstract methods, and report forwards events to setMetadata.
 */
package player.session;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import app.player.util.PlayerUtils;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlaybackSession implements events.EventReporter {
    public final JSONObject payload;
    /**
     * This is still null while the base constructor runs, and org.json's put with a null value
     * removes the key, so the payload starts without tech.
     */
    public String techName;
    public final long sessionInitTime;
    public String label;
    public String mediaId;

    /**
     * embedInfo must be non-null, because has is called on it outside any null check; a null
     * refUrl or viewer just leaves that key out.
     */
    public PlaybackSession(
            Context context,
            JSONObject embedInfo,
            String mediaId,
            JSONObject dim,
            String refUrl,
            String viewer)
            throws SessionException {
        this.mediaId = mediaId;
        // This is wall-clock milliseconds at construction, and the same value is stored in the
        // payload.
        sessionInitTime = System.currentTimeMillis();
        payload = new JSONObject();
        try {
            JSONObject jsonSdk = new JSONObject();
            payload.put("sessionInitTime", sessionInitTime);
            payload.put("embedInfo", embedInfo);

            // A media entry carrying only the id is added when embedInfo has no playbackInfo key.
            if (!embedInfo.has("playbackInfo")) {
                payload.put("media", new JSONObject().put("id", mediaId));
            }
            payload.put("dimensions", dim);
            payload.put("refUrl", refUrl);
            String manufacturer = DeviceInfo.manufacturer;
            payload.put("platform", "ralronia");
            payload.put("tech", techName);
            payload.put("viewer", viewer);
            payload.put("device", deviceInfo(context));
            payload.put("sdk", jsonSdk.put("name", "android")
                    .put("version", "1.26.7")
                    .put("versionCode", 115));

            /* Generate or Get SessionId */
            payload.put("sdkSessionId", SessionId.getInstance().sessionId);

            // The toolkit section is added only when PlayerUtils returns a non-null object.
            JSONObject infoJson = PlayerUtils.getToolkitInfoJson();
            if (infoJson != null)
                payload.put("toolkit", infoJson);

            // The three arrays start empty for later beats, events and traces.
            payload.put("beats", new JSONArray());
            payload.put("events", new JSONArray());
            payload.put("traces", new JSONArray());
        } catch (JSONException jex) {
            Log.getStackTraceString(jex);
            String manufacturer = DeviceInfo.manufacturer;
            // Any JSONException raised while building, including one from deviceInfo, surfaces as
            // a checked SessionException with that exception as its cause.
            throw new SessionException("err", jex);
        }
    }

    /**
     * Returns an object of the form {"android": {...}} holding the API level, the device strings,
     * the form factor, the ABIs, debug flags, the installer and the boot time.
     */
    public static JSONObject deviceInfo(Context context) throws JSONException {
        JSONObject root = new JSONObject();
        int apiLevel = Build.VERSION.SDK_INT;
        root.put("apiLevel", apiLevel);
        root.put("sdkVersion", "1.26.7");
        root.put("dev", DeviceInfo.device);
        root.put("man", DeviceInfo.manufacturer);
        root.put("model", DeviceInfo.model);
        root.put("brand", DeviceInfo.brand);
        root.put("prod", DeviceInfo.product);
        boolean isTV = ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE))
                .getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        root.put("type", isTV ? "television" : "mobile");

        String primaryAbi = null;
        try {
            // API 22 and above reads SUPPORTED_ABIS; API 21 and below falls back to the deprecated
            // CPU_ABI.
            if (Build.VERSION.SDK_INT > 21) {
                primaryAbi = Build.SUPPORTED_ABIS[0];
            } else {
                //noinspection deprecation
                primaryAbi = Build.CPU_ABI;
            }
        } catch (Exception ignored) { }
        if (primaryAbi == null) primaryAbi = "NULLSTR";
        // The value is cut to at most 20 characters: a 9-character ABI stays whole, while a
        // 25-character one keeps its first 20.
        root.put("primaryAbi", primaryAbi.substring(0, Math.min(primaryAbi.length(), 20)));

        String secondaryAbi = null;
        try {
            // On a device with a single ABI, index 1 throws; the catch leaves the value null, and
            // it becomes NULLSTR. An empty CPU_ABI2 stays empty, since only null is replaced.
            if (Build.VERSION.SDK_INT > 21) {
                secondaryAbi = Build.SUPPORTED_ABIS[1];
            } else {
                //noinspection deprecation
                secondaryAbi = Build.CPU_ABI2;
            }
        } catch (Exception ignored) { }
        if (secondaryAbi == null) secondaryAbi = "NULLSTR";
        root.put("secondaryAbi", secondaryAbi.substring(0, Math.min(secondaryAbi.length(), 20)));

        // This stays true unless reflection finds a DEBUG field on a BuildConfig class under the
        // runtime package name; any lookup failure is swallowed.
        boolean isDebug = true;
        try {
            Class<?> dummyBuildConfig = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = dummyBuildConfig.getField("DEBUG");
            isDebug = field.getBoolean(null);
        } catch (Exception ignored) { }
        root.put("isDebug", isDebug);

        // isSigned is true exactly when the FLAG_DEBUGGABLE bit is clear.
        boolean isDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        root.put("isSigned", !isDebuggable);

        // NA remains only when the lookup throws; a null installer becomes NULLSTR and an empty
        // one EMPTYSTR.
        String installerPackage = "NA";
        try {
            String packageName = context.getPackageName();
            installerPackage =
                    DeviceInfo.normalize(
                            context.getPackageManager()
                                    .getInstallerPackageName(packageName));
        } catch (Exception ignored) {
        }
        root.put("vendor", installerPackage);
        // Current time minus elapsed time since boot gives the boot instant in seconds; for
        // example, 1,000,000,000 ms minus 400,000,000 ms gives 600,000.
        root.put("lastBootTime", (System.currentTimeMillis() - SystemClock.elapsedRealtime())/1000);

        return new JSONObject().put("android", root);
    }

    public abstract void setTitle(String title);

    public abstract void setMetadata(String key, String value);

    /** A player event is kept as metadata under its name. */
    @Override
    public void report(String event, String data) {
        setMetadata(event, data);
    }

    public abstract void logEvent(String user, String eventName, JSONObject info);

    public abstract void addBeat(JSONObject beat);

    public abstract void setQuality(int quality);

    public abstract void onError(String trace);

    public abstract void onInfo(String trace);

    public abstract void onWarning(String trace);

    public abstract void seekTo(long millis);

    public abstract void stop();

    public abstract void setTags(String key, String[] tags);

    /**
     * Checked wrapper that keeps the underlying failure as its cause.
     */
    public static final class SessionException extends Exception {
        public SessionException(String err, Exception inner) {
            super(err, inner);
        }
    }
}
