/*
 * Runnable that adds a centered, white "waiting for video" caption to the given SecureVideoView
 * and keeps the caption in the controller's captionView field.
 */
package playback;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralronia.aegis.R;

public final class WaitingViewAttacher implements Runnable {
    public final PlaybackController owner;
    public final SecureVideoView parentLayout;

    @Override
    public final void run() {
        // Creates and attaches views, so it must run on the UI thread. Each run replaces the
        // stored captionView reference and adds another caption.
        owner.captionView = new TextView(parentLayout.getContext());
        owner.captionView.setText(R.string.waiting_for_video);
        owner.captionView.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        parentLayout.addView(owner.captionView, params);
    }

    public WaitingViewAttacher(PlaybackController playbackController, SecureVideoView debugLayout) {
        owner = playbackController;
        parentLayout = debugLayout;
    }
}
