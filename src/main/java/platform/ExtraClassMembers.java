/*
 * Hook for adding constructors, functions and nested classifiers to a class symbol, beyond its
 * declared members. Each query takes the class and returns a raw Collection.
 * EmptyExtraClassMembers is the shared no-op implementation, for use when nothing is added.
 */
package platform;

import java.util.Collection;

import collections.EmptyItems;

import descriptors.ClassSymbol;

import naming.Identifier;

public interface ExtraClassMembers {

    Collection getConstructors(ClassSymbol classDescriptor);

    /**
     * Takes a name as well as the class, so it returns only the added functions with that name.
     */
    Collection getContributedFunctions(Identifier name, ClassSymbol classDescriptor);

    Collection getNestedClassifiers(ClassSymbol classDescriptor);

    Collection getSyntheticConstructors(ClassSymbol classDescriptor);

    final class EmptyExtraClassMembers implements ExtraClassMembers {

        /**
         * One stateless instance is enough, so callers share it.
         */
        public static final ExtraClassMembers.EmptyExtraClassMembers INSTANCE = new ExtraClassMembers.EmptyExtraClassMembers();

        @Override
        public final Collection getConstructors(ClassSymbol classDescriptor){
            // Every method ignores its arguments and returns the same EmptyItems instance.
            return EmptyItems.INSTANCE;
        }

        @Override
        public final Collection getContributedFunctions(Identifier name, ClassSymbol classDescriptor){
            return EmptyItems.INSTANCE;
        }

        @Override
        public final Collection getNestedClassifiers(ClassSymbol classDescriptor){
            return EmptyItems.INSTANCE;
        }

        @Override
        public final Collection getSyntheticConstructors(ClassSymbol classDescriptor){
            return EmptyItems.INSTANCE;
        }
    }
}
