/*
 * Holds the VR settings of a source: content type, stereo flag, start position, the interval and
 * threshold for viewing direction change events, and the allowed viewing window. Each field is
 * bound to a JSON key through JsonKey. The constructor fills in defaults, so a fresh instance
 * describes non-VR content. The setters for the two object-valued fields reject null, while the
 * boolean and numeric setters store whatever they are given.
 */
package com.bitmovin.player.config.vr;

import com.bitmovin.player.config.Configuration;

import serialization.JsonKey;
import validation.Preconditions;

public class VRConfiguration extends Configuration {
    @JsonKey(value = "contentType")
    private VRContentType vrContentType;

    @JsonKey(value = "stereo")
    private boolean stereo;

    @JsonKey(value = "startPosition")
    private double startPosition;

    @JsonKey(value = "viewingDirectionChangeEventInterval")
    private double viewingDirectionChangeEventInterval;

    @JsonKey(value = "viewingDirectionChangeThreshold")
    private double viewingDirectionChangeThreshold;

    @JsonKey(value = "viewingWindow")
    private VRViewingWindowConfiguration viewingWindow;

    /**
     * Defaults are content type NONE, mono, start position 0, interval 0.25, threshold 5, and a
     * viewing window with its own defaults. SourceItemAdapter writes a vr key only when the
     * content type differs from NONE, so an untouched instance adds nothing to the JSON.
     */
    public VRConfiguration() {
        this.vrContentType = VRContentType.NONE;
        this.stereo = false;
        this.startPosition = 0;
        this.viewingDirectionChangeEventInterval = 0.25;
        this.viewingDirectionChangeThreshold = 5;
        this.viewingWindow = new VRViewingWindowConfiguration();
    }

    public VRContentType getVrContentType() {
        return vrContentType;
    }

    public boolean isStereo() {
        return stereo;
    }

    public double getStartPosition() {
        return startPosition;
    }

    public double getViewingDirectionChangeEventInterval() {
        return viewingDirectionChangeEventInterval;
    }

    public double getViewingDirectionChangeThreshold() {
        return viewingDirectionChangeThreshold;
    }

    public VRViewingWindowConfiguration getViewingWindow() {
        return viewingWindow;
    }

    /**
     * Preconditions.checkNotNull fails on null, so a content type set through this method is
     * always a real value that callers can compare against NONE.
     */
    public void setVrContentType(VRContentType vrContentType) {
        Preconditions.checkNotNull(vrContentType);
        this.vrContentType = vrContentType;
    }

    public void setStereo(boolean stereo) {
        this.stereo = stereo;
    }

    public void setStartPosition(double startPosition) {
        this.startPosition = startPosition;
    }

    public void setViewingDirectionChangeEventInterval(double viewingDirectionChangeEventInterval) {
        this.viewingDirectionChangeEventInterval = viewingDirectionChangeEventInterval;
    }

    public void setViewingDirectionChangeThreshold(double viewingDirectionChangeThreshold) {
        this.viewingDirectionChangeThreshold = viewingDirectionChangeThreshold;
    }

    /**
     * Null is rejected here as well, so the constructor's default window is only ever replaced by
     * a non-null window.
     */
    public void setViewingWindow(VRViewingWindowConfiguration viewingWindow) {
        Preconditions.checkNotNull(viewingWindow);
        this.viewingWindow = viewingWindow;
    }

}
