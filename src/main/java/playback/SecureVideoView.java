/*
 * Hosts a full-size SurfaceView flagged as secure, so its content is kept out of screenshots and
 * off non-secure displays, and exposes its holder so callers can register surface callbacks.
 */
package playback;

import android.app.Activity;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public final class SecureVideoView extends FrameLayout {

    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;

    public SecureVideoView(Activity activity) {
        super(activity, null, 0);
        // Green is applied only when no background came from the theme or attributes.
        if (getBackground() == null) {
            setBackgroundColor(Color.GREEN);
        }

        surfaceView = new SurfaceView(activity);
        surfaceView.setSecure(true);
        // -1 by -1 means MATCH_PARENT in both directions.
        LayoutParams surfaceLp = new LayoutParams(-1, -1);
        addView(surfaceView, surfaceLp);
        surfaceHolder = surfaceView.getHolder();
    }

    public void setSurfCallback(SurfaceHolder.Callback callback) {
        // A null callback is ignored rather than passed to the holder.
        if (callback != null) {
            surfaceHolder.addCallback(callback);
        }
    }
}
