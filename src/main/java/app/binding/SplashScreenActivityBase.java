package app.binding;

import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;

/**
 * Declares no members; it only fixes the type argument to SplashScreenActivity.
 */
public abstract class SplashScreenActivityBase extends ll.a_2.a_3<SplashScreenActivity> {
}
