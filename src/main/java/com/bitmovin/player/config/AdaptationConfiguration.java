/*
 * Holds the maximum selectable video bitrate, which defaults to Integer.MAX_VALUE, the largest
 * possible cap; the setter stores any value without checks.
 */
package com.bitmovin.player.config;

/**
 * Adaptation Configuration.
 */
public class AdaptationConfiguration extends Configuration {
    private int maxSelectableVideoBitrate = Integer.MAX_VALUE;

    public int getMaxSelectableVideoBitrate() {
        return this.maxSelectableVideoBitrate;
    }

    public void setMaxSelectableVideoBitrate(int maxSelectableVideoBitrate) {
        this.maxSelectableVideoBitrate = maxSelectableVideoBitrate;
    }
}
