/*
 * Creates and migrates the SQLite database file vdo_offline.db at schema version 7.
 * SQLiteOpenHelper calls onCreate when the file has no schema yet and onUpgrade when the stored
 * version is below 7. onCreate builds every table at its current shape, while onUpgrade picks the
 * single branch matching the stored version and brings that database directly to the same shape.
 * The ALTER statements in the public fields are shared between upgrade branches, and any column or
 * table added to onCreate needs a matching step in each branch that lacks it.
 */
package app.offlinedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ralronia.AegisUtils;

public final class OfflineDbHelper extends SQLiteOpenHelper {
    /**
     * The null argument leaves cursor creation to the default factory; raising 7 is what makes
     * SQLiteOpenHelper call onUpgrade on existing databases.
     */
    public OfflineDbHelper(Context context) {
        super(context, "vdo_offline.db", null, 7);
    }


    /**
     * Used by the version-3 upgrade, where auto_resume exists but lacks last_played_at.
     */
    public String sqlAddLastPlayedAt = "ALTER TABLE auto_resume ADD COLUMN last_played_at TEXT";

    /**
     * Run only for version 5, the one path where crash_log exists without crash_data.
     */
    public String sqlAddCrashData = "ALTER TABLE crash_log ADD COLUMN crash_data TEXT";
    /**
     * This ALTER and the next one run from both the version-5 and version-6 branches, so each
     * string serves both.
     */
    public String sqlAddSdkVersion = "ALTER TABLE crash_log ADD COLUMN sdk_version TEXT";

    public String sqlAddIsHandled = "ALTER TABLE crash_log ADD COLUMN is_handled INTEGER";

