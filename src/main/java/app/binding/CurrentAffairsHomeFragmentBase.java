/*
 * Injector builder base typed to CurrentAffairsHomeFragment; it declares no members.
 */
package app.binding;

import app.currentaffairs.CurrentAffairsHomeFragment;

public abstract class CurrentAffairsHomeFragmentBase extends dagger.android.AndroidInjector.Builder<CurrentAffairsHomeFragment> {
}
