/*
 * Injector builder base typed to HomeScreen; it declares no members.
 */
package app.binding;

import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

public abstract class HomeScreenBase extends dagger.android.AndroidInjector.Builder<HomeScreen> {
}
