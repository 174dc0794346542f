/*
 * Single-method contract that converts an Input into an Object result.
 */
package app.convert;

import input.Input;

public interface Converter<I, O> {
    Object convert(Input source);
}
