/*
 * Mutable rectangle of left, top, right and bottom floats, printed as [l,t,r,b].
 */
package geometry;

import java.util.List;

public final class Bounds {
    public float left;
    public float top;
    public float right;
    public float bottom;

    /**
     * Leaves all four edges at 0.
     */
    public Bounds() {
    }

    public Bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "[" + left + "," + top + "," + right + "," + bottom + "]";
    }

    /**
     * Reads the first four list elements in left, top, right, bottom order; a shorter list throws
     * IndexOutOfBoundsException.
     */
    public Bounds(List<Number> ltrb) {
        left = ltrb.get(0).floatValue();
        top = ltrb.get(1).floatValue();
        right = ltrb.get(2).floatValue();
        bottom = ltrb.get(3).floatValue();
    }
}
