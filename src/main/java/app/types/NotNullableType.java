/*
 * Wraps a j0_2 delegate as a p_2 whose J0() is false, and T0 builds the same kind of wrapper
 * around a replacement delegate.
 */
package app.types;

import app.types.j0_2;
import app.types.o_2;
import app.types.p_2;

public final class NotNullableType extends p_2 {
    public NotNullableType(j0_2 delegate) {
        super(delegate);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(delegate, "delegate");
    }

    @Override
    public final boolean J0() {
        return false;
    }

    @Override
    public final o_2 T0(j0_2 delegate) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(delegate, "delegate");
        return new NotNullableType(delegate);
    }
}
