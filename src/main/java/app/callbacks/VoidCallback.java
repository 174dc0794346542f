/*
 * Parameterless callback; the type parameter T is not used by run.
 */
package app.callbacks;

public interface VoidCallback<T> {
    void run();
}
