/*
 * Supplies the UPDATE SQL that LanvoNoDaoImpl.markAllSubmitted uses to set is_submitted to 1 on a
 * triple's rows that are still unsubmitted.
 */
package app.lanvono;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LanvoNoSubmitStatement extends SharedSQLiteStatement {
   public LanvoNoSubmitStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "UPDATE pt_test_score_flag SET is_submitted = 1 WHERE is_submitted = 0 AND member_id =? AND test_id =? AND package_id =? ";
   }
}
