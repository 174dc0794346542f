/*
 * Wraps the SQLite database from OfflineDbHelper behind one shared instance and offers reads and
 * writes over tables for downloaded videos, a download queue, pending deletions, resume positions
 * and sessions. getOfflineVideos merges queued entries from vdo_queue with rows of offline_vdos
 * into DownloadStatus objects, parsing stored download specs through DownloadSpec. Most database
 * methods lock on the instance so a query and its cursor work run as one unit; the resume, session
 * and pending-deletion lookups run without that lock. Cursors are closed in finally blocks, and
 * error reports go to CrashLogTask off the calling thread.
 */
package app.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.offlinedb.OfflineDbHelper;
import download.DownloadStatus;
import player.model.MediaSource;
import ralronia.AegisUtils;

public final class OfflineDatabase {
    /**
     * Shared instance created lazily by getInstance; being public, it can also be read or replaced
     * directly.
     */
    public static OfflineDatabase instance;

    public final OfflineDbHelper dbHelper;

    public OfflineDatabase(Context context) {
        dbHelper = new OfflineDbHelper(context);
    }

    /**
     * Builds the instance from the application context so the long-lived singleton holds no
     * shorter-lived context such as an activity; the static lock stops two threads from creating
     * two instances.
     */
    public static synchronized OfflineDatabase getInstance(Context context) {
        if (instance == null) instance = new OfflineDatabase(context.getApplicationContext());
        return instance;
    }

    /**
     * Returns filePath joined with the first key the posters JSON object yields, or null when
     * either input is empty, posters is not valid JSON, or it has no keys. Example: filePath
     * /data/v1 and posters {"p1.jpg": ...} give /data/v1/p1.jpg.
     */
    public static String resolveFilePath(String filePath, String postersBlob) {
        if (AegisUtils.isNullOrEmpty(postersBlob) || AegisUtils.isNullOrEmpty(filePath)) return null;
        JSONObject posters;
        try {
            posters = new JSONObject(postersBlob);
        } catch (JSONException e) {
            Log.getStackTraceString(e);
            return null;
        }
        Iterator<String> keys = posters.keys();
        return keys.hasNext() ? filePath + File.separator + keys.next() : null;
    }

