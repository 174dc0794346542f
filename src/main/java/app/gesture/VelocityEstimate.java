/*
 * Immutable result of a velocity estimate: packed velocity, confidence, sampling duration and
 * packed displacement. Equality checks every field, using PackedMath for the two packed values,
 * and hashCode mixes the same four with the multiplier 31. ZERO is the fallback VelocityTracker
 * uses when it has no newest sample or the fit throws.
 */
package app.gesture;

import kotlin.jvm.internal.Intrinsics;

import common.StringUtils;

import geometry.PackedMath;

public final class VelocityEstimate {

    /** Estimated velocity in pixels per second (packed x & y). */
    public final long pixelsPerSecond;

    /** Confidence of the velocity estimate. */
    public final float confidence;

    /** Time duration over which velocity samples were taken (in ms). */
    public final long durationMillis;

    /** Displacement from the oldest to the newest sample (packed x & y). */
    public final long offset;

    public VelocityEstimate(final long pixelsPerSecond, final float confidence, final long durationMillis, final long offset) {
        this.pixelsPerSecond = pixelsPerSecond;
        this.confidence = confidence;
        this.durationMillis = durationMillis;
        this.offset = offset;
    }

    @Override
    public int hashCode() {
        // Hash steps: the packed velocity hash times 31, then hashFloat combines the confidence
        // with that value, then the duration's two halves XORed are added, the sum is multiplied
        // by 31 and the offset's hash is added.
        int hash = PackedMath.hashPacked(this.pixelsPerSecond) * 31;
        int confidenceHash = StringUtils.hashFloat(this.confidence, hash, 31);
        long durationMillis = this.durationMillis;
        return PackedMath.hashPacked(this.offset) + (confidenceHash + (int) (durationMillis ^ durationMillis >>> 32)) * 31;
    }

    @Override
    public String toString() {
        return "VelocityEstimate(pixelsPerSecond=" + PackedMath.toStringPacked(this.pixelsPerSecond) + ", confidence=" + this.confidence + ", durationMillis=" + this.durationMillis + ", offset=" + PackedMath.toStringPacked(this.offset) + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VelocityEstimate)) {
            return false;
        } else {
            VelocityEstimate velocityEstimate = (VelocityEstimate)other;
            if (!PackedMath.equalsPacked(this.pixelsPerSecond, velocityEstimate.pixelsPerSecond)) {
                return false;
            } else if (!Intrinsics.areEqual(this.confidence, velocityEstimate.confidence)) {
                return false;
            } else if (this.durationMillis != velocityEstimate.durationMillis) {
                return false;
            } else {
                if (!PackedMath.equalsPacked(this.offset, velocityEstimate.offset)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    public static final VelocityEstimate ZERO;

    static {
        long zeroVelocity = PackedMath.ZERO;
        // ZERO carries full confidence 1, zero duration and the same zero value for both velocity
        // and offset.
        ZERO = new VelocityEstimate(zeroVelocity, 1.0F, 0L, zeroVelocity);
    }
}
