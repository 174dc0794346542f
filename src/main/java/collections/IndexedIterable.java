/*
 * Iterable that yields ProfileFragment wrappers over a source iterator's elements. Each iterator()
 * call invokes the factory again and wraps the fresh underlying iterator in IndexedIterator, so
 * repeated traversals need the factory to return new iterators.
 */
package collections;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class IndexedIterable<T> implements Iterable<ProfileFragment<? extends T>>, KMappedMarker {
    public IndexedIterable(Function0<? extends Iterator<? extends T>> iteratorFactory) {
        this.iteratorFactory = (Function0<Iterator<T>>) iteratorFactory;
    }

    @Override
    public final Iterator<ProfileFragment<? extends T>> iterator() {
        return new IndexedIterator(iteratorFactory.invoke());
    }

    public final Function0<Iterator<T>> iteratorFactory;
}