    /**
     * Lists visible downloads: queued entries from vdo_queue come first, followed by offline_vdos
     * rows that are neither cancelled nor deleted; a non-empty mediaIds restricts both parts to
     * those ids.
     */
    public synchronized ArrayList<DownloadStatus> getOfflineVideos(String[] mediaIds) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String selectFields = "mediaId,title,description,durationMs,filePath,posters,status,reason,error," +
                "totalSize,bytesDownloaded,downloadPercent,lastModTime";
        String whereText = "cancelled = ? AND deleted = ?";
        String[] whereArgs = new String[]{String.valueOf(0), String.valueOf(0)};
        // One placeholder is built per id, so three ids give IN (?,?,?) with whereArgs 0, 0, id1,
        // id2, id3; the two zeros must stay first to bind cancelled and deleted.
        if (mediaIds != null && mediaIds.length != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("(").append("?");
            for (int i = 1; i < mediaIds.length; i++) sb.append(",").append("?");
            sb.append(")");
            whereText += " AND mediaId IN " + sb.toString();
            whereArgs = new String[2 + mediaIds.length];
            System.arraycopy(new String[]{String.valueOf(0), String.valueOf(0)}, 0, whereArgs, 0, 2);
            System.arraycopy(mediaIds, 0, whereArgs, 2, mediaIds.length);
        }
        // Column names come from splitting the comma list, so the list must contain no spaces.
        Cursor dbCursor = db.query("offline_vdos", selectFields.split(","), whereText, whereArgs, null, null, null);
        try {
            ArrayList<DownloadStatus> statuses = new ArrayList<>();
            // An empty status filter matches every status
            int[] statusFilter = new int[] {  };
            boolean isQueuedFilter = false;
            // Status 2 is the status getQueuedVideos gives queue entries, so the queue is read
            // only when the filter is empty or asks for 2.
            if (statusFilter.length != 0) {
                for (int s : statusFilter) {
                    if (s == 2) {
                        isQueuedFilter = true;
                        break;
                    }
                }
            }
            boolean shouldGetQueued = statusFilter.length == 0 || isQueuedFilter;
            if (shouldGetQueued) {
                // Passing the same db handle keeps the queue read under this method's lock; Java
                // monitors are re-entrant, so the synchronized getQueuedVideos can run here.
                statuses.addAll(getQueuedVideos(mediaIds, db));
            }
            // With no offline rows, the queued entries collected above are still returned.
            if (!dbCursor.moveToFirst()) return statuses;
            do {
                int status = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("status"));
                boolean statusMatch = true;
                if (statusFilter.length != 0) {
                    statusMatch = false;
                    for (int s: statusFilter) {
                        if (s == status) statusMatch = true;
                    }
                }
                // continue in a do-while jumps to the moveToNext condition, so a skipped row still
                // advances the cursor.
                if (!statusMatch) continue;
                String mediaId = dbCursor.getString(dbCursor.getColumnIndexOrThrow("mediaId"));
                String title = dbCursor.getString(dbCursor.getColumnIndexOrThrow("title"));
                String description = dbCursor.getString(dbCursor.getColumnIndexOrThrow("description"));
                long duration = dbCursor.getLong(dbCursor.getColumnIndexOrThrow("durationMs"));
                String filePath = dbCursor.getString(dbCursor.getColumnIndexOrThrow("filePath"));
                int reason = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("reason"));
                String error = dbCursor.getString(dbCursor.getColumnIndexOrThrow("error"));
                long totalSize = dbCursor.getLong(dbCursor.getColumnIndexOrThrow("totalSize"));
                long bytesDownloaded = dbCursor.getLong(dbCursor.getColumnIndexOrThrow("bytesDownloaded"));
                int downloadPercent = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("downloadPercent"));
                String lastModTime = dbCursor.getString(dbCursor.getColumnIndexOrThrow("lastModTime"));
                // A null or non-numeric lastModTime leaves the time at 0 rather than failing the
                // row.
                long dateModifiedAt = 0;
                try {
                    dateModifiedAt = Long.parseLong(lastModTime);
                } catch (NullPointerException | NumberFormatException e) {
                    // ignore
                }
                String postersBlob = dbCursor.getString(dbCursor.getColumnIndexOrThrow("posters"));
                OfflineDatabase.resolveFilePath(filePath, postersBlob);
                MediaSource mediaInfo = new MediaSource(3, duration, mediaId, title, description);
                DownloadStatus videoInfo;
                // Offline rows keep their stored status, reason, error and progress columns.
                videoInfo = new DownloadStatus(
                        mediaInfo, filePath, status, reason, error, dateModifiedAt, totalSize, bytesDownloaded, downloadPercent, false, null);
                statuses.add(videoInfo);
            } while (dbCursor.moveToNext());
            return statuses;
        } finally {
            // The cursor is closed even when a getColumnIndexOrThrow call throws for a missing
            // column.
            if (dbCursor != null) dbCursor.close();
        }
    }

    /**
     * Builds a DownloadStatus for each vdo_queue row that is neither cancelled nor deleted,
     * filtering by mediaIds in memory rather than in SQL; a null or empty mediaIds keeps every
     * row.
     */
    public synchronized ArrayList<DownloadStatus> getQueuedVideos(String[] mediaIds, SQLiteDatabase db) {
        Cursor dbCursor = db.query("vdo_queue", "mediaId,timeAdded,dlspec".split(","),
                "cancelled = ? AND deleted = ?", new String[]{String.valueOf(0), String.valueOf(0)}, null, null, null);
        try {
            ArrayList<DownloadStatus> statuses = new ArrayList<>();
            if (!dbCursor.moveToFirst()) return statuses;
            String[] mids = mediaIds == null ? new String[0] : mediaIds;
            do {
                try {
                    String mediaId = dbCursor.getString(dbCursor.getColumnIndexOrThrow("mediaId"));
                    boolean include = true;
                    if (mids.length != 0) {
                        include = false;
                        for (String mid: mids) {
                            if (mid.equals(mediaId)) include = true;
                        }
                    }
                    if (!include) continue;
                    String dlspec = dbCursor.getString(dbCursor.getColumnIndexOrThrow("dlspec"));
                    String timeAdded = dbCursor.getString(dbCursor.getColumnIndexOrThrow("timeAdded"));
                    // Only JSONException is caught per row, so a spec with a missing field skips
                    // just that row, while an ArrayIndexOutOfBoundsException or
                    // NumberFormatException from parse leaves the method.
                    DownloadSpec spec = DownloadSpec.parse(dlspec);
                    String filePath = spec.getValue("dss.loc");
                    String metaJson = spec.getValue("dss.meta");
                    // Throwing here sends a missing meta into the same per-row skip as other JSON
                    // errors.
                    if (metaJson == null) {
                        throw new JSONException("null not allowed");
                    }
                    JSONObject meta = new JSONObject(metaJson);
                    String title = meta.optString("title"), description = meta.optString("description");
                    // duration is treated as seconds and multiplied by 1000L so the product is a
                    // long; a missing duration gives 0, and 95 gives 95000 ms.
                    long duration = meta.optInt("duration") * 1000L;
                    long dateAdded = 0;
                    try {
                        dateAdded = Long.parseLong(timeAdded);
                    } catch (NullPointerException | NumberFormatException e) {
                        // ignore
                    }
                    MediaSource mediaInfo = new MediaSource(3, duration, mediaId, title, description);
                    // Queue entries get status 2, reason -1, no error and zero sizes and progress,
                    // with the time added filling the time slot.
                    statuses.add(new DownloadStatus(
                            mediaInfo, filePath, 2, -1, null, dateAdded, 0, 0, 0, false, null));
                } catch (JSONException e) {
                    Log.getStackTraceString(e);
                }
            } while (dbCursor.moveToNext());
            return statuses;
        } finally {
            if (dbCursor != null) dbCursor.close();
        }
    }

    /**
     * Deletes rows whose mediaId equals the bound value; names supplies the bind arguments for the
     * single placeholder.
     */
    public synchronized void deleteRows(String tableName, String[] names) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereText = "mediaId = ?";
        String[] whereArgs = names;
        db.delete(tableName, whereText, whereArgs);
    }

    /**
     * Returns false when SQLiteDatabase.insert reports failure with -1.
     */
    public synchronized boolean insertRow(String tableName, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.insert(tableName, null, values) != -1;
    }

    /**
     * The boolean is stored as 1 or 0 and only the update runs under the instance lock; a mediaId
     * without a deletion_entry row changes nothing.
     */
    public void setCanDelete(String mediaId, boolean canDelete) {
        ContentValues values = new ContentValues();
        values.put("canDelete", (canDelete ? 1 : 0));
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.update("deletion_entry", values, "mediaId = ?", new String[]{mediaId});
        }
    }

    /**
     * CONFLICT_REPLACE removes any row that clashes on a unique or primary key before inserting,
     * so this also works as an update; false means the insert returned -1.
     */
    public synchronized boolean insertOrReplace(ContentValues values, String tableName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /**
     * Only updates an existing auto_resume row, so a mediaId without one is not saved; the
     * timestamp uses the pattern getResumePosition parses, and an SQLiteException is swallowed.
     */
    public void saveResumePosition(String mediaId, String position) {
        ContentValues values = new ContentValues();
        values.put("position", position);
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        values.put("last_played_at", formatter.format(new Date()));
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereText = "mediaId = ?";
        String[] whereArgs = new String[]{mediaId};
        try {
            db.update("auto_resume", values, whereText, whereArgs);
        } catch (SQLiteException e) {
            Log.getStackTraceString(e);
        }
    }

    /**
     * Reads the extras JSON of the download and returns its annotationCode, or null when there is
     * no row, no extras or no such field; malformed extras throw JSONException.
     */
    public String getAnnotationCode(String mediaId) throws JSONException {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor dbCursor = db.query("offline_vdos", new String[]{"extras"}, "mediaId = ?", new String[]{mediaId}, null, null, null);
            String extras;
            try {
                if (dbCursor.moveToFirst()) {
                    extras = dbCursor.getString(dbCursor.getColumnIndexOrThrow("extras"));
                } else {
                    extras = null;
                }
            } finally {
                if (dbCursor != null) dbCursor.close();
            }
            if (extras == null) return null;
            if (AegisUtils.isNullOrEmpty(extras)) return null;
            JSONObject jsonObj = new JSONObject(extras);
            return jsonObj.has("annotationCode") ? jsonObj.getString("annotationCode") : null;
        }
    }

    /**
     * Collects ids flagged deleted = 1 in offline_vdos; the set drops duplicate ids.
     */
    public synchronized HashSet<String> getDeletedMediaIds() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor dbCursor = db.query("offline_vdos", new String[]{"mediaId"}, "deleted = ?", new String[]{String.valueOf(1)}, null, null, null);
        try {
            HashSet<String> ids = new HashSet<>();
            if (!dbCursor.moveToFirst()) return ids;
            do {
                ids.add(dbCursor.getString(dbCursor.getColumnIndexOrThrow("mediaId")));
            } while (dbCursor.moveToNext());
            return ids;
        } finally {
            if (dbCursor != null) dbCursor.close();
        }
    }

    /**
     * Returns every deletion_entry mediaId whatever its canDelete value; calling moveToNext from
     * the initial position handles an empty table without a moveToFirst check.
     */
    public ArrayList<String> getPendingDeletionIds() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor dbCursor = db.query("deletion_entry", new String[]{"mediaId","canDelete"}, null, null, null, null, null);
        try {
            ArrayList<String> ids = new ArrayList<>();
            while (dbCursor.moveToNext()) {
                ids.add(dbCursor.getString(dbCursor.getColumnIndexOrThrow("mediaId")));
            }
            return ids;
        } finally {
            if (dbCursor != null) dbCursor.close();
        }
    }

    /**
     * Null for a missing row, a null column or an empty path; the early return inside try still
     * closes the cursor through finally.
     */
    public String getFilePath(String mediaId) {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor dbCursor = db.query("offline_vdos", new String[]{"filePath"}, "mediaId = ?", new String[]{mediaId}, null, null, null);
            String filePath;
            try {
                if (dbCursor.moveToFirst()) {
                    filePath = dbCursor.getString(dbCursor.getColumnIndexOrThrow("filePath"));
                } else {
                    return null;
                }
            } finally {
                if (dbCursor != null) dbCursor.close();
            }
            if (filePath == null) return null;
            if (AegisUtils.isNullOrEmpty(filePath)) return null;
            return filePath;
        }
    }

    /**
     * Null unless the row exists and has a non-empty keyId.
     */
    public String getKeyId(String mediaId) {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor dbCursor = db.query("offline_vdos", new String[]{"keyId"}, "mediaId = ?", new String[]{mediaId}, null, null, null);
            String keyId;
            try {
                if (dbCursor.moveToFirst()) {
                    keyId = dbCursor.getString(dbCursor.getColumnIndexOrThrow("keyId"));
                } else {
                    keyId = null;
                }
            } finally {
                if (dbCursor != null) dbCursor.close();
            }
            if (!AegisUtils.isNullOrEmpty(keyId)) {
                return keyId;
            }
            return null;
        }
    }

    /**
     * Runs the full DownloadSpec.parse, so the stored spec must hold every required field even
     * though only dss.lic is returned; parse exceptions other than JSONException reach the caller
     * unchecked.
     */
    public String getLicense(String mediaId) throws JSONException {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor dbCursor = db.query("offline_vdos", new String[]{"dlspec"}, "mediaId = ?", new String[]{mediaId}, null, null, null);
            String dlspec;
            try {
                if (dbCursor.moveToFirst()) {
                    dlspec = dbCursor.getString(dbCursor.getColumnIndexOrThrow("dlspec"));
                } else {
                    return null;
                }
            } finally {
                if (dbCursor != null) dbCursor.close();
            }
            if (dlspec == null) return null;
            if (AegisUtils.isNullOrEmpty(dlspec)) return null;
            DownloadSpec spec = DownloadSpec.parse(dlspec);
            String licData = spec.getValue("dss.lic");
            return licData;
        }
    }

    /**
     * Unlike getLicense, reads dss.meta straight from the spec JSON, so other missing fields do
     * not fail it; an empty spec returns null, but a missing dss.meta throws JSONException.
     */
    public String getMeta(String mediaId) throws JSONException {
        synchronized (this) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor dbCursor = db.query("offline_vdos", new String[]{"dlspec"}, "mediaId = ?", new String[]{mediaId}, null, null, null);
            String dlspec;
            try {
                if (dbCursor.moveToFirst()) {
                    dlspec = dbCursor.getString(dbCursor.getColumnIndexOrThrow("dlspec"));
                } else {
                    return null;
                }
            } finally {
                if (dbCursor != null) dbCursor.close();
            }
            if (dlspec == null) return null;
            if (dlspec.isEmpty()) return null;
            JSONObject specJson = new JSONObject(dlspec);
            String metaJson = specJson.getString("dss.meta");
            return metaJson;
        }
    }

    /**
     * Returns the position text and the last-played time, or null when no row exists; a time that
     * fails to parse gives a null Date, and the position is still returned.
     */
    public Pair<String, Date> getResumePosition(String mediaId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor dbCursor = db.query("auto_resume", new String[]{"mediaId","position","last_played_at"}, "mediaId = ?", new String[]{mediaId}, null, null, null);
        try {
            if (!dbCursor.moveToFirst()) return null;
            final String position = dbCursor.getString(dbCursor.getColumnIndexOrThrow("position"));
            String sDate = dbCursor.getString(dbCursor.getColumnIndexOrThrow("last_played_at"));
            // Pattern and default locale must match saveResumePosition, or stored times stop
            // parsing.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = null;
            try {
                date = format.parse(sDate);
            } catch (ParseException e) {
                Log.getStackTraceString(e);
            }
            return new Pair<>(position, date);
        } finally {
            if (dbCursor != null) dbCursor.close();
        }
    }

    /**
     * Returns the sessionId of the first row for mediaId, or null when there is none.
     */
    public String getSessionId(String mediaId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor dbCursor = db.query("sessions", new String[]{"mediaId","sessionId"}, "mediaId = ?", new String[]{mediaId}, null, null, null);
        try {
            if (dbCursor.moveToFirst()) {
                String sessionId = dbCursor.getString(dbCursor.getColumnIndexOrThrow("sessionId"));
                return sessionId;
            } else {
                return null;
            }
        } finally {
            if (dbCursor != null) dbCursor.close();
        }
    }

    /**
     * Runs a CrashLogTask built from this instance, the error, the message and the manual flag on
     * AsyncTask's shared executor, so the caller does not wait for it.
     */
    public void reportErrorAsync(boolean manual, String msg, Throwable e) {
        AsyncTask.execute(new CrashLogTask(this, e, msg, manual));
    }
}
