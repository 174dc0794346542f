package app.preferences;

import com.google.gson.annotations.SerializedName;

/**
 * Each constant carries a serialized name from "0" to "3". Keep them unique.
 */
public enum AttemptStatus {

    @SerializedName("0")
    NOT_ATTEMPTED,

    @SerializedName("1")
    RESUME,

    @SerializedName("2")
    ATTEMPTED,

    @SerializedName("3")
    RESULT_AWAITED
}
