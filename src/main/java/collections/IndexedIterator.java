package collections;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Wraps a source iterator and pairs each value with its position, counting from 0.
 */
public final class IndexedIterator<T> implements Iterator<ProfileFragment<T>>, KMappedMarker {
    public final Iterator<T> iterator;
    public int index;

    public IndexedIterator(Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final ProfileFragment<T> next() {
        return new ProfileFragment<>(index++, iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
