/*
 * Reads the rows of the query that LanvoNoDaoImpl.observeUnsubmittedFlags binds, which selects
 * only is_submitted = 0 rows for one member, test and package, and maps each row into a
 * PTResponse. Room's invalidation tracker calls call() again on each pt_test_score_flag change, so
 * the list becomes empty once markAllSubmitted has run. The bound query is kept for this object's
 * whole life and is given back to Room's pool only in finalize.
 */
package app.lanvono;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.lanvono.model.PTResponse;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

public final class UnsubmittedFlagsCallable implements Callable {
   public final LanvoNoDaoImpl daoImpl;
   /**
    * Bound once by the DAO and never rebound here, so every rerun filters by the same three ids.
    */
   public final RoomSQLiteQuery statement;

   /**
    * Releasing in call() would return the query to the pool while the LiveData may still rerun it,
    * so the release waits until this object is collected.
    */
   @Override
   public void finalize() {
      this.statement.release();
   }

   public UnsubmittedFlagsCallable(LanvoNoDaoImpl daoImpl, RoomSQLiteQuery statement) {
      this.daoImpl = daoImpl;
      this.statement = statement;
   }

   @Override
   public Object call() {
      // The cursor opened here is closed by the finally below, even if a column lookup throws.
      Cursor cursor = this.daoImpl.database.query(this.statement);

      ArrayList list;
      try {
         // Indexes come from column names; if the result lacks one of them, this throws and no
         // list is returned.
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
         // An empty result, such as after every row has been submitted, gives an empty list rather
         // than null.
         list = new ArrayList(cursor.getCount());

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

            // Read as a string like every other column, not as a number or a boolean.
            String rowIsSubmitted;
            if (cursor.isNull(isSubmittedIndex)) {
               rowIsSubmitted = null;
            } else {
               rowIsSubmitted = cursor.getString(isSubmittedIndex);
            }

            // Field order follows the PTResponse constructor, which matches the column order used
            // by the insert adapter.
            list.add(new PTResponse(rowId, rowQuestionId, rowPackageId, rowTestId, rowMemberId, rowAnswer, rowTime, rowTimeTaken, rowFlag, rowIsSubmitted));
         }
      } finally {
         cursor.close();
      }

      return list;
   }
}
