package com.bitmovin.player.model;

import java.util.Arrays;
import java.util.List;

/**
 * A list of structured metadata entries.
 */
public class Metadata {

    /**
     * The structured metadata entries.
     */
    private Entry[] entries;

    /**
     * @param entries The metadata entries.
     */
    public Metadata(List<? extends Entry> entries) {
        // A null list yields an empty array, so length() and get() never meet a null field.
        if (entries != null) {
            this.entries = new Entry[entries.size()];
            // The target array is sized exactly, so toArray fills it in place.
            entries.toArray(this.entries);
        } else {
            this.entries = new Entry[0];
        }
    }

    /**
     * Returns the number of entries contained.
     */
    public int length() {
        return entries.length;
    }

    /**
     * Returns the entry at the specified index.
     *
     * @param index The index of the entry to retrieve.
     * @return The metadata entry, or null if the index is out of range.
     */
    public Entry get(int index) {
        // Out-of-range indexes return null instead of throwing.
        if (index < 0 || index >= entries.length) {
            return null;
        }
        return entries[index];
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Metadata)) {
            return false;
        }
        Metadata other = (Metadata) obj;
        // Order matters: the same entries in another order compare unequal, and each entry's own
        // equals decides.
        return Arrays.equals(entries, other.entries);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(entries);
    }

    /**
     * A structured metadata entry.
     */
    public interface Entry {
        String getType();
    }

}