    /**
     * Builds all seven tables; the crash_log and auto_resume definitions here already include the
     * columns that the ALTER strings add, so a fresh database needs no step from onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Value unused; reading it loads AegisUtils.
        char[] chars = AegisUtils.HEX_DIGITS;
        // Create tables
        db.execSQL("CREATE TABLE " + "offline_vdos" + " (" +
                "_id INTEGER PRIMARY KEY," +
                "mediaId TEXT," +
                "filePath TEXT," +
                "mtype TEXT," +
                "manifest TEXT," +
                "posters TEXT," +
                "title TEXT," +
                "description TEXT," +
                "durationMs INTEGER," +
                "cancelled INTEGER," +
                "deleted INTEGER," +
                "downloadStatus INTEGER," +
                "dlspec TEXT," +
                "dlIdentifiers TEXT," +
                "status INTEGER," +
                "reason INTEGER," +
                "error TEXT," +
                "mobileReso INTEGER," +
                "keyId TEXT," +
                "extras TEXT," +

                "totalSize INTEGER," +
                "bytesDownloaded INTEGER," +
                "downloadPercent INTEGER," +
                "lastModTime TEXT," +
                "log TEXT" +
                " )");
        // vdo_queue has no unique constraint, so the same mediaId can appear in several rows.
        db.execSQL("CREATE TABLE " + "vdo_queue" + " (" +
                "_id INTEGER PRIMARY KEY," +
                "mediaId TEXT," +
                "cancelled INTEGER," +
                "deleted INTEGER," +
                "dlspec TEXT," +
                "timeAdded TEXT," +
                "extras TEXT" +
                " )");
        // UNIQUE(mediaId) lets sessions, auto_resume and deletion_entry hold at most one row per
        // mediaId; a second insert for the same mediaId hits the constraint.
        db.execSQL("CREATE TABLE " + "sessions" + " (" +
                "_id INTEGER PRIMARY KEY," +
                "mediaId TEXT," +
                "sessionId TEXT" +
                ", UNIQUE(mediaId) " +
                ")");

        db.execSQL("CREATE TABLE " + "auto_resume" + " (" +
                "_id INTEGER PRIMARY KEY," +
                "mediaId TEXT," +
                "position TEXT," +
                "last_played_at TEXT" +
                ", UNIQUE(mediaId) " +
                ")");

        db.execSQL("CREATE TABLE " + "deletion_entry" + " (" +
                "_id INTEGER PRIMARY KEY," +
                "mediaId TEXT," +
                "canDelete INTEGER" +
                ", UNIQUE(mediaId) " +
                ")");

        // usage_log is unique on hash, and count and is_updated start at 0 when an insert leaves
        // them out.
        db.execSQL("CREATE TABLE " + "usage_log" + " (" +
                "_id INTEGER PRIMARY KEY," +
                "hash INTEGER," +
                "method_name TEXT," +
                "class_name INTEGER," +
                "count INTEGER DEFAULT 0," +
                "is_updated INTEGER DEFAULT 0" +
                ", UNIQUE(hash) " +
                ")");

        // crash_log is created with crash_data, sdk_version and is_handled already present;
        // is_handled starts at 0 when an insert omits it.
        db.execSQL("CREATE TABLE " + "crash_log" + " (" +
                "_id INTEGER PRIMARY KEY," +
                "stacktrace TEXT," +
                "crash_data TEXT," +
                "timestamp TEXT," +
                "sdk_version TEXT," +
                "is_handled INTEGER DEFAULT 0" +
                " )");
    }

    /**
     * Each check compares oldVersion for equality, so exactly one branch runs for a stored version
     * from 1 to 6 and none runs for any other value. Every branch covers the whole distance to
     * version 7 on its own instead of chaining through the later branches, and newVersion is not
     * read.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Value unused; reading it loads AegisUtils.
        char[] chars = AegisUtils.HEX_DIGITS;
        // From 6, crash_log already has crash_data, so only sdk_version and is_handled are added.
        if (oldVersion == 6) {
            db.execSQL(sqlAddSdkVersion);
            db.execSQL(sqlAddIsHandled);
        }
        // From 5, crash_log exists without any of the three later columns.
        if (oldVersion == 5) {
            db.execSQL(sqlAddCrashData);
            db.execSQL(sqlAddSdkVersion);
            db.execSQL(sqlAddIsHandled);
        }
        // From 4, neither usage_log nor crash_log exists, so both are created whole, matching
        // onCreate.
        if (oldVersion == 4) {
            db.execSQL("CREATE TABLE " + "usage_log" + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "hash INTEGER," +
                    "method_name TEXT," +
                    "class_name INTEGER," +
                    "count INTEGER DEFAULT 0," +
                    "is_updated INTEGER DEFAULT 0" +
                    ", UNIQUE(hash) " +
                    ")");
            db.execSQL("CREATE TABLE " + "crash_log" + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "stacktrace TEXT," +
                    "crash_data TEXT," +
                    "timestamp TEXT," +
                    "sdk_version TEXT," +
                    "is_handled INTEGER DEFAULT 0" +
                    " )");
        }

        // From 3, auto_resume exists without last_played_at, so it is altered rather than created,
        // while deletion_entry, usage_log and crash_log are new.
        if (oldVersion == 3) {
            db.execSQL("CREATE TABLE " + "deletion_entry" + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "mediaId TEXT," +
                    "canDelete INTEGER" +
                    ", UNIQUE(mediaId) " +
                    ")");
            db.execSQL(sqlAddLastPlayedAt);
            db.execSQL("CREATE TABLE " + "usage_log" + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "hash INTEGER," +
                    "method_name TEXT," +
                    "class_name INTEGER," +
                    "count INTEGER DEFAULT 0," +
                    "is_updated INTEGER DEFAULT 0" +
                    ", UNIQUE(hash) " +
                    ")");
            db.execSQL("CREATE TABLE " + "crash_log" + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "stacktrace TEXT," +
                    "crash_data TEXT," +
                    "timestamp TEXT," +
                    "sdk_version TEXT," +
                    "is_handled INTEGER DEFAULT 0" +
                    " )");
        }
        // From 2, auto_resume is created with last_played_at included, so sqlAddLastPlayedAt is
        // not needed here, and sessions is left as it is.
        if (oldVersion == 2) {
            db.execSQL("CREATE TABLE " + "deletion_entry" + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "mediaId TEXT," +
                    "canDelete INTEGER" +
                    ", UNIQUE(mediaId) " +
                    ")");
            db.execSQL("CREATE TABLE " + "auto_resume" + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "mediaId TEXT," +
                    "position TEXT," +
                    "last_played_at TEXT" +
                    ", UNIQUE(mediaId) " +
                    ")");
            db.execSQL("CREATE TABLE " + "usage_log" + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "hash INTEGER," +
                    "method_name TEXT," +
                    "class_name INTEGER," +
                    "count INTEGER DEFAULT 0," +
                    "is_updated INTEGER DEFAULT 0" +
                    ", UNIQUE(hash) " +
                    ")");
            db.execSQL("CREATE TABLE " + "crash_log" + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "stacktrace TEXT," +
                    "crash_data TEXT," +
                    "timestamp TEXT," +
                    "sdk_version TEXT," +
                    "is_handled INTEGER DEFAULT 0" +
                    " )");
        }
        // From 1, only offline_vdos and vdo_queue are left untouched; a version-1 database opened
        // by this helper gets deletion_entry, auto_resume, sessions, usage_log and crash_log, in
        // that order.
        if (oldVersion == 1) {
            db.execSQL("CREATE TABLE " + "deletion_entry" + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "mediaId TEXT," +
                    "canDelete INTEGER" +
                    ", UNIQUE(mediaId) " +
                    ")");
            db.execSQL("CREATE TABLE " + "auto_resume" + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "mediaId TEXT," +
                    "position TEXT," +
                    "last_played_at TEXT" +
                    ", UNIQUE(mediaId) " +
                    ")");

            db.execSQL("CREATE TABLE " + "sessions" + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "mediaId TEXT," +
                    "sessionId TEXT" +
                    ", UNIQUE(mediaId) " +
                    ")");
            db.execSQL("CREATE TABLE " + "usage_log" + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "hash INTEGER," +
                    "method_name TEXT," +
                    "class_name INTEGER," +
                    "count INTEGER DEFAULT 0," +
                    "is_updated INTEGER DEFAULT 0" +
                    ", UNIQUE(hash) " +
                    ")");
            db.execSQL("CREATE TABLE " + "crash_log" + " (" +
                    "_id INTEGER PRIMARY KEY," +
                    "stacktrace TEXT," +
                    "crash_data TEXT," +
                    "timestamp TEXT," +
                    "sdk_version TEXT," +
                    "is_handled INTEGER DEFAULT 0" +
                    " )");
        }
    }
}
