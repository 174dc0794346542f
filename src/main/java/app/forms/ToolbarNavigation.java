/*
 * Composable for the navigation-icon slot of the top bar: it draws an IconButton with the cached
 * back-arrow icon, and a click finishes the captured activity through ActivityFinisher.
 */
package app.forms;

import androidx.compose.runtime.Composer;

import android.app.Activity;

public final class ToolbarNavigation extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final Activity activity;

    public ToolbarNavigation(Activity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        // A masked flag value of 2 while the composer is skipping means nothing changed, so the
        // button is not emitted again.
        if (((((Number) obj2).intValue() & 11) == 2) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // A new ActivityFinisher is created on every composition, and with a null activity the
            // click does nothing.
            androidx.compose.material3.IconButtonKt.IconButton(new ActivityFinisher(activity), null, false, null, null, (kotlin.jvm.functions.Function2) ComposeCache.backArrowLambda, $composer, 196608, 30);
        }
        return kotlin.Unit.INSTANCE;
    }
}
