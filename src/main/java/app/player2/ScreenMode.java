/*
 * The two screen modes a player switches between: windowed or full screen.
 */
package app.player2;

public enum ScreenMode {
    WINDOWED,
    FULL_SCREEN
}
