package app.viewmodel;

/**
 * Told when the availability check finds the service up, so the caller can go on with its start.
 */
public interface CompletionListener {
    void onAvailable();
}
