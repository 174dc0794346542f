package app.test.submit;

import androidx.lifecycle.Observer;

import app.lanvono.model.PTResponse;

/**
 * Observes the answers of a timed-out test that were stored but not yet sent, and submits them
 * once they are loaded. kind 0 is the only kind: the owner is the TestSubmitter.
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
        // Nothing is sent while no stored answers have been loaded.
        if (value != null) {
            submitter.submitAnswers((PTResponse) value);
        }
    }
}
