/*
 * Runs a prepared select against the DAO's database and turns each result row into a PTResponse,
 * returning the rows as a list. LanvoNoDaoImpl.observeFlags builds it with an already bound query
 * and hands it to Room's invalidation tracker. The tracker calls call() again whenever
 * pt_test_score_flag changes, so the same query object is reused across runs and is only released
 * in finalize. All ten columns are read as strings, and SQL NULL is kept as Java null.
 */
package app.lanvono;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.lanvono.model.PTResponse;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

public final class AllFlagsCallable implements Callable {
   public final LanvoNoDaoImpl daoImpl;
   /**
    * Owned by this object once passed in; it stays bound with the caller's three arguments for
    * every run.
    */
   public final RoomSQLiteQuery statement;

   /**
    * Hands the query back to Room's shared pool only when this object is collected, because call()
    * may run many times and must not release it after each run.
    */
   @Override
   public void finalize() {
      this.statement.release();
   }

   public AllFlagsCallable(LanvoNoDaoImpl daoImpl, RoomSQLiteQuery statement) {
      this.daoImpl = daoImpl;
      this.statement = statement;
   }

   @Override
   public Object call() {
      // The cursor opened here is closed in the finally below even if looking up or reading a
      // column throws.
      Cursor cursor = this.daoImpl.database.query(this.statement);

      ArrayList list;
      try {
         // Column indexes are looked up once per run by name, so the select's column order does
         // not matter; a missing column makes this throw before any row is read.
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
         // Presized to the row count; an empty result gives an empty list, never null.
         list = new ArrayList(cursor.getCount());

         while (cursor.moveToNext()) {
            String rowId;
            // Each column follows the same pattern: isNull is checked first so that a NULL cell
            // maps to null explicitly.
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

            // Argument order must match the PTResponse constructor: id, qid, package_id, test_id,
            // member_id, answer, time, time_taken, flag, is_submitted.
            list.add(new PTResponse(rowId, rowQuestionId, rowPackageId, rowTestId, rowMemberId, rowAnswer, rowTime, rowTimeTaken, rowFlag, rowIsSubmitted));
         }
      } finally {
         cursor.close();
      }

      return list;
   }
}
