package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named store of string settings for one session: the store's file is its name followed by the
 * session key, so a new session id starts an empty store. put writes through; save waits until
 * the writes are on disk.
 */
public class PreferenceStore {

    /** The kinds of value read can give back. */
    public enum ValueType {
        STRING
    }

    public final SharedPreferences preferences;

    public PreferenceStore(Context context, String name, String key) {
        preferences = context.getSharedPreferences(name + key, Context.MODE_PRIVATE);
    }

    public final void put(String name, String value) {
        preferences.edit().putString(name, value).apply();
    }

    public final void putString(String name, String value) {
        put(name, value);
    }

    public final void save() {
        preferences.edit().commit();
    }

    /** The value kept under name (STRING is the only kind), or null when none was put. */
    public static Object read(PreferenceStore store, String name, ValueType type) {
        return store.preferences.getString(name, null);
    }
}
