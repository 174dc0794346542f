/*
 * Injector builder base typed to StartTest; it declares no members.
 */
package app.binding;

import com.garritia.selmetro.app.activity.test.StartTest;

public abstract class StartTestBase extends dagger.android.AndroidInjector.Builder<StartTest> {
}
