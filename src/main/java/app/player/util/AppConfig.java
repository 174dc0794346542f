/*
 * Keeps process-wide player settings: a map from integer error codes to messages and a
 * right-to-left flag, both parsed from JSON strings saved in SettingsStore preferences.
 * getInstance builds the single instance on first use and loads both from the saved values. Later
 * calls to applyErrorMessages or applyLanguage with a new string save that string and parse it
 * again.
 */
package app.player.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ralronia.AegisUtils;
import ralronia.SettingsStore;

public final class AppConfig {
    public static volatile AppConfig instance;
    public final HashMap errorMessages = new HashMap();
    /**
     * Set to 1 when a parsed language has direction "rtl" and to 0 for any other parsed language.
     */
    public int rtl = 0;

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            AppConfig appPlayerCfg = new AppConfig();
            // The method is synchronized, so concurrent first calls build only one instance.
            instance = appPlayerCfg;
            appPlayerCfg.applyErrorMessages(context, null);
            instance.applyLanguage(context, null);
        }
        return instance;
    }

    public final void applyLanguage(Context cntx, String mLanguage) {
        String direction = "ltr";
        SettingsStore vdcSettings = SettingsStore.getInstance(cntx);
        if (mLanguage != null) {
            vdcSettings.prefs.edit().putString("language", mLanguage).apply();
        }
        // A null argument reloads the saved value. An empty one is saved, then also falls back to
        // the saved value, which is now empty, so rtl is left as it was.
        if (mLanguage == null || mLanguage.isEmpty()) {
            mLanguage = vdcSettings.prefs.getString("language", null);
        }
        if (!(mLanguage == null || mLanguage.isEmpty())) {
            try {
                // A language string that is not valid JSON keeps direction "ltr", so rtl becomes
                // 0.
                direction = new JSONObject(mLanguage).optString("direction", direction);
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                char[] cArr = AegisUtils.HEX_DIGITS;
            }
            if (direction.equals("rtl")) {
                this.rtl = 1;
            } else {
                this.rtl = 0;
            }
        }
    }

    public final void applyErrorMessages(Context cntx, String mErrorMessages) {
        HashMap map = new HashMap();
        SettingsStore vdcSettings = SettingsStore.getInstance(cntx);
        if (mErrorMessages != null) {
            vdcSettings.prefs.edit().putString("errors_message", mErrorMessages).apply();
        }
        if (mErrorMessages == null || mErrorMessages.isEmpty()) {
            mErrorMessages = vdcSettings.prefs.getString("errors_message", null);
        }
        // Expects objects such as {"codes":[1,2],"msgDefault":"x"}, which map both 1 and 2 to "x".
        // A later entry overrides an earlier one for the same code, and a missing msgDefault maps
        // to an empty string.
        if (!(mErrorMessages == null || mErrorMessages.isEmpty())) {
            try {
                JSONArray jSONArray = new JSONArray(mErrorMessages);
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    JSONArray codes = jSONObject.getJSONArray("codes");
                    String optString = jSONObject.optString("msgDefault");
                    for (int j = 0; j < codes.length(); j++) {
                        map.put(Integer.valueOf(codes.getInt(j)), optString);
                    }
                }
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                char[] cArr = AegisUtils.HEX_DIGITS;
            }
            // The map is replaced even after a parse error, so it then keeps only the entries read
            // before the failure.
            this.errorMessages.clear();
            this.errorMessages.putAll(map);
        }
    }
}
