package ui;

import android.os.Handler;
import android.view.View;

import app.ui.handlers.ImmersiveModeRunnable;

import com.garritia.selmetro.app.activity.DiscussionActivity;

/**
 * Any kind expects a DiscussionActivity.
 */
public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final Object target;
    public final int kind;

    public UiVisibilityListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        switch (kind) {
            // kind 0: player SDK internals merged here by the minifier, never constructed by the app
            default: {
                DiscussionActivity activity = (DiscussionActivity) target;
                if (activity.orientation == 2 && activity.videoInfo != null) {
                    // Posts ImmersiveModeRunnable after 3000 ms on this thread's looper, only in
                    // display mode 2 with active content. Each change posts one more.
                    new Handler().postDelayed(new ImmersiveModeRunnable(activity), 3000L);
                }
                return;
            }
        }
    }
}
