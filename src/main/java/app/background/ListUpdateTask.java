package app.background;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * Background step of a list observer. kind 4 (TestSubmitter.submitOnTimeout): each stored answer
 * not yet sent is handed to the submitter's holder, one at a time on the main thread, so its
 * observer submits every one of them.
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
    public final void run() {
        if (items == null) {
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (final Object item : items) {
            mainHandler.post(() -> holder.setValue(item));
        }
    }
}
