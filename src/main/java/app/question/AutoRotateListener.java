package app.question;

import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import androidx.fragment.app.FragmentActivity;

/**
 * Releases a locked screen orientation back to the sensor after the device turns far enough from a
 * baseline reading.
 */
@SuppressWarnings("ALL")
public final class AutoRotateListener extends OrientationEventListener {

    public final BaseVideoFragment autoRotate;

    public AutoRotateListener(BaseVideoFragment baseVideoFragment, FragmentActivity context) {
        super(context);
        autoRotate = baseVideoFragment;
    }

    // Hands rotation back to the sensor once the device has turned at least 75 degrees
    // from the first reading.
    @Override
    public void onOrientationChanged(int i) {
        if (autoRotate.autoRotateEnabled) {

            // A baseline is taken while none is set (negative). A baseline above 180 is mapped
            // below zero when measuring; for example, 350 becomes -10.
            if (autoRotate.requestedOrientation < 0) {
                autoRotate.requestedOrientation=i;
            } else {
                int baseline = autoRotate.requestedOrientation > 180
                        ? autoRotate.requestedOrientation - 360 : autoRotate.requestedOrientation;
                // Distance from the baseline. For example, a baseline of 10 and a reading of 90
                // give 80, which reaches the 75 threshold.
                if (i <= 180)
                    autoRotate.lastRequestedOrientation = i - baseline;
                else
                    autoRotate.lastRequestedOrientation = 360 - i + baseline;

                if (autoRotate.lastRequestedOrientation >= 75) {

                    autoRotate.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    autoRotate.orientationObserver.disable();

                    // Both are reset to -1 so the next enable takes a fresh baseline.
                    autoRotate.requestedOrientation=-1;
                    autoRotate.lastRequestedOrientation=-1;
                }
            }
        }else{
            // With auto-rotate off, the listener stops itself at the first event.
            autoRotate.orientationObserver.disable();
        }
    }
}
