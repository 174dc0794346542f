package collections;

import java.util.Iterator;

import functions.Provider;
import markers.MappedMarker;

/**
 * Each iterator() call asks the provider for a new source iterator, so this can be iterated more
 * than once.
 */
public final class IndexedIterable<T> implements Iterable<ProfileFragment<? extends T>>, MappedMarker {
    public IndexedIterable(Provider<? extends Iterator<? extends T>> iteratorFactory) {
        this.iteratorFactory = (Provider<Iterator<T>>) iteratorFactory;
    }

    @Override
    public final Iterator<ProfileFragment<? extends T>> iterator() {
        return new IndexedIterator(iteratorFactory.invoke());
    }

    public final Provider<Iterator<T>> iteratorFactory;
}
