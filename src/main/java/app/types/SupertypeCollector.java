/*
 * Implements a one-argument Kotlin function that maps a v0_2 type constructor to a collection of
 * its supertypes, for use wherever a Function1 is expected. The argument is cast before the null
 * check, so an argument of the wrong type fails with ClassCastException first. The stored owner is
 * not read by invoke.
 */
package app.types;

import java.util.Collection;

import app.types.b0_2;
import app.types.e_2;
import app.types.v0_2;

public final class SupertypeCollector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final e_2 owner;

    public SupertypeCollector(e_2 descriptor) {
        this.owner = descriptor;
        // The arity of 1 passed to Lambda matches the single argument that invoke takes.
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        v0_2 typeConstructor = (v0_2) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typeConstructor, "it");
        e_2 descriptor;
        if (typeConstructor instanceof e_2) {
            descriptor = (e_2) typeConstructor;
        } else {
            descriptor = null;
        }
        Collection collection;
        // e_2 constructors combine their computed supertypes with e(); others report g() directly
        if (descriptor != null) {
            Collection<b0_2> supertypes = descriptor.b.invoke().a;
            collection = on.x_2.K0(descriptor.e(), supertypes);
        } else {
            collection = typeConstructor.g();
            // Fails at once if g() returned null, so callers never receive a null collection.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(collection, "supertypes");
        }
        return collection;
    }
}
