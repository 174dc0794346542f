/*
 * Declares eight plain constants with no fields or behavior of their own.
 */
package app.preferences;

public enum NoteAction {

    GET_ALL_VIDEO_NOTES,
    STORE_VIDEO_NOTE,
    RENAME_VIDEO_NOTE,
    RECORDING_START,
    RECORDING_STOP,
    VIDEO_PLAY_START,
    VIDEO_PLAY_STOP,
    DELETE_VIDEO_NOTE

}
