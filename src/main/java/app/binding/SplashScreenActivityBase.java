/*
 * Injector builder base typed to SplashScreenActivity; it declares no members.
 */
package app.binding;

import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;

public abstract class SplashScreenActivityBase extends dagger.android.AndroidInjector.Builder<SplashScreenActivity> {
}
