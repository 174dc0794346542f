/*
 * Server kinds, each mapped by Gson from the string in its annotation.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public enum ServerType
{
    @SerializedName("")
    NONE,

    @SerializedName("sdk")
    SDK,

    @SerializedName("livestream")
    LIVE_STREAM,
}
