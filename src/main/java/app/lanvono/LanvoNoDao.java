/*
 * Declares the reads and writes on pt_test_score_flag rows, each scoped by member, test and
 * package ids; LanvoNoDaoImpl implements them, and the observe methods return LiveData that
 * refreshes when the table changes.
 */
package app.lanvono;

import java.util.ArrayList;

import app.lanvono.model.PTResponse;
import androidx.lifecycle.LiveData;

public interface LanvoNoDao {
    void insert(PTResponse ptResponse);

    ArrayList getFlags(String memberId, String testId, String packageId);

    LiveData observeFlags(String memberId, String testId, String packageId);

    LiveData observeUnsubmittedFlags(String memberId, String testId, String packageId);

    void markAllSubmitted(String memberId, String testId, String packageId);

    void delete(String memberId, String testId, String packageId);

    int countUnsubmitted(String memberId, String testId, String packageId);
}
