/*
 * Declares three plain constants, passed with a position through
 * QuizActionListener.onDownloadAction.
 */
package app.preferences;

public enum DownloadAction {
    DELETE, DOWNLOAD_AGAIN, REPLACE_WITH_UPDATED_FILE
}
