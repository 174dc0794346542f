/*
 * Watches device tilt while auto-rotation is on. Once the device has turned at least 75 degrees
 * from a reference reading, it hands rotation back to the sensor and disables itself. The
 * reference and the pending angle live on the activity and are both reset to -1 after a switch, so
 * the next enable starts with a new reference. With auto-rotation off, it disables itself on its
 * first reading.
 */
package app.classroom.listeners;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;

public final class ClassroomOrientationListener extends OrientationEventListener {
    public final BaseClassroomActivity activity;

    public ClassroomOrientationListener(BaseClassroomActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if (activity.accelerometerRotation) {
            // The first reading becomes the reference; later readings are compared against it.
            if (activity.previousOrientation == -1) {
                // Readings above 180 are stored as negative: 350 becomes -10. A reading of -1
                // stays -1, so the next one becomes the reference.
                if (orientation > 180) {
                    activity.previousOrientation = orientation - 360;
                } else {
                    activity.previousOrientation = orientation;
                }
                return;
            }
            if (orientation <= 180) {
                // Example: with reference 10, a reading of 90 gives 80, which reaches the 75
                // threshold.
                activity.pendingOrientation = orientation - activity.previousOrientation;
            } else {
                // Readings past 180 measure the turn the other way round; with reference 10, a
                // reading of 280 gives 80 + 10 = 90.
                activity.pendingOrientation = 360 - orientation;
                activity.pendingOrientation += activity.previousOrientation;
            }
            if (activity.pendingOrientation >= 75) {
                if (activity.accelerometerRotation) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    activity.setRequestedOrientation(activity.orientation == 1 ? 1 : 0);
                }
                // Because it disables after a switch, each enable yields at most one switch.
                activity.orientationListener.disable();
                activity.previousOrientation = -1;
                activity.pendingOrientation = -1;
                return;
            }
            return;
        }
        activity.orientationListener.disable();
    }
}
