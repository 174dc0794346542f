/*
 * Abstract read-only iterator driven by a four-state machine. Subclasses implement computeNext,
 * which must store the element in nextValue and set state to Ready, or set state to Done when
 * exhausted. hasNext computes only from NotReady, and next returns the stored value, then resets
 * to NotReady so the following hasNext computes again.
 */
package collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class Controller<T> implements Iterator<T>, KMappedMarker {
    public IteratorState state = IteratorState.NotReady;
    public T nextValue;

    public abstract void computeNext();

    @Override
    public boolean hasNext() {
        if (state == IteratorState.Failed) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        switch (state) {
            case Done:
                return false;
            case Ready:
                return true;
            default:
                return tryToComputeNext();
        }
    }

    private boolean tryToComputeNext() {
        // If computeNext throws or leaves the state untouched, it stays Failed, and every later
        // hasNext throws IllegalArgumentException.
        state = IteratorState.Failed; // temporary pessimistic state
        computeNext();
        if (state == IteratorState.Ready)
            return true;
        return false;
    }

    @Override
    public T next() {
        if (!hasNext())
            throw new NoSuchElementException();
        state = IteratorState.NotReady;
        return nextValue;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
