/*
 * Zero-argument callback that finishes the captured activity; ToolbarNavigation uses it as the
 * back button's click handler.
 */
package app.forms;

import android.app.Activity;

public final class ActivityFinisher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final Activity activity;

    public ActivityFinisher(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        Activity activity = this.activity;
        // PageScreen passes null when its context is not an Activity, and then a click does
        // nothing.
        if (activity != null) {
            activity.finish();
        }
        return kotlin.Unit.INSTANCE;
    }
}
