package app.binding;

import app.di.WeeklyFocusFragment;

/**
 * Declares no members; it only fixes the type argument to WeeklyFocusFragment.
 */
public abstract class WeeklyFocusFragmentBase extends dagger.android.AndroidInjector.Builder<WeeklyFocusFragment> {
}
