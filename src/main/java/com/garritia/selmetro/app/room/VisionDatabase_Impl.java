package com.garritia.selmetro.app.room;

import android.content.Context;

import app.lanvono.LanvoNoDao;
import app.lanvono.LanvoNoDaoImpl;
import w7.i_2;
import w7.o_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VisionDatabase_Impl extends VisionDatabase {
    public volatile LanvoNoDaoImpl _testScoreDao;

    @Override
    public final a8.b_2 e(w7.b_2 configuration) {
        // Version 1 is passed here, and the hash written in a(...) below must equal the first hash
        // passed at the end of this constructor call, or the stored identity will not match.
        o_2 schema1 = new o_2(configuration, new o_2.a_2(1) {
            @Override
            public final void a(b8.a_2 dB) {
                dB.h("CREATE TABLE IF NOT EXISTS `pt_test_score_flag` (`id` TEXT NOT NULL, `qid` TEXT NOT NULL, `package_id` TEXT NOT NULL, `test_id` TEXT NOT NULL, `member_id` TEXT NOT NULL, `answer` TEXT, `time` TEXT, `time_taken` TEXT NOT NULL, `flag` TEXT NOT NULL, `is_submitted` TEXT NOT NULL, PRIMARY KEY(`id`))");
                dB.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 is the single identity row; INSERT OR REPLACE keeps it to one row when
                // this runs again.
                dB.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '01e66726523e11370f7452f01ac1e012')");
            }

            @Override
            public final void b(b8.a_2 dB) {
                // Dropping only removes this one table; a(...) has to run afterwards to rebuild
                // it.
                dB.h("DROP TABLE IF EXISTS `pt_test_score_flag`");
                if (VisionDatabase_Impl.this.g != null) {
                    int _size = VisionDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        VisionDatabase_Impl.this.g.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void c() {
                if (VisionDatabase_Impl.this.g != null) {
                    int _size = VisionDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        VisionDatabase_Impl.this.g.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void d(b8.a_2 dB) {
                // The handle is stored before j(dB) and the callbacks run, so they already see the
                // open database.
                VisionDatabase_Impl.this.a = dB;
                VisionDatabase_Impl.this.j(dB);
                if (VisionDatabase_Impl.this.g != null) {
                    int _size = VisionDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        VisionDatabase_Impl.this.g.get(_i).a(dB);
                    }
                }
            }

            @Override
            public final void e() {

            }

            @Override
            public final void f(b8.a_2 dB) {
                y7.c_2.a(dB);
            }

            @Override
            public final o_2.b_2 g(b8.a_2 dB) {
                final HashMap<String, y7.d_2.a_2> _columnsPtTestLanvoNo = new HashMap<String, y7.d_2.a_2>(10);
                // Each entry must mirror the CREATE TABLE statement. The last flag is true exactly
                // for the NOT NULL columns, so answer and time are false. Only id carries 1 in the
                // first slot, matching PRIMARY KEY(`id`).
                _columnsPtTestLanvoNo.put("id", new y7.d_2.a_2(1, 1, "id", "TEXT", null, true));
                _columnsPtTestLanvoNo.put("qid", new y7.d_2.a_2(0, 1, "qid", "TEXT", null, true));
                _columnsPtTestLanvoNo.put("package_id", new y7.d_2.a_2(0, 1, "package_id", "TEXT", null, true));
                _columnsPtTestLanvoNo.put("test_id", new y7.d_2.a_2(0, 1, "test_id", "TEXT", null, true));
                _columnsPtTestLanvoNo.put("member_id", new y7.d_2.a_2(0, 1, "member_id", "TEXT", null, true));
                _columnsPtTestLanvoNo.put("answer", new y7.d_2.a_2(0, 1, "answer", "TEXT", null, false));
                _columnsPtTestLanvoNo.put("time", new y7.d_2.a_2(0, 1, "time", "TEXT", null, false));
                _columnsPtTestLanvoNo.put("time_taken", new y7.d_2.a_2(0, 1, "time_taken", "TEXT", null, true));
                _columnsPtTestLanvoNo.put("flag", new y7.d_2.a_2(0, 1, "flag", "TEXT", null, true));
                _columnsPtTestLanvoNo.put("is_submitted", new y7.d_2.a_2(0, 1, "is_submitted", "TEXT", null, true));
                // The table declares no foreign keys or indices, so both sets stay empty; adding
                // either to the CREATE TABLE means adding it here too.
                final HashSet _foreignKeysPtTestLanvoNo = new HashSet<>(0);
                final HashSet _indicesPtTestLanvoNo = new HashSet<>(0);
                final y7.d_2 _infoPtTestLanvoNo = new y7.d_2("pt_test_score_flag", _columnsPtTestLanvoNo, _foreignKeysPtTestLanvoNo, _indicesPtTestLanvoNo);
                final y7.d_2 _existingPtTestLanvoNo = y7.d_2.a(dB, "pt_test_score_flag");
                // Any difference in columns, types, nullability or key position fails the check,
                // and the message carries both the expected and the found layout.
                if (!_infoPtTestLanvoNo.equals(_existingPtTestLanvoNo)) {
                    return new o_2.b_2(false, "pt_test_score_flag(com.garritia.selmetro.app.room.entity.PTResponse).\n"
                            + " Expected:\n" + _infoPtTestLanvoNo + "\n"
                            + " Found:\n" + _existingPtTestLanvoNo);
                }
                return new o_2.b_2(true, null);
            }
        }, "01e66726523e11370f7452f01ac1e012", "42e9b8dc4ba1c2cde4769879ede94432");
        final Context context = configuration.b;
        final String name = configuration.c;
        // A null context is rejected before any helper is opened.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final a8.b_2.b_3 _sqliteConfig = new a8.b_2.b_3(context, name, schema1, false);
        final a8.b_2 _db = configuration.a.a(_sqliteConfig);
        return _db;
    }

    @Override
    public final i_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only pt_test_score_flag is tracked, with no shadow tables or views.
        return new i_2(this, _shadowTablesMap, _viewTables, "pt_test_score_flag");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> h() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(LanvoNoDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends x7.a_2>> g() {
        final HashSet<Class<? extends x7.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends x7.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List f() {
        return Arrays.asList(new x7.b_2[0]);
    }

    @Override
    public final LanvoNoDao getTestScoreDao() {
        // Double-checked creation. The field is volatile, so the unlocked read sees a fully built
        // DAO, and the lock ensures only one instance is made.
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
