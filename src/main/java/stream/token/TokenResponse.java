/*
 * Wraps one session identifier that Gson reads from the "session_id" key, exposing it through a
 * getter and comparing instances by that value alone.
 */
package stream.token;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TokenResponse {
    @SerializedName("session_id")
    private String sessionId;

    public final String getSessionId() {
        return this.sessionId;
    }

    public String toString() {
        return "TokenResponse(sessionID=" + this.sessionId + ')';
    }

    /**
     * No null guard here: a response without session_id throws on hashing, although equals still
     * handles the null.
     */
    public int hashCode() {
        return this.sessionId.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TokenResponse)) {
            return false;
        }
        return Intrinsics.areEqual(this.sessionId, ((TokenResponse) obj).sessionId);
    }
}
