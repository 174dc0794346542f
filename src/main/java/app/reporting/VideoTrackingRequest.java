/*
 * Request holder whose constructor picks one of two modes. Kind 0 keeps a video id, a playback OTP
 * request and a problem report, and prints them as nested JSON. Kind 1 keeps a TabContentFactory,
 * a Repository and a new empty ConcurrentHashMap.
 */
package app.reporting;

import repository.Repository;

import tabs.TabContentFactory;

import java.util.concurrent.ConcurrentHashMap;

public final class VideoTrackingRequest {

    public final Object report;
    public final Object trackingInfo;
    public final Object videoId;

    public VideoTrackingRequest(String videoId, PlaybackOtpRequest trackingInfo, ProblemReport report) {
        this.kind = 0;
        this.videoId = videoId;
        this.trackingInfo = trackingInfo;
        this.report = report;
    }

    public VideoTrackingRequest(TabContentFactory videoId, Repository report) {
        this.kind = 1;
        this.videoId = videoId;
        this.trackingInfo = report;
        this.report = new ConcurrentHashMap<>();
    }

    /**
     * 0 for the three-argument constructor and 1 for the other; toString builds JSON only for 0.
     */
    public final int kind;

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "{\"videoID\":\"" + this.videoId + "\",\"trackingInfo\":" + this.trackingInfo + ",\"report\":" + this.report + '}';
            default:
                return super.toString();
        }
    }
}
