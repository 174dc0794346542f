/*
 * Injector builder base typed to MonthListFragment; it declares no members.
 */
package app.binding;

import app.inject.MonthListFragment;

public abstract class MonthListFragmentBase extends dagger.android.AndroidInjector.Builder<MonthListFragment> {
}
