/*
 * Lazily creates one shared wrapper around a private SharedPreferences file. The first caller's
 * context opens it, and contexts passed in later calls are ignored.
 */
package ralronia;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore {
    public static SettingsStore instance;
    public SharedPreferences prefs;

    public SettingsStore(Context context) {
        this.prefs = context.getSharedPreferences("com_ralronia_aegis", 0);
    }

    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context);
        }
        return instance;
    }
}
