/*
 * Guards the feedback tab. When the FEEDBACK feature is enabled, it records the tab currently
 * shown and lets the touch through. Otherwise it shows a demo-class toast and consumes the touch.
 */
package app.classroom.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

import app.preferences.ChatFeature;

public final class VideoFeedbackTouchListener implements View.OnTouchListener {

    public final ClassroomVideoActivity videoActivity;

    public VideoFeedbackTouchListener(ClassroomVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        BaseClassroomActivity actBase = this.videoActivity;
        ChatFeature chatFeature = ChatFeature.FEEDBACK;
        actBase.getClass();
        if (BaseClassroomActivity.isFeatureEnabled(chatFeature)) {
            // This runs on every touch event, including move and up, so savedTab is overwritten
            // each time, always with the tab shown before the switch.
            videoActivity.savedTab = this.videoActivity.tabHost.getCurrentTab();
        } else {
            Toast.makeText(this.videoActivity.context, R.string.demo_class_feedback, Toast.LENGTH_SHORT).show();
        }
        this.videoActivity.getClass();

        // Consume the touch when feedback is unavailable so the tab does not switch.
        return !BaseClassroomActivity.isFeatureEnabled(chatFeature);
    }
}
