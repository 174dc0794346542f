/*
 * Implements a one-argument Kotlin function that rejects a null b0_2, passes it to the owner's j
 * method and returns Unit. It is used only for that side effect.
 */
package app.types;

import app.types.b0_2;
import app.types.e_2;

public final class TypeRecorder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final e_2 owner;

    public TypeRecorder(e_2 descriptor) {
        this.owner = descriptor;
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        b0_2 supertype = (b0_2) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(supertype, "it");
        this.owner.j(supertype);
        return kotlin.Unit.INSTANCE;
    }
}
