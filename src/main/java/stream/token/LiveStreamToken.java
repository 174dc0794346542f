/*
 * Holds a live-stream token record of three strings that Gson fills by their serialized names,
 * since the class has no constructor or setters. Callers read it through the getters and compare
 * instances by value across all three fields.
 */
package stream.token;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamToken {
    @SerializedName("clientId")
    private String clientId;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("token")
    private String token;

    public final String getClientId() {
        return this.clientId;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final String getToken() {
        return this.token;
    }

    public String toString() {
        return "LiveStreamToken(token=" + this.token + ", clientId=" + this.clientId + ", timestamp=" + this.timestamp + ')';
    }

    /**
     * Combines the fields as ((token*31)+clientId)*31+timestamp, so hashes 1, 2, 3 give
     * (31+2)*31+3 = 1026; unlike equals, this calls into each field directly, so a null field
     * throws NullPointerException.
     */
    public int hashCode() {
        int hashCode = this.token.hashCode() * 31;
        int hashCode2 = (this.clientId.hashCode() + hashCode) * 31;
        return this.timestamp.hashCode() + hashCode2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveStreamToken)) {
            return false;
        }
        LiveStreamToken liveStreamToken = (LiveStreamToken) obj;
        if (!Intrinsics.areEqual(this.token, liveStreamToken.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clientId, liveStreamToken.clientId)) {
            return false;
        }
        return Intrinsics.areEqual(this.timestamp, liveStreamToken.timestamp);
    }
}
