/*
 * Declares one method, a, which takes no arguments and returns a boolean.
 */
package cn;

public interface j {
    boolean a();
}
