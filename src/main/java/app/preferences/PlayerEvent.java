/*
 * Declares six plain constants; the comma after PLAYER_ERROR is legal Java.
 */
package app.preferences;

public enum PlayerEvent {
    OUTSIDE_BUFFER,
    START_BUFFER_MASTER_URL_BLANK,
    END_BUFFER_MASTER_URL_BLANK,
    BETWEEN_START_END_MASTER_URL_BLANK,
    WATCH_AGAIN_OPTION,
    PLAYER_ERROR,
}
