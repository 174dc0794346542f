/*
 * Set type with the immutability marker whose apply and minus operations report a SetResult rather
 * than a set.
 */
package app.collections;

import marker.ImmutableMarker;

import runtime.SetOps;
import sets.SetResult;

import java.util.Collection;

public interface PersistentSet<E> extends ImmutableSet<E>, Collection<E>, ImmutableMarker {

        SetResult apply(final SetOps.Update update);

        SetResult minus(final Object e);

}
