/*
 * Decides whether a member of a class is visible. AcceptAll shows every member, and
 * ExcludeAnnotated hides one marked with PlatformAnnotations.HIDDEN. Both are stateless
 * singletons.
 */
package platform;

import descriptors.ClassSymbol;
import descriptors.MemberSymbol;

public interface VisibilityFilter {
    boolean isVisible(ClassSymbol classDescriptor, MemberSymbol member);

    final class AcceptAll implements VisibilityFilter {
        public static final VisibilityFilter.AcceptAll INSTANCE = new VisibilityFilter.AcceptAll();

        @Override
        public final boolean isVisible(ClassSymbol classDescriptor, MemberSymbol memberDescriptor){
            // Always true, whatever the class and member.
            return true;
        }
    }

    // Hides members that carry the platform annotation
    final class ExcludeAnnotated implements VisibilityFilter {
        public static final VisibilityFilter.ExcludeAnnotated INSTANCE = new VisibilityFilter.ExcludeAnnotated();

        @Override
        public final boolean isVisible(ClassSymbol classDescriptor, MemberSymbol functionDescriptor){
            // Only the member's own annotation set is checked; the class argument plays no part.
            return !functionDescriptor.getAnnotations().contains(PlatformAnnotations.HIDDEN);
        }
    }
}
