/*
 * Loading fragment that starts loading only while it is visible, and starts it when it becomes
 * visible to the user before any content has been shown.
 */
package app.ui.base;

import android.os.Handler;

public abstract class VisibleLoadingFragment extends ContentLoadingFragment {
    @Override
    public final void startLoading() {
        // Covers every entry point, including the initial call from onViewCreated and the retry
        // button.
        if (!isVisible()) {
            return;
        }
        super.startLoading();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Waits 50 ms before loading; startLoading repeats the visibility check when it runs.
        if (isVisibleToUser && !isContentShown) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLoading();
                }
            }, 50);
        }
    }
}
