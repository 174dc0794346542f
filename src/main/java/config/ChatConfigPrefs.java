/*
 * Preference store under a fixed store name that only writes the chat client configuration key.
 */
package config;

import android.content.Context;

import settings.PreferenceStore;

public final class ChatConfigPrefs extends PreferenceStore {
    public ChatConfigPrefs(Context context, String key) {
        super(context, "VisionAppFi", key);
    }

    public final void setChatClientConfigKey(String value){
        // Writes the value under "chat_client_config_key", replacing any earlier value.
        put("chat_client_config_key", value);
    }
}
