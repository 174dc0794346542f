package app.background;

import androidx.lifecycle.MutableLiveData;

import app.test.submit.TestSubmitter;

import java.util.List;

/**
 * Background step of a list observer. kind 4 (TestSubmitter.submitOnTimeout): the stored answers
 * not yet sent go to the server in one request; the reply (null for an empty list) is posted to
 * the submitter's holder, whose observer restarts the sync interval.
 */
public final class ListUpdateTask implements Runnable {
    public final int kind;
    public final List items;
    public final Object owner;
    public final MutableLiveData holder;

    public ListUpdateTask(int kind, List items, Object owner, MutableLiveData holder) {
        this.kind = kind;
        this.items = items;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        holder.postValue(((TestSubmitter) owner).sendStoredAnswers(items));
    }
}
