/*
 * Preference store under its own fixed name for third-party service keys. The AWS keys are
 * read-only here, while the YouTube, Zopim chat, Facebook app id and maps keys are write-only.
 * Each accessor maps to one literal preference key.
 */
package config;

import android.content.Context;

import settings.PreferenceStore;

public final class ThirdPartyKeysPrefs extends PreferenceStore {
    public ThirdPartyKeysPrefs(Context context, String key) {
        super(context, "VisionAppTh", key);
    }

    public final String getAwsAccessKey(){
        // The cast throws ClassCastException if read returns something other than a String.
        return (String) read(this, "aws_access_key", ValueType.STRING);
    }

    public final String getAwsSecretKey(){
        return (String) read(this, "aws_secret_key", ValueType.STRING);
    }

    public final void setYoutubeKey(String value){
        // Each setter overwrites its own key and leaves the others alone.
        put("youtube_key", value);
    }

    public final void setZopimChatKey(String value){
        put("zopim_chat_key", value);
    }

    public final void setFacebookAppId(String value){
        put("facebook_app_id", value);
    }

    public final void setMapsAndLocationKey(String value){
        put("maps_and_location_key", value);
    }
}
