/*
 * Reports one boolean outcome, such as ResourceUpdateTask's updated flag.
 */
package app.remote;

public interface UpdateListener {
    void onUpdated(boolean succeeded);
}
