package collections;

/**
 * Where a Controller stands: a value is ready, none is computed yet, the sequence is done, or
 * computeNext failed and left it unusable.
 */
public enum IteratorState {
    Ready,
    NotReady,
    Done,
    Failed
}
