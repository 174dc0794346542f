/*
 * Handles a field action. It takes a field id and an action string and checks network connectivity
 * with the captured context. When connected, it passes the id, the action and the shared form data
 * map to the page screen's onFieldChange. When offline, it shows a short toast and nothing is
 * forwarded.
 */
package app.forms;

import android.content.Context;
import android.widget.Toast;

import com.garritia.selmetro.app.background.ConnectivityReceiver;

import java.util.Map;

public final class ActionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final Context context;
    public final PageScreen pageScreen;
    public final Map<String, Object> formData;

    public ActionHandler(Context context, PageScreen pageScreen, Map<String, Object> formData) {
        super(2);
        this.context = context;
        this.pageScreen = pageScreen;
        this.formData = formData;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        String id = (String) obj;
        String action = (String) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");

        // Connectivity is checked on every invocation, so an action fired while offline only shows
        // the toast and is dropped.
        if (ConnectivityReceiver.NetworkUtils.isNetworkConnected(this.context)) {
            // The whole formData map is passed, so the receiver sees every value that other field
            // handlers have stored so far.
            pageScreen.onFieldChange.invoke(id, action, formData);
        } else {
            Toast.makeText(this.context, com.garritia.selmetro.app.R.string.please_check_internet, Toast.LENGTH_SHORT).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
