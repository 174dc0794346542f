package logging;

import android.util.Log;

/**
 * Debug log of the app's own models (written from its callers: AnalyticsFields logs the parsed
 * field count and location status through it).
 */
public final class DebugLog {

    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}
