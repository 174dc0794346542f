package app.binding;

import app.dashboard.HostFragment;

/**
 * Declares no members; it only fixes the type argument to HostFragment.
 */
public abstract class HostFragmentBase extends ll.a_2.a_3<HostFragment> {
}
