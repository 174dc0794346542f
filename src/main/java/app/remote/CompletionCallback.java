/*
 * Single no-argument notice that some work has completed.
 */
package app.remote;

public interface CompletionCallback {
    void onComplete();
}
