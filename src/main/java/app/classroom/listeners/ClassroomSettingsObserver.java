/*
 * Reacts to changes in the system auto-rotate setting. When it is on, the handler records that on
 * the activity and lets the sensor choose orientation. When it is off, the handler locks the
 * screen to the activity's saved orientation and stops the orientation listener.
 */
package app.classroom.listeners;

import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;

public final class ClassroomSettingsObserver extends ContentObserver {
    public final BaseClassroomActivity activity;

    public ClassroomSettingsObserver(BaseClassroomActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // A missing setting reads as 0, which counts as off.
        if (Boolean.valueOf(Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation", 0) == 1).booleanValue()) {
            activity.accelerometerRotation = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            return;
        }
        activity.accelerometerRotation = false;
        activity.setRequestedOrientation(activity.orientation);
        // The listener is disabled only on devices that can detect orientation.
        if (activity.orientationListener.canDetectOrientation()) {
            activity.orientationListener.disable();
        }
    }
}
