package tasks;

import androidx.lifecycle.MutableLiveData;

import app.lanvono.LanvoNoDao;
import app.lanvono.model.PTResponse;
import app.test.submit.SubmitConfig;
import app.test.submit.TestSubmitter;

/**
 * One step run off the main thread, chosen by kind, on its target.
 */
public final class ResultTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public ResultTask(int kind, Object target, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // An answer is stored locally; once stack_count answers wait unsent, true asks the
                // submitter to send them now (ChangeObserver kind 1).
                TestSubmitter submitter = (TestSubmitter) target;
                PTResponse response = (PTResponse) first;
                MutableLiveData liveData = (MutableLiveData) second;
                LanvoNoDao dao = submitter.getDatabase().getTestScoreDao();
                dao.insert(response);
                SubmitConfig config = submitter.config;
                liveData.postValue(dao.countUnsubmitted(config.mid, config.tid, config.pid) >= config.getStackCount());
                return;
            }
            default:
                throw new IllegalStateException("ResultTask kind " + kind);
        }
    }
}
