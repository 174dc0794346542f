package app.test.submit;

import androidx.lifecycle.Observer;

import app.runnables.TaskDispatcher;

/**
 * Observes the reply to a sync of the stored answers (TestSubmitter.submitOnTimeout); kind 0 is
 * the only kind: the owner is the TestSubmitter.
 */
public final class SubmitObserver implements Observer<Object> {
    public final int kind;
    public final Object owner;

    public SubmitObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object value) {
        TestSubmitter submitter = (TestSubmitter) owner;
        // Each sync that was sent starts the sync interval again (TaskDispatcher kind 10).
        if (value != null) {
            new TaskDispatcher(10, submitter).run();
        }
    }
}
