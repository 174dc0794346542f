/*
 * Checked exception carrying an IllegalAccessException as its cause.
 */
package io;

public final class AccessWrapperException extends Exception {
    public AccessWrapperException(IllegalAccessException e) {
        super(e);
    }
}
