/*
 * Watches the system auto-rotate setting for a BaseVideoFragment and stores the result in its
 * autoRotateEnabled flag. A stored value of 1 counts as enabled. When the setting is on and the
 * player is full screen, orientation is handed to the device sensor. When it is off, the
 * fragment's AutoRotateListener is disabled if it can detect orientation. The fragment must still
 * be attached, since getActivity is used unchecked.
 */
package app.question;

import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public final class OrientationObserver extends ContentObserver {
    public final BaseVideoFragment owner;

    public OrientationObserver(BaseVideoFragment baseVideoFragment, Handler handler) {
        super(handler);
        this.owner = baseVideoFragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        BaseVideoFragment baseVideoFragment = owner;
        int defaultOrientation = BaseVideoFragment.DEFAULT_ORIENTATION;
        int value = Settings.System.getInt(baseVideoFragment.getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, defaultOrientation);
        baseVideoFragment.autoRotateEnabled = (value == 1) ? Boolean.TRUE : Boolean.FALSE;

        if (baseVideoFragment.autoRotateEnabled) {
            if (baseVideoFragment.isFullScreen) {
                // let the device sensor decide the orientation
                baseVideoFragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } else {
            if (baseVideoFragment.orientationObserver.canDetectOrientation())
                baseVideoFragment.orientationObserver.disable();
        }
    }
}
