/*
 * Injector builder base typed to InfographicListFragment; it declares no members.
 */
package app.binding;

import app.infographic2.InfographicListFragment;

public abstract class InfographicListFragmentBase extends dagger.android.AndroidInjector.Builder<InfographicListFragment> {
}
