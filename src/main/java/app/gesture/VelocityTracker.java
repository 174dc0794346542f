/*
 * Estimates pointer velocity from a ring buffer of up to twenty timestamped samples. estimate
 * walks backward from the newest sample, fits polynomials to x and y against time through
 * MetaUtils.fitPolynomial, and packs the slopes scaled to per-second units. The ring is shared
 * state read through samples and index.
 */
package app.gesture;

import app.ui.compose.MetaUtils;

import geometry.PackedMath;

import util.AssignmentUtils;

import java.util.ArrayList;

public final class VelocityTracker {

    /** Ring buffer of recent samples; {@link #index} points at the newest one. */
    public final PointAtTime[] samples;
    public int index;

    public VelocityTracker() {
        PointAtTime[] samples = new PointAtTime[VELOCITY_TRACKER_SIZE];


        for (int i = 0; i < samples.length; ++i) {
            samples[i] = null;

        }
        this.samples = samples;
    }

    /**
     * Returns an estimate of the velocity of the object being tracked by using a polynomial fit to
     * recent samples.
     */
    public final long estimate() {
        ArrayList sampleX = new ArrayList();
        ArrayList sampleY = new ArrayList();
        ArrayList sampleTime = new ArrayList();
        VelocityEstimate velocityEstimate;
        // Walks a local copy so the field keeps pointing at the newest sample.
        int index = this.index;
        PointAtTime newestSample = this.samples[index];



        if (newestSample != null) {
            int sampleCount = 0;
            PointAtTime timeEntry = newestSample;
            while (true) {
                PointAtTime pointAtTime = this.samples[index];
                if (pointAtTime == null) {
                    break;
                }
                // Age of this sample relative to the newest one; 0 for the newest itself.
                float timeDiffSinceNewest = newestSample.time - pointAtTime.time;
                float timeDiffToOlder = Math.abs(pointAtTime.time - timeEntry.time);

                // Stops at samples older than HORIZON or separated from the previously taken
                // sample by more than 40; e.g. with the newest at 1000, a sample at 890 is 110 old
                // and ends the walk, as does a gap of 50.
                if (timeDiffSinceNewest > HORIZON || timeDiffToOlder > ASSUME_POINTER_MOVE_STOPPED_MILLISECONDS) {
                    break;
                }

                long position = pointAtTime.point;
                sampleX.add(PackedMath.packedX(position));
                sampleY.add(PackedMath.packedY(position));
                // Times are stored as negative ages, so the newest sample sits at time 0 and the
                // fit's linear term is the slope there.
                sampleTime.add(-timeDiffSinceNewest);

                // Steps backward around the ring: from 0 it goes to 20, then down to 19.
                index = (index == 0) ?   VELOCITY_TRACKER_SIZE : index ;

                index = index - 1;

                timeEntry = pointAtTime;
                sampleCount = sampleCount + 1;

                if (sampleCount >= VELOCITY_TRACKER_SIZE) {
                    break;
                }
            }

            // Fewer than three samples are not fitted; velocity then stays zero while duration and
            // offset still reflect the samples taken.
            if (sampleCount >= 3) {
                try {
                    PolynomialFit xFit = MetaUtils.fitPolynomial(sampleTime, sampleX);
                    PolynomialFit yFit = MetaUtils.fitPolynomial(sampleTime, sampleY);
                    // Coefficient 1 is the slope per time unit; multiplying by 1000 turns
                    // per-millisecond into per-second, e.g. 0.5 becomes 500.
                    float xVel = ((Number) xFit.coefficients.get(1)).floatValue();
                    float yVel = ((Number) yFit.coefficients.get(1)).floatValue();

                    velocityEstimate = new VelocityEstimate(
                            AssignmentUtils.packOffset(xVel * 1000,  yVel * 1000),
                            xFit.confidence * yFit.confidence,
                            newestSample.time - timeEntry.time,
                            PackedMath.subtractPacked(newestSample.point, timeEntry.point)
                    );
                } catch (IllegalArgumentException e) {
                    velocityEstimate = VelocityEstimate.ZERO;
                }
            } else {
                velocityEstimate = new VelocityEstimate(PackedMath.ZERO,1.0F,
                        newestSample.time - timeEntry.time,
                        PackedMath.subtractPacked(newestSample.point, timeEntry.point)
                );
            }
        } else {
            velocityEstimate = VelocityEstimate.ZERO;
        }


        // Only the velocity leaves this method; confidence, duration and offset are discarded
        // after repacking.
        long pixelsPerSecond = velocityEstimate.pixelsPerSecond;
        return AssignmentUtils.packVelocity(PackedMath.packedX(pixelsPerSecond), PackedMath.packedY(pixelsPerSecond));
    }

    private static final int ASSUME_POINTER_MOVE_STOPPED_MILLISECONDS = 40;
    private static final int HORIZON = 100;
    private static final int VELOCITY_TRACKER_SIZE = 20;

}
