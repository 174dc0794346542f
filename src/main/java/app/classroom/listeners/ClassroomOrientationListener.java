package app.classroom.listeners;

import android.content.Context;
import android.view.OrientationEventListener;

import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;

/**
 * Moves to orientation mode 4 once the device has turned at least 75 degrees from the first
 * reading.
 */
public final class ClassroomOrientationListener extends OrientationEventListener {
    public final BaseClassroomActivity activity;

    public ClassroomOrientationListener(BaseClassroomActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if (activity.autoRotateEnabled) {
            // The first reading becomes the reference; later readings are compared against it.
            if (activity.referenceAngle < 0) {
                // Readings above 180 are stored as negative: 350 becomes -10. A reading of -1
                // stays below 0, so the next one becomes the reference.
                if (orientation > 180) {
                    activity.referenceAngle = orientation - 360;
                } else {
                    activity.referenceAngle = orientation;
                }
                return;
            }
            if (orientation <= 180) {
                activity.angleDelta = orientation - activity.referenceAngle;
            } else {
                // Past 180 the angle is measured the other way: reference 10 and reading 300 give
                // 60 + 10 = 70, which stays under 75.
                activity.angleDelta = 360 - orientation;
                activity.angleDelta += activity.referenceAngle;
            }
            if (activity.angleDelta >= 75) {
                if (activity.autoRotateEnabled) {
                    activity.setRequestedOrientation(4);
                } else {
                    BaseClassroomActivity VideoActivity = activity;
                    VideoActivity.setRequestedOrientation(VideoActivity.originalOrientation == 1 ? 1 : 0);
                }
                // Listening stops and both angles reset to -1, so a later enable starts with a
                // fresh reference.
                activity.orientationListener.disable();
                activity.referenceAngle = -1;
                activity.angleDelta = -1;
                return;
            }
            return;
        }
        activity.orientationListener.disable();
    }
}
