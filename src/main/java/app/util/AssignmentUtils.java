package app.util;

import java.io.File;

import app.preferences.MaterialType;
import app.storage.AppStorage;

/**
 * Helpers shared by the classroom and course lists.
 */
public final class AssignmentUtils {
    private AssignmentUtils() {
    }

    /**
     * True when the file (the last segment of the given path) is stored locally and is older than
     * the server's copy, uploaded at serverTime (ms).
     */
    public static boolean hasNewerVersion(MaterialType type, String path, long serverTime) {
        if (path == null || path.trim().isEmpty()) {
            return false;
        }
        File file = AppStorage.getFile(type, path.substring(path.lastIndexOf('/') + 1).trim());
        return file.exists() && file.lastModified() < serverTime;
    }

    /** Upper-cases the first letter of each word: "self paced" gives "Self Paced". */
    public static String capitalize(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        boolean start = true;
        for (char c : text.toCharArray()) {
            out.append(start ? Character.toUpperCase(c) : c);
            start = Character.isWhitespace(c);
        }
        return out.toString();
    }
}
