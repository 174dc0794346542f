/*
 * Injector builder base typed to HostFragment; it declares no members.
 */
package app.binding;

import app.dashboard.HostFragment;

public abstract class HostFragmentBase extends dagger.android.AndroidInjector.Builder<HostFragment> {
}
