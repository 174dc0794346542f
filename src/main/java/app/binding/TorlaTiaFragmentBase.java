package app.binding;

import app.sectional.TorlaTiaFragment;

/**
 * Declares no members; it only fixes the type argument to TorlaTiaFragment.
 */
public abstract class TorlaTiaFragmentBase extends dagger.android.AndroidInjector.Builder<TorlaTiaFragment> {
}
