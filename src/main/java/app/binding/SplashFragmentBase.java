/*
 * Injector builder base typed to SplashFragment; it declares no members.
 */
package app.binding;

import app.splash.SplashFragment;

public abstract class SplashFragmentBase extends dagger.android.AndroidInjector.Builder<SplashFragment> {
}
