package util;

import android.util.Log;

import java.io.File;

/**
 * File helpers for the upload and watermark screens.
 */
public final class FormatUtils {

    // the file's length in bytes (0 when it does not exist); used as an upload progress maximum
    public static int getFileSize(String path) {
        return (int) new File(path).length();
    }

    public static void logPath(String path) {
        Log.d("FormatUtils", path);
    }
}
