package app.ui.compose;

import android.content.Context;

/**
 * Screen measure helpers.
 */
public final class MetaUtils {

    /** dp in pixels for the context's display density, rounded to the nearest pixel. */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
