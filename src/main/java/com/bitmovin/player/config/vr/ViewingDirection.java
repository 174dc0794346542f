package com.bitmovin.player.config.vr;

import serialization.JsonKey;

/**
 * The viewing direction as pitch, roll and yaw of the user in a VR environment.
 */
public class ViewingDirection {

    @JsonKey(value = "pitch")
    protected double pitch;

    @JsonKey(value = "roll")
    protected double roll;

    @JsonKey(value = "yaw")
    protected double yaw;

    /**
     * Constructs a new ViewingDirection.
     * All properties are normalized.
     *
     * @param pitch Pitch angle in degrees
     * @param roll Roll angle in degrees
     * @param yaw Yaw angle in degrees
     */
    public ViewingDirection(double pitch, double roll, double yaw) {
        // Goes through update, so construction applies the same normalization as later updates.
        this.update(pitch, roll, yaw);
    }

    /**
     * Updates all angles at once. All values will be normalized.
     */
    protected void update(double pitch, double roll, double yaw) {
        this.pitch = normalizePitch(pitch);
        this.roll = normalize(roll);
        this.yaw = normalize(yaw);
    }

    /**
     * Normalizes the given pitch value to be within the bounds of [-90, 90].
     *
     * @param pitch The pitch angle in degrees
     * @return The normalized pitch angle in degrees
     */
    private static double normalizePitch(double pitch) {
        // Java's % keeps the sign of the dividend. The sign is therefore removed before folding
        // and restored afterwards. For example, 270 % 180 = 90 and 200 % 180 = 20.
        pitch %= 180;
        boolean isNegative = pitch < 0;
        pitch = Math.abs(pitch);
        // Values past 90 fold back toward 0. For example, 100 becomes 90 - 10 = 80, and -100
        // becomes -80.
        if ((pitch > 90)) {
            pitch = 90 - (pitch % 90);
        }
        return isNegative ? -pitch : pitch;
    }

    /**
     * Returns the pitch in degrees within the range [-90, 90]
     */
    public double getPitch() {
        return pitch;
    }

    /**
     * Returns the roll in degrees within the range [0, 360)
     */
    public double getRoll() {
        return roll;
    }

    /**
     * Returns yaw in degrees within the range [0, 360)
     */
    public double getYaw() {
        return yaw;
    }

    /**
     * Normalizes the given angle to be within the bound of [0, 360).
     *
     * @param angle The angle in degrees
     * @return The normalized angle in degrees
     */
    private static double normalize(double angle) {
        // % keeps the sign, so -30 % 360 = -30, and adding 360 gives 330. An input of 360 gives 0,
        // so the result stays below 360.
        double normalizedAngle = angle % 360;
        if (normalizedAngle < 0.0) {
            normalizedAngle += 360.0;
        }
        return normalizedAngle;
    }

}
