package app.collections;

import app.ui.compose.Intrinsics;

import collection.AbstractReadOnlyList;

import marker.ImmutableMarker;

import util.AssignmentUtils;

import java.util.Collection;
import java.util.List;

/**
 * A List that also carries ImmutableMarker.
 */
public interface ImmutableList<E> extends List<E>, Collection<E>, ImmutableMarker {
    /**
     * A read-only view of a range of another [ImmutableList].
     *
     * This view doesn't make a copy of the original list and therefore may reflect changes to the original list if they happen.
     */
    final class SubList<E> extends AbstractReadOnlyList<E>  implements ImmutableList<E> {
        /**
         * Creates a sublist of the [source] from [fromIndex] to [toIndex].
         *
         * This sub list doesn't make a copy of the original list and therefore may reflect changes to the original list if they happen.
         * It also doesn't control whether the original list is immutable.
         */
        public SubList(final ImmutableList<? extends E> source, final int fromIndex, final int toIndex) {
            // The source is stored before the range is checked. An invalid range still throws from
            // checkFromToIndex, so no object is returned.
            Intrinsics.checkNotNullParameter(source, "source");
            this.source = (ImmutableList<E>) source;
            this.offset = fromIndex;

            AssignmentUtils.checkFromToIndex(fromIndex, toIndex, source.size());
            // For example, fromIndex 2 and toIndex 5 give size 3.
            this.size = toIndex - fromIndex;
        }

        public final ImmutableList<E> source;
        public final int offset;
        public  int size;

        @Override
        public final E get(final int index) {
            AssignmentUtils.checkIndex(index, this.size);
            // Indexes are relative, so index 0 here reads source index offset.
            return this.source.get(this.offset + index);
        }

        @Override
        public final List subList(final int fromIndex, final int toIndex) {
            AssignmentUtils.checkFromToIndex(fromIndex, toIndex, this.size);
            // Nested views refer to the original source with a combined offset, so views never
            // chain. For example, subList(1, 3) of a view at offset 2 covers source indexes 3 and
            // 4.
            return new SubList(this.source, this.offset + fromIndex, this.offset + toIndex);
        }

        @Override
        public final int getSize() {
            return this.size;
        }
    }
}
