package app.binding;

import app.inject.DailyNewsFragment;

/**
 * Declares no members; it only fixes the type argument to DailyNewsFragment.
 */
public abstract class DailyNewsFragmentBase extends ll.a_2.a_3<DailyNewsFragment> {
}
