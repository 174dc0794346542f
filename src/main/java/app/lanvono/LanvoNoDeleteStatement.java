/*
 * Supplies the DELETE SQL that LanvoNoDaoImpl.delete binds with member, test and package ids and
 * reuses across calls.
 */
package app.lanvono;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LanvoNoDeleteStatement extends SharedSQLiteStatement {
   public LanvoNoDeleteStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE from pt_test_score_flag WHERE member_id =? AND test_id =? AND package_id =?";
   }
}
