package ui;

import android.os.Handler;
import android.view.View;

import app.ui.handlers.ImmersiveModeRunnable;

import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;
import com.garritia.selmetro.app.activity.DiscussionActivity;

/**
 * kind 0 expects a VdoPlayerUIFragment, any other value a DiscussionActivity.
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
            case 0: {
                // 4 is View.SYSTEM_UI_FLAG_FULLSCREEN. The bit clears when the system bars
                // reappear.
                VdoPlayerUIFragment fragment = (VdoPlayerUIFragment) target;
                // not in fullscreen mode
                if ((visibility & 4) == 0) {
                    fragment.f.q();
                }
                return;
            }
            default: {
                DiscussionActivity activity = (DiscussionActivity) target;
                if (activity.displayMode == 2 && activity.activeContent != null) {
                    // Posts ImmersiveModeRunnable after 3000 ms on this thread's looper, only in
                    // display mode 2 with active content. Each change posts one more.
                    new Handler().postDelayed(new ImmersiveModeRunnable(activity), 3000L);
                }
                return;
            }
        }
    }
}
