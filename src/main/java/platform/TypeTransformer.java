/*
 * Hook for rewriting a computed type in the context of its owner's qualified name.
 * IdentityTransformer is the shared default that leaves the type unchanged.
 */
package platform;

import app.types.ConcreteType;

import naming.QualifiedName;

public interface TypeTransformer {

    ConcreteType transformType(QualifiedName owner, ConcreteType computedType);

    final class IdentityTransformer implements TypeTransformer {

        public static final TypeTransformer.IdentityTransformer INSTANCE = new TypeTransformer.IdentityTransformer();

        @Override
        public final ConcreteType transformType(QualifiedName owner, ConcreteType computedType){
            // The owner is ignored and the same reference is returned, so callers see no change.
            return computedType;
        }
    }
}
