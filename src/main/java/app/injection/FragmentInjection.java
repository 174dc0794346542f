package app.injection;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.garritia.selmetro.app.inject.HasFragmentInjector;

/**
 * Injects a fragment through the nearest host that has a fragment injector: a parent fragment
 * first, then the activity, then the application.
 */
public final class FragmentInjection {

    private FragmentInjection() {
    }

    public static void inject(Fragment fragment) {
        if (fragment == null) {
            throw new NullPointerException("fragment");
        }
        HasFragmentInjector host = null;
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof HasFragmentInjector) {
                host = (HasFragmentInjector) parent;
                break;
            }
        }
        Activity activity = fragment.getActivity();
        if (host == null && activity instanceof HasFragmentInjector) {
            host = (HasFragmentInjector) activity;
        } else if (host == null && activity != null && activity.getApplication() instanceof HasFragmentInjector) {
            host = (HasFragmentInjector) activity.getApplication();
        }
        if (host == null) {
            throw new IllegalArgumentException("No injector was found for " + fragment.getClass().getCanonicalName());
        }
        host.supportFragmentInjector().inject(fragment);
    }
}
