/*
 * Sets up a Room database with one table, pt_test_score_flag, and hands out its single DAO.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates that table,
 * and passes open, create and destructive-migration events on to any registered callbacks. onOpen
 * stores the live database and starts the invalidation tracker, which watches only this table.
 * clearAllTables empties the table in a transaction and then compacts the file. getTestScoreDao
 * lazily builds one LanvoNoDaoImpl bound to this database and reuses it.
 */
package com.garritia.selmetro.app.room;

import android.content.Context;

import app.lanvono.LanvoNoDao;
import app.lanvono.LanvoNoDaoImpl;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VisionDatabase_Impl extends VisionDatabase {
    /**
     * Volatile so that the unlocked null check in getTestScoreDao sees a fully built DAO once
     * another thread has published it; it stays null until the first call.
     */
    public volatile LanvoNoDaoImpl _testScoreDao;

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the Delegate is the schema version. The two strings after the delegate
        // are Room's identity hash and legacy hash, and Room compares them with the value stored
        // in room_master_table when the database opens.
        RoomOpenHelper schema1 = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase dB) {
                // This DDL must match onValidateSchema column for column: id is the primary key,
                // and answer and time are the only nullable columns.
                dB.execSQL("CREATE TABLE IF NOT EXISTS `pt_test_score_flag` (`id` TEXT NOT NULL, `qid` TEXT NOT NULL, `package_id` TEXT NOT NULL, `test_id` TEXT NOT NULL, `member_id` TEXT NOT NULL, `answer` TEXT, `time` TEXT, `time_taken` TEXT NOT NULL, `flag` TEXT NOT NULL, `is_submitted` TEXT NOT NULL, PRIMARY KEY(`id`))");
                dB.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 records the same identity hash that is passed to RoomOpenHelper below; if
                // the two ever differ, Room treats the schema as changed when it opens the
                // database.
                dB.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '01e66726523e11370f7452f01ac1e012')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase dB) {
                // Room runs this during a destructive fallback migration and then recreates the
                // tables; the callbacks are told after the drop.
                dB.execSQL("DROP TABLE IF EXISTS `pt_test_score_flag`");
                if (VisionDatabase_Impl.this.mCallbacks != null) {
                    int _size = VisionDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        VisionDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(dB);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase dB) {
                if (VisionDatabase_Impl.this.mCallbacks != null) {
                    int _size = VisionDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        VisionDatabase_Impl.this.mCallbacks.get(_i).onCreate(dB);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase dB) {
                // mDatabase is assigned before the tracker starts and before the callbacks run, so
                // both already see the open database.
                VisionDatabase_Impl.this.mDatabase = dB;
                VisionDatabase_Impl.this.internalInitInvalidationTracker(dB);
                if (VisionDatabase_Impl.this.mCallbacks != null) {
                    int _size = VisionDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        VisionDatabase_Impl.this.mCallbacks.get(_i).onOpen(dB);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase dB) {

            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase dB) {
                DBUtil.dropFtsSyncTriggers(dB);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase dB) {
                // Ten entries, one per column. Each Column takes a name, a type, a not-null flag,
                // a primary-key position (1 only for id, 0 otherwise), no default value, and
                // created-from 1.
                final HashMap<String, TableInfo.Column> _columnsPtTestLanvoNo = new HashMap<String, TableInfo.Column>(10);
                _columnsPtTestLanvoNo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsPtTestLanvoNo.put("qid", new TableInfo.Column("qid", "TEXT", true, 0, null, 1));
                _columnsPtTestLanvoNo.put("package_id", new TableInfo.Column("package_id", "TEXT", true, 0, null, 1));
                _columnsPtTestLanvoNo.put("test_id", new TableInfo.Column("test_id", "TEXT", true, 0, null, 1));
                _columnsPtTestLanvoNo.put("member_id", new TableInfo.Column("member_id", "TEXT", true, 0, null, 1));
                _columnsPtTestLanvoNo.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, 1));
                _columnsPtTestLanvoNo.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
                _columnsPtTestLanvoNo.put("time_taken", new TableInfo.Column("time_taken", "TEXT", true, 0, null, 1));
                _columnsPtTestLanvoNo.put("flag", new TableInfo.Column("flag", "TEXT", true, 0, null, 1));
                _columnsPtTestLanvoNo.put("is_submitted", new TableInfo.Column("is_submitted", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysPtTestLanvoNo = new HashSet<>(0);
                final HashSet _indicesPtTestLanvoNo = new HashSet<>(0);
                final TableInfo _infoPtTestLanvoNo = new TableInfo("pt_test_score_flag", _columnsPtTestLanvoNo, _foreignKeysPtTestLanvoNo, _indicesPtTestLanvoNo);
                // TableInfo.read gets the real table's columns, foreign keys and indices from the
                // database. Any difference from the expected info returns an invalid result that
                // prints both versions, and Room reports it as an error on open.
                final TableInfo _existingPtTestLanvoNo = TableInfo.read(dB, "pt_test_score_flag");
                if (!_infoPtTestLanvoNo.equals(_existingPtTestLanvoNo)) {
                    return new RoomOpenHelper.ValidationResult(false, "pt_test_score_flag(com.garritia.selmetro.app.room.entity.PTResponse).\n"
                            + " Expected:\n" + _infoPtTestLanvoNo + "\n"
                            + " Found:\n" + _existingPtTestLanvoNo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "01e66726523e11370f7452f01ac1e012", "42e9b8dc4ba1c2cde4769879ede94432");
        final Context context = configuration.context;
        final String name = configuration.name;
        // Checked before the SQLite configuration is built, because the builder needs a context.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The name comes from the Room configuration unchanged, and schema1 becomes the callback
        // that runs create, upgrade and open on the real SQLite helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(schema1).build();
        // The helper comes back unopened; the file is only opened on the first getReadableDatabase
        // or getWritableDatabase call.
        final SupportSQLiteOpenHelper _db = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _db;
    }

    @Override
    public final void clearAllTables() {
        // Room's check throws when this is called on the main thread, unless the builder allowed
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is begun through the RoomDatabase methods rather than on _db
            // directly, so Room's own transaction handling, including its invalidation tracking,
            // applies to the delete.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `pt_test_score_flag`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint runs after the transaction ends, so the deleted pages reach the
            // main file. VACUUM runs only when no transaction is active, because SQLite rejects
            // VACUUM inside a transaction, for example when the caller already holds an outer one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so the tracker observes only
        // pt_test_score_flag.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pt_test_score_flag");
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO is listed with an empty list because it needs no type converters.
        _typeConvertersMap.put(LanvoNoDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto migrations are declared, which matches the empty spec set above.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final LanvoNoDao getTestScoreDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock stops two threads from each creating one.
        if (_testScoreDao != null) {
            return _testScoreDao;
        } else {
            synchronized(this) {
                if(_testScoreDao == null) {
                    _testScoreDao = new LanvoNoDaoImpl(this);
                }
                return _testScoreDao;
            }
        }
    }
}
