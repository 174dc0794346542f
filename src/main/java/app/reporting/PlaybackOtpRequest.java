/*
 * Pair of otp and playbackInfo strings whose toString renders them as a JSON object, which
 * VideoTrackingRequest embeds as its trackingInfo.
 */
package app.reporting;

import app.ui.compose.Intrinsics;

public final class PlaybackOtpRequest {

    public final String otp;
    public final String playbackInfo;

    public PlaybackOtpRequest(String otp, String playbackInfo) {
        this.otp = otp;
        this.playbackInfo = playbackInfo;
    }

    @Override
    public String toString() {
        // Example: otp "a" and playbackInfo "b" give {"otp":"a","playbackInfo":"b"}.
        return "{\"otp\":\"" + this.otp + "\",\"playbackInfo\":\"" + this.playbackInfo + "\"}";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaybackOtpRequest)) {
            return false;
        }
        PlaybackOtpRequest playbackOtpRequest = (PlaybackOtpRequest) other;
        // Equality and hashCode both use the two fields, which keeps them consistent.
        return Intrinsics.areEqual(this.otp, playbackOtpRequest.otp) && Intrinsics.areEqual(this.playbackInfo, playbackOtpRequest.playbackInfo);
    }

    @Override
    public int hashCode() {
        return (this.otp.hashCode() * 31) + this.playbackInfo.hashCode();
    }
}
