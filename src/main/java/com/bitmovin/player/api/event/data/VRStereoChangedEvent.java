package com.bitmovin.player.api.event.data;

import dd.c_2;

/**
 * Fired when the stereo setting changes for a VR video.
 *
 */
public class VRStereoChangedEvent extends BitmovinPlayerEvent {


    /**
     * Here the annotation name matches the field name.
     */
    @c_2(a = "stereo")
    private boolean stereo;

    /**
     * @param stereo
     *         A boolean denoting if the stereoscope mode is enabled for VR videos.
     */
    public VRStereoChangedEvent(boolean stereo) {
        this.stereo = stereo;
    }

    /**
     * Returns the value captured at construction.
     */
    public boolean isStereo() {
        return stereo;
    }
}
