/*
 * Holds the pitch and yaw limits of the VR viewing window, each bound to a JSON key. The defaults
 * span pitch from -90 to 90 and yaw from 0 to 360.
 */
package com.bitmovin.player.config.vr;

import com.bitmovin.player.config.Configuration;

import serialization.JsonKey;

public class VRViewingWindowConfiguration extends Configuration {

    @JsonKey(value = "maxPitch")
    private double maxPitch = 90.0;

    @JsonKey(value = "maxYaw")
    private double maxYaw = 360.0;

    @JsonKey(value = "minPitch")
    private double minPitch = -90.0;

    @JsonKey(value = "minYaw")
    private double minYaw = 0.0;

    public double getMaxPitch() {
        return maxPitch;
    }

    public double getMaxYaw() {
        return maxYaw;
    }

    public double getMinPitch() {
        return minPitch;
    }

    public double getMinYaw() {
        return minYaw;
    }

    /**
     * Each setter stores its value as given; nothing here checks that a minimum stays below its
     * maximum.
     */
    public void setMaxPitch(double maxPitch) {
        this.maxPitch = maxPitch;
    }

    public void setMaxYaw(double maxYaw) {
        this.maxYaw = maxYaw;
    }

    public void setMinPitch(double minPitch) {
        this.minPitch = minPitch;
    }

    public void setMinYaw(double minYaw) {
        this.minYaw = minYaw;
    }

}
