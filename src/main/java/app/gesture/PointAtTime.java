/*
 * Immutable pairing of a packed point with a timestamp, the sample type VelocityTracker keeps in
 * its ring buffer; equality and hashing compare the point through PackedMath and the time exactly.
 */
package app.gesture;

import geometry.PackedMath;

import text.TextBuilder;

public final class PointAtTime {
    public PointAtTime(final long point, final long time) {
        this.point = point;
        this.time = time;
    }

    public final long point;
    public final long time;

    @Override
    public final String toString() {
        return TextBuilder.start("PointAtTime(point=").append((Object) PackedMath.toStringPacked(this.point)).append(", time=").append(this.time).append(')').toString();
    }

    @Override
    public final int hashCode() {
        int pointHash = PackedMath.hashPacked(this.point) * 31;
        long time = this.time;
        // Folds the 64-bit time into an int by XORing its high and low halves, the same mix
        // Long.hashCode uses.
        return pointHash + (int) (time ^ time >>> 32);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PointAtTime)) {
            return false;
        } else {
            PointAtTime otherPoint = (PointAtTime)other;
            if (!PackedMath.equalsPacked(this.point, otherPoint.point)) {
                return false;
            } else {
                return this.time == otherPoint.time;
            }
        }
    }
}
