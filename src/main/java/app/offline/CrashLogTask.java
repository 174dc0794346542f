/*
 * Records one crash as a row in the crash_log table of the given database when run. The
 * throwable's stack trace, the caller's metadata, a handled flag, a fixed SDK version string and a
 * UTC timestamp are packed into ContentValues and inserted. An SQLiteException from the insert is
 * caught, so the task ends quietly.
 */
package app.offline;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import ralronia.AegisUtils;

public final class CrashLogTask implements Runnable {

    public final OfflineDatabase database;
    public final boolean isHandled;
    public final String crashData;
    public final Throwable throwable;

    public CrashLogTask(OfflineDatabase database, Throwable throwable, String metadata, boolean handled) {
        this.database = database;
        this.throwable = throwable;
        this.crashData = metadata;
        this.isHandled = handled;
    }

    @Override
    public void run() {
        String stackTraceString = Log.getStackTraceString(throwable);
        ContentValues values = new ContentValues();
        values.put("stacktrace", stackTraceString);
        values.put("crash_data", crashData);
        // SQLite has no boolean type, so the flag is stored as 1 when handled and 0 otherwise.
        values.put("is_handled", Integer.valueOf(isHandled ? 1 : 0));
        values.put("sdk_version", "1.26.7");
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        // Locale.US keeps the digits ASCII whatever the device locale; the quoted Z is literal
        // text, which is correct only because the zone is set to UTC just below.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(timeZone);
        values.put("timestamp", format.format(new Date()));
        try {
            database.insertRow("crash_log", values);
        } catch (SQLiteException e) {
            // a failed insert is not reported any further
            Log.getStackTraceString(e);
            char[] chars = AegisUtils.HEX_DIGITS;
        }
    }
}
