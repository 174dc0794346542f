/*
 * Binds a PTResponse's ten fields into one INSERT OR REPLACE on pt_test_score_flag, which
 * LanvoNoDaoImpl.insert runs inside a transaction. Room calls createQuery for the statement text
 * and then calls bind with each entity. Because of that, the parameter positions used in bind have
 * to follow the column list in createQuery exactly.
 */
package app.lanvono;

import app.lanvono.model.PTResponse;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LanvoNoInsertAdapter extends EntityInsertionAdapter {
   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      // The cast throws ClassCastException if anything other than a PTResponse is passed to
      // insert.
      PTResponse response = (PTResponse) entity;
      // Every field is a string, and a null field is bound as SQL NULL rather than skipped, so a
      // replacing insert does not keep the earlier stored value for that column.
      if (response.id == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, response.id);
      }

      if (response.questionId == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, response.questionId);
      }

      if (response.packageId == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, response.packageId);
      }

      if (response.testId == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, response.testId);
      }

      if (response.memberId == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, response.memberId);
      }

      if (response.answer == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, response.answer);
      }

      if (response.time == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, response.time);
      }

      if (response.timeTaken == null) {
         statement.bindNull(8);
      } else {
         statement.bindString(8, response.timeTaken);
      }

      if (response.flag == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, response.flag);
      }

      if (response.isSubmitted == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, response.isSubmitted);
      }

   }

   public LanvoNoInsertAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // OR REPLACE means a row that clashes on a unique or primary key is deleted and replaced
      // instead of making the insert fail.
      return "INSERT OR REPLACE INTO `pt_test_score_flag` (`id`,`qid`,`package_id`,`test_id`,`member_id`,`answer`,`time`,`time_taken`,`flag`,`is_submitted`) VALUES (?,?,?,?,?,?,?,?,?,?)";
   }
}
