package app.callback;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.homeScreen.items.TestListFragment;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;

import widgets.TestStartHandler;

/**
 * target and payload must match the casts in onReady.
 */
public final class DispatchAdapter implements TestStartHandler.Callback {
    // the other callback roles (Facebook SDK model download, player SDK statuses, player events, datatransport upload) were library code merged here by the minifier; the app never constructs them
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void onReady() {
        Fragment fragment = (Fragment) this.target;
        Context context = (Context) this.payload;
        // The login screen opens with request code 1, and only while the fragment is attached to
        // an activity.
        if (fragment.getActivity() != null) {
            fragment.getActivity().startActivityForResult(new Intent(context, LoginActivity.class), 1);
        }
    }

    public DispatchAdapter(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
