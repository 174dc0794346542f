package com.garritia.selmetro.app.skeleton.potassium;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import app.preferences.PrefKey;
import constants.PrefFileType;

/**
 * One shared-preferences file per PrefFileType. init must run first. A value keeps the kind it was
 * put with; get gives defaultValue for a key never put.
 */
public final class PreferenceStore {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static SharedPreferences file(PrefFileType type) {
        return context.getSharedPreferences(type.toString(), Context.MODE_PRIVATE);
    }

    public static Object get(PrefFileType type, PrefKey key, Object defaultValue) {
        Object value = file(type).getAll().get(key.toString());
        return value != null ? value : defaultValue;
    }

    public static void put(PrefFileType type, PrefKey key, Object value) {
        SharedPreferences.Editor editor = file(type).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key.toString(), (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key.toString(), (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key.toString(), (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key.toString(), (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key.toString(), (Set<String>) value);
        } else {
            editor.putString(key.toString(), String.valueOf(value));
        }
        editor.commit();
    }
}
