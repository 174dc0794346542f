package app.content2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Looks up the referents of weak references stored by integer key.
 */
public final class WeakReferenceCache {
    public static final WeakReferenceCache instance;
    static {
        instance = new WeakReferenceCache();
    }

    public HashMap referenceMap = new HashMap<>();

    public final Object getReferent(int key) {
        // Throws NullPointerException when nothing is stored under the key; returns null once the
        // referent has been collected.
        WeakReference reference = (WeakReference) referenceMap.get(key);
        return reference.get();
    }
}
