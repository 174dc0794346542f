/*
 * Declares list edits that hand back a PersistentList result instead of the void or boolean of
 * java.util.List, plus builder().
 */
package app.collections;

import lists.ListOps;
import lists.PersistentListBuilder;

import marker.ImmutableMarker;

import java.util.Collection;

public interface PersistentList<E> extends ImmutableList<E>, Collection<E>, ImmutableMarker {
        PersistentList<E> plus(final E e);

        PersistentList<E> plus(final int index, final E element);

        PersistentList<E> plusAll(final Collection<? extends E> c);

        PersistentListBuilder builder();

        PersistentList<E> minus(final E e);

        PersistentList<E> minusAll(final Collection<? extends E> c);

        /**
         * apply takes a ListOps.Update and, unlike its siblings, returns a raw PersistentList.
         */
        PersistentList apply(ListOps.Update update);
        PersistentList<E> with(final int index, final E element);

        PersistentList<E> removeAt(final int index);
}
