/*
 * Manages the keyboard around a text field on the video screen: gaining focus makes the window
 * resize for the soft keyboard, and losing focus hides the keyboard using the tab host's window
 * token.
 */
package app.classroom.listeners;

import android.view.View;
import android.view.WindowManager;

import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

public final class VideoFocusListener implements View.OnFocusChangeListener {

    public final ClassroomVideoActivity videoActivity;

    public VideoFocusListener(ClassroomVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.videoActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            videoActivity.inputMethodManager.hideSoftInputFromWindow(videoActivity.tabHost.getApplicationWindowToken(), 0);
        }
    }
}
