package runnables;

import android.os.AsyncTask;

import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

import app.network.ActivityUpdateTask;
import app.preferences.ClassEvent;

/**
 * One posted step, chosen by kind, run on its target.
 */
public final class HideRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public HideRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                // ClassroomActivity.run() posts this around the start and end of a class: the
                // class's state is asked for again, without a progress dialog.
                ClassroomActivity activity = (ClassroomActivity) target;
                new ActivityUpdateTask(activity.context, ClassEvent.LIVE_CLASS_HANDLER_RUN, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            default:
                throw new IllegalStateException("HideRunnable kind " + kind);
        }
    }
}
