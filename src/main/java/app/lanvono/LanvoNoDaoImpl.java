/*
 * Implements LanvoNoDao against a Room database for the pt_test_score_flag table, where every
 * query and write filters by the same member_id, test_id and package_id triple bound at positions
 * 1 to 3. One-shot reads acquire a pooled query, bind it, run it and release it in a finally. The
 * observe methods instead hand the bound query to a callable that Room's invalidation tracker
 * reruns on each table change. Writes go through three helpers built once in the constructor, an
 * insertion adapter and two shared statements, and each write runs in its own transaction so that
 * a failure rolls it back.
 */
package app.lanvono;

import android.database.Cursor;

import java.util.ArrayList;

import app.lanvono.model.PTResponse;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

public final class LanvoNoDaoImpl implements LanvoNoDao {
   /**
    * Also read by AllFlagsCallable and UnsubmittedFlagsCallable, which run their queries through
    * it.
    */
   public final RoomDatabase database;
   public final LanvoNoInsertAdapter insertAdapter;
   public final LanvoNoSubmitStatement submitStatement;
   public final LanvoNoDeleteStatement deleteStatement;

   /**
    * Each helper keeps one compiled statement that is reused across calls, so the helpers are
    * created once here and not per call.
    */
   public LanvoNoDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new LanvoNoInsertAdapter(database);
      this.submitStatement = new LanvoNoSubmitStatement(database);
      this.deleteStatement = new LanvoNoDeleteStatement(database);
   }

   @Override
   public void insert(PTResponse ptResponse) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
         // insert back; the exception still propagates to the caller.
         this.insertAdapter.insert(ptResponse);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public ArrayList getFlags(String memberId, String testId, String packageId) {
      // The query comes from Room's shared pool with three argument slots and must be released,
      // which the finally below does after the cursor is closed.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from pt_test_score_flag WHERE member_id =? AND test_id =? AND package_id =?", 3);
      // A null argument is bound as SQL NULL, and because NULL = NULL is not true in SQL the query
      // then matches no rows, so getFlags(null, "t1", "p1") returns an empty list.
      if (memberId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, memberId);
      }

      if (testId == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, testId);
      }

      if (packageId == null) {
         query.bindNull(3);
      } else {
         query.bindString(3, packageId);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor cursor = this.database.query(query);

      ArrayList list;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int questionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "qid");
         int packageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package_id");
         int testIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "test_id");
         int memberIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "member_id");
         int answerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "answer");
         int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
         int timeTakenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_taken");
         int flagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flag");
         int isSubmittedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_submitted");
         // Presized to the row count; no matching rows gives an empty list.
         list = new ArrayList(cursor.getCount());

         // Same conversion as in AllFlagsCallable: every column is read as a string and NULL cells
         // become null.
         while (cursor.moveToNext()) {
            String rowId;
            if (cursor.isNull(idIndex)) {
               rowId = null;
            } else {
               rowId = cursor.getString(idIndex);
            }

            String rowQuestionId;
            if (cursor.isNull(questionIdIndex)) {
               rowQuestionId = null;
            } else {
               rowQuestionId = cursor.getString(questionIdIndex);
            }

            String rowPackageId;
            if (cursor.isNull(packageIdIndex)) {
               rowPackageId = null;
            } else {
               rowPackageId = cursor.getString(packageIdIndex);
            }

            String rowTestId;
            if (cursor.isNull(testIdIndex)) {
               rowTestId = null;
            } else {
               rowTestId = cursor.getString(testIdIndex);
            }

            String rowMemberId;
            if (cursor.isNull(memberIdIndex)) {
               rowMemberId = null;
            } else {
               rowMemberId = cursor.getString(memberIdIndex);
            }

            String rowAnswer;
            if (cursor.isNull(answerIndex)) {
               rowAnswer = null;
            } else {
               rowAnswer = cursor.getString(answerIndex);
            }

            String rowTime;
            if (cursor.isNull(timeIndex)) {
               rowTime = null;
            } else {
               rowTime = cursor.getString(timeIndex);
            }

            String rowTimeTaken;
            if (cursor.isNull(timeTakenIndex)) {
               rowTimeTaken = null;
            } else {
               rowTimeTaken = cursor.getString(timeTakenIndex);
            }

            String rowFlag;
            if (cursor.isNull(flagIndex)) {
               rowFlag = null;
            } else {
               rowFlag = cursor.getString(flagIndex);
            }

            String rowIsSubmitted;
            if (cursor.isNull(isSubmittedIndex)) {
               rowIsSubmitted = null;
            } else {
               rowIsSubmitted = cursor.getString(isSubmittedIndex);
            }

            list.add(new PTResponse(rowId, rowQuestionId, rowPackageId, rowTestId, rowMemberId, rowAnswer, rowTime, rowTimeTaken, rowFlag, rowIsSubmitted));
         }
      } finally {
         // Runs even if reading a row throws, so neither the cursor nor the pooled query is left
         // open.
         cursor.close();
         query.release();
      }

      return list;
   }

   @Override
   public LiveData observeFlags(String memberId, String testId, String packageId) {
      // Unlike getFlags, this query is not released here: ownership passes to AllFlagsCallable,
      // which keeps it bound for every rerun and releases it in finalize.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from pt_test_score_flag WHERE member_id =? AND test_id =? AND package_id =?", 3);
      if (memberId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, memberId);
      }

      if (testId == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, testId);
      }

      if (packageId == null) {
         query.bindNull(3);
      } else {
         query.bindString(3, packageId);
      }

      // The table-name array tells the invalidation tracker which table's changes trigger a rerun,
      // so inserts, updates and deletes made through this database all refresh the LiveData.
      return this.database.getInvalidationTracker().createLiveData(new String[]{"pt_test_score_flag"}, new AllFlagsCallable(this, query));
   }

   @Override
   public LiveData observeUnsubmittedFlags(String memberId, String testId, String packageId) {
      // Same as observeFlags but limited to rows with is_submitted = 0; after markAllSubmitted
      // updates them, the next rerun yields an empty list.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from pt_test_score_flag WHERE is_submitted = 0 AND member_id =? AND test_id =? AND package_id =?", 3);
      if (memberId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, memberId);
      }

      if (testId == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, testId);
      }

      if (packageId == null) {
         query.bindNull(3);
      } else {
         query.bindString(3, packageId);
      }

      return this.database.getInvalidationTracker().createLiveData(new String[]{"pt_test_score_flag"}, new UnsubmittedFlagsCallable(this, query));
   }

   @Override
   public void markAllSubmitted(String memberId, String testId, String packageId) {
      this.database.assertNotSuspendingTransaction();
      // Takes the shared UPDATE statement, which must be handed back through release; the finally
      // does that after the transaction ends.
      SupportSQLiteStatement statement = this.submitStatement.acquire();
      if (memberId == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, memberId);
      }

      if (testId == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, testId);
      }

      if (packageId == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, packageId);
      }

      this.database.beginTransaction();

      try {
         // Only rows still at is_submitted = 0 are touched, so calling this a second time for the
         // same triple changes nothing.
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.submitStatement.release(statement);
      }

   }

   @Override
   public void delete(String memberId, String testId, String packageId) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.deleteStatement.acquire();
      statement.bindString(1, memberId);
      statement.bindString(2, testId);
      statement.bindString(3, packageId);
      this.database.beginTransaction();

      try {
         // Removes every row for the triple, submitted or not, and the removal is committed only
         // if this call returns normally.
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteStatement.release(statement);
      }

   }

   @Override
   public int countUnsubmitted(String memberId, String testId, String packageId) {
      // COUNT(*) always yields exactly one row, even for zero matches, so in practice moveToFirst
      // succeeds and the fallback 0 below is not used.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) from pt_test_score_flag WHERE is_submitted = 0 AND member_id =? AND test_id =? AND package_id =?", 3);
      if (memberId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, memberId);
      }

      if (testId == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, testId);
      }

      if (packageId == null) {
         query.bindNull(3);
      } else {
         query.bindString(3, packageId);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor cursor = this.database.query(query);

      try {
         // For example, three unsubmitted rows for the triple give 3, and a triple with none gives
         // 0 from the single count row.
         return cursor.moveToFirst() ? cursor.getInt(0) : 0;
      } finally {
         cursor.close();
         query.release();
      }
   }
}
