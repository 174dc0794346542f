/*
 * Immutable pairing of a float value with a text label, the single chart point that TorlaTiaData
 * builds from sections, tests and breakdowns.
 */
package app.analysis;

import kotlin.jvm.internal.Intrinsics;

import text.TextBuilder;

import id.StringUtils2;

public final class GraphInfo {
    public final float point;
    public final String label;

    @Override
    public final String toString() {
        return StringUtils2.finish(TextBuilder.start("GraphInfo(point=").append(this.point).append(", label="), this.label, ')');
    }

    public GraphInfo(float point, String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.point = point;
        this.label = label;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GraphInfo)) {
            return false;
        }
        GraphInfo other = (GraphInfo) o;
        // Float.compare rather than == makes NaN equal to itself and 0.0f differ from -0.0f,
        // matching the floatToIntBits hash; a point of -0.0f (no accuracy) is not equal to one of
        // 0.0f.
        if (Float.compare(this.point, other.point) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, other.label)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Float.floatToIntBits(this.point) * 31;
        return this.label.hashCode() + i;
    }
}
