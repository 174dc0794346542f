/*
 * Switches the window of one of two activities in and out of fullscreen when a fullscreen chrome
 * client reports a change. The kind code given at construction picks the activity. Both branches
 * make the same window flag and system UI changes; only the activity type cast from payload
 * differs.
 */
package app.player4;

import android.view.WindowManager;

import web.FullscreenChromeClient;

import com.garritia.selmetro.app.activity.DiscussionActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

public final class CallbackAdapter implements FullscreenChromeClient.FullscreenToggleListener {
    /**
     * 5 selects the discussion branch and every other value falls to the classroom branch, so
     * payload must match the activity type for its kind or the cast throws.
     */
    public final int kind;
    public final Object payload;

    public CallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    // onResult, invoke, onToggle, onSessionId, onFileReady: library code (Flutter, media3, Facebook SDK model files) merged here by the minifier, never constructed by the app

    @Override
    public final void setFullscreen(boolean z) {
        switch (this.kind) {
            case 5:
                DiscussionActivity this$0 = (DiscussionActivity) this.payload;
                WindowManager.LayoutParams attributes = this$0.getWindow().getAttributes();
                if (z) {
                    // 1024 and 128 are the FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON window flags,
                    // and visibility 1 is the low-profile mode. The changed attributes only take
                    // effect once passed back through setAttributes.
                    attributes.flags = attributes.flags | 1024 | 128;
                    this$0.getWindow().setAttributes(attributes);
                    this$0.getWindow().getDecorView().setSystemUiVisibility(1);
                    return;
                } else {
                    // -1025 and -129 are the bitwise complements of those two flags, so only they
                    // are cleared and other flags stay as they were. Visibility 0 then leaves
                    // low-profile mode.
                    attributes.flags = (attributes.flags & (-1025)) & (-129);
                    this$0.getWindow().setAttributes(attributes);
                    this$0.getWindow().getDecorView().setSystemUiVisibility(0);
                    return;
                }
            default:
                ClassroomActivity this$02 = (ClassroomActivity) this.payload;
                int i2 = ClassroomActivity.DEFAULT_INDEX;
                if (z) {
                    WindowManager.LayoutParams attributes2 = this$02.getWindow().getAttributes();
                    attributes2.flags = attributes2.flags | 1024 | 128;
                    this$02.getWindow().setAttributes(attributes2);
                    this$02.getWindow().getDecorView().setSystemUiVisibility(1);
                    return;
                }
                WindowManager.LayoutParams attributes3 = this$02.getWindow().getAttributes();
                attributes3.flags = (attributes3.flags & (-1025)) & (-129);
                this$02.getWindow().setAttributes(attributes3);
                this$02.getWindow().getDecorView().setSystemUiVisibility(0);
                return;
        }
    }
}
