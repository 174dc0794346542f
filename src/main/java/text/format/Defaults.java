/*
 * Shares one constant, an EmptyValue built with 0.
 */
package text.format;

import k.EmptyValue;

public interface Defaults {

  EmptyValue EMPTY = new EmptyValue(0);
}
