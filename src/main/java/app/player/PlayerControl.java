/*
 * A minimal start and stop contract; what starting and stopping do is left to each implementation.
 */
package app.player;

public interface PlayerControl {
    void start();

    void stop();
}
