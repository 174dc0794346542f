/*
 * Declares one method, a, which takes no arguments and returns a boolean.
 */
package cn;

public interface k_2 {
    boolean a();
}
