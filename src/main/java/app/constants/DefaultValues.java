/*
 * Holds one shared constant, BASE_VALUE, fixed at zero.
 */
package app.constants;

public interface DefaultValues {

    int BASE_VALUE = 0;
}
