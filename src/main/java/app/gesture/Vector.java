/*
 * Fixed-length vector of boxed floats, zero-filled at construction, with a dot product.
 */
package app.gesture;

import kotlin.jvm.internal.Intrinsics;

public final class Vector  {
     public  Vector(int size) {
        super();
        this.size = size;

        Float[] zeros = new Float[size];
        for (int i = 0; i < size; i++) {
           zeros[i] = 0.0F;
        }
        this.values = zeros;
    }
    public final int  size;
    public final Float[] values;

    public final float dot( Vector a) {
        Intrinsics.checkNotNullParameter(a, "a");
        float s = 0.0F;
        int i = 0;

        // Loops over this vector's size, so a must hold at least that many values or indexing
        // throws.
        for(int count = this.size; i < count; ++i) {
            s += this.values[i] * a.values[i];
        }

        return s;
    }
}
