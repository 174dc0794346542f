package app.binding;

import app.valbetro.ValbeTroFragment;

/**
 * Declares no members; it only fixes the type argument to ValbeTroFragment.
 */
public abstract class ValbeTroFragmentBase extends dagger.android.AndroidInjector.Builder<ValbeTroFragment> {
}
