/*
 * A substitution that defers lookup to the delegate it inherits, then wraps each non-null result
 * through Projections.wrap. The nullable flag is fixed at construction.
 */
package captured;

import app.types.ImageCueData;
import app.types.TypeArgument;
import app.types.TypeRef;
import app.types.TypedArrayWrapper;

import declarations.DeclaredClassifier;
import declarations.TypeParameterSymbol;

public final class NullableSubstitution extends ImageCueData {

    public final boolean nullable;

    @Override
    public final TypeArgument substitute(TypeRef key) {
        // A null from the delegate means the key has no substitution, so it is passed through
        // unchanged.
        TypeArgument projection = delegate.substitute(key);
        if (projection == null) {
            return null;
        } else {
            DeclaredClassifier classifier = key.getHead().getDeclaration();
            // The wrap is given the key head's type parameter, or null when the head declares a
            // class rather than a type parameter.
            return Projections.wrap(projection, classifier instanceof TypeParameterSymbol ? (TypeParameterSymbol) classifier : null);
        }
    }

    @Override
    public final boolean isNullable() {
        return this.nullable;
    }

    public NullableSubstitution(TypedArrayWrapper workerScope, boolean nullable) {
        super(workerScope);
        this.nullable = nullable;
    }
}
