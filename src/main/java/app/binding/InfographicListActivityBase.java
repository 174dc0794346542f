/*
 * Injector builder base typed to InfographicListActivity; it declares no members at all.
 */
package app.binding;

import com.garritia.selmetro.app.component.infographics.activity.InfographicListActivity;

public abstract class InfographicListActivityBase extends dagger.android.AndroidInjector.Builder<InfographicListActivity> {
}
