/*
 * Injector builder base typed to CurrentAffairsInternalSectionActivity; it declares no members and
 * only fixes that type argument.
 */
package app.binding;

import com.garritia.selmetro.app.component.newcurrentaffairs.screen.internalsection.CurrentAffairsInternalSectionActivity;

public abstract class CurrentAffairsInternalSectionActivityBase extends dagger.android.AndroidInjector.Builder<CurrentAffairsInternalSectionActivity> {
}
