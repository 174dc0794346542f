/*
 * Injector builder base typed to DailyNewsFragment; it declares no members.
 */
package app.binding;

import app.inject.DailyNewsFragment;

public abstract class DailyNewsFragmentBase extends dagger.android.AndroidInjector.Builder<DailyNewsFragment> {
}
