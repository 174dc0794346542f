/*
 * Result of a polynomial fit that pairs a coefficient list with a confidence, compared and hashed
 * on both fields; VelocityTracker reads coefficient 1 as the slope at the newest sample.
 */
package app.gesture;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PolynomialFit {

    /** Coefficients of the fitted polynomial. */
    public final List<Float> coefficients;

    /** Confidence of the fit. */
    public final float confidence;


    /**
     * Keeps the passed list itself rather than a copy, so later changes to that list show through
     * coefficients.
     */
    public PolynomialFit(final float confidence, final ArrayList coefficients) {
        super();
        this.coefficients = coefficients;
        this.confidence = confidence;
    }

    @Override
    public String toString() {
        return "PolynomialFit(coefficients=" + this.coefficients + ", confidence=" +  this.confidence + ")";
    }

    @Override
    public  int hashCode() {
        // Combines the list hash and the float hash with the usual multiplier 31.
        return this.coefficients.hashCode() * 31 + Float.hashCode( this.confidence);
    }

    @Override
    public  boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PolynomialFit)) {
            return false;
        } else {
            PolynomialFit otherFit = (PolynomialFit)other;
            if (!Intrinsics.areEqual(this.coefficients, otherFit.coefficients)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.confidence, otherFit.confidence);
            }
        }
    }
}
