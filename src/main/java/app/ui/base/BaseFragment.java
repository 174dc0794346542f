/*
 * Base fragment that inflates the layout named by getLayoutResId and passes it to the one-argument
 * onViewCreated hook before the view is returned. It keeps the attach-time context, the inflater
 * and the root view in fields, and getContext and getView return those fields.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public View rootView;
    public LayoutInflater layoutInflater;
    public Context context;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container attaches the returned view itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // Saved before the hook runs because subclasses inflate further layouts with it inside
        // onViewCreated.
        layoutInflater = inflater;
        onViewCreated(rootView);
        return rootView;
    }

    public abstract void onViewCreated(View view);

    public abstract int getLayoutResId();

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final View getView() {
        return rootView;
    }
}
