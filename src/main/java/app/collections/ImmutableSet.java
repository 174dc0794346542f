/*
 * Marker interface joining Set with the immutability marker; it adds no methods.
 */
package app.collections;

import marker.ImmutableMarker;

import java.util.Collection;
import java.util.Set;

public interface ImmutableSet<E> extends Set<E>, Collection<E>, ImmutableMarker {}
