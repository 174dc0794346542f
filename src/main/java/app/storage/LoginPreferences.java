/*
 * Static wrapper around a single SharedPreferences file. The first constructor call, usually
 * through getInstance, stores the preferences and their editor in static fields. All static
 * getters and putters depend on those fields, so they fail before any instance exists. Each put
 * commits at once.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import app.preferences.PrefKey;
import app.preferences.PrefType;

public final class LoginPreferences {
   public static LoginPreferences instance;
   /**
    * Shared by all instances; set by the first constructor call and never replaced.
    */
   public static SharedPreferences preferences;
   public static SharedPreferences.Editor editor;

   public LoginPreferences(Context context) {
      if(preferences == null) {
         preferences = context.getApplicationContext().getSharedPreferences("SelmeTroLogin", 0);
         editor = preferences.edit();
      }

   }

   /**
    * Type-tagged read with fixed defaults: false, 0, an empty string, and null for a missing
    * string set. A stored value of another type makes the typed getter throw ClassCastException.
    */
   public static Object getValue(PrefType type, PrefKey key) {
      switch(type) {
      case BOOLEAN:
         return preferences.getBoolean(key.toString(), false);
      case FLOAT:
         return preferences.getFloat(key.toString(), 0.0F);
      case INTEGER:
         return preferences.getInt(key.toString(), 0);
      case LONG:
         return preferences.getLong(key.toString(), 0L);
      case STRING:
         return preferences.getString(key.toString(), "");
      case STRING_SET:
         return preferences.getStringSet(key.toString(), null);
      default:
         return null;
      }
   }

   /**
    * The cast to the wrapper type unboxes defaultValue, so a null or mismatched default throws.
    * STRING_SET ignores defaultValue and returns null when the key is missing.
    */
   public static Object getValueOrDefault(PrefType type, PrefKey key, Object defaultValue) {
      switch(type) {
      case BOOLEAN:
         return preferences.getBoolean(key.toString(), (Boolean)defaultValue);
      case FLOAT:
         return preferences.getFloat(key.toString(), (Float)defaultValue);
      case INTEGER:
         return preferences.getInt(key.toString(), (Integer)defaultValue);
      case LONG:
         return preferences.getLong(key.toString(), (Long)defaultValue);
      case STRING:
         return preferences.getString(key.toString(), (String)defaultValue);
      case STRING_SET:
         return preferences.getStringSet(key.toString(), null);
      default:
         return defaultValue;
      }
   }

   /**
    * synchronized guards the lazy creation; the accessors use the static fields, so the instance
    * itself only triggers initialisation.
    */
   public static synchronized LoginPreferences getInstance(Context context) {
      if(instance == null) {
         instance = new LoginPreferences(context);
      }

      return instance;
   }

   public static boolean isLoggedIn() {
      return (Boolean)getValueOrDefault(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, Boolean.FALSE);
   }

   /**
    * A value whose class does not match type is ignored, yet commit still runs; for example,
    * INTEGER with 5L writes nothing.
    */
   public static void putValue(PrefType type, PrefKey key, Object value) {
      switch(type) {
      case BOOLEAN:
         if(value instanceof Boolean) {
            editor.putBoolean(key.toString(), (Boolean)value);
         }
         break;
      case FLOAT:
         if(value instanceof Float) {
            editor.putFloat(key.toString(), (Float)value);
         }
         break;
      case INTEGER:
         if(value instanceof Integer) {
            editor.putInt(key.toString(), (Integer)value);
         }
         break;
      case LONG:
         if(value instanceof Long) {
            editor.putLong(key.toString(), (Long)value);
         }
         break;
      case STRING:
         if(value instanceof String) {
            editor.putString(key.toString(), (String)value);
         }
         break;
      case STRING_SET:
         if(value instanceof Set) {
            editor.putStringSet(key.toString(), (Set)value);
         }
         break;
      default:
         break;
      }

      // commit writes synchronously on the calling thread, and its success flag is discarded.
      editor.commit();
      key.toString().equals("isLoggedIn");
   }
}
