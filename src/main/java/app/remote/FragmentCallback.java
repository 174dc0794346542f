/*
 * Tells the implementer which Fragment is ready to use.
 */
package app.remote;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {
    void onFragmentReady(Fragment fragment);
}
