/*
 * Injector builder base typed to SectionalTestListFragment; it declares no members.
 */
package app.binding;

import app.sectional.SectionalTestListFragment;

public abstract class SectionalTestListFragmentBase extends dagger.android.AndroidInjector.Builder<SectionalTestListFragment> {
}
