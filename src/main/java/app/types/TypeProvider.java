/*
 * Gives implementers a default i1_2 type and a raw b0_2 type.
 */
package app.types;

import app.types.b0_2;
import app.types.i1_2;

public interface TypeProvider {
    i1_2 getDefaultType();

    b0_2 getRawType();
}
