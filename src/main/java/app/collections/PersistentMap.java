/*
 * Map type that carries the immutability marker and exposes a builder; it extends raw Map.
 */
package app.collections;

import maps.PersistentMapBuilder;

import marker.ImmutableMarker;

import java.util.Map;

public interface PersistentMap<K, V> extends Map, ImmutableMarker {
    PersistentMapBuilder builder();
}
