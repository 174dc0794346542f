/*
 * Injector builder base typed to DependencyHost; it declares no members.
 */
package app.binding;

import app.di.DependencyHost;

public abstract class DependencyHostBase extends dagger.android.AndroidInjector.Builder<DependencyHost> {
}
