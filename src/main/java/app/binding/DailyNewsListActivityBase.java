/*
 * Injector builder base typed to DailyNewsListActivity; it declares no members.
 */
package app.binding;

import com.garritia.selmetro.app.component.dailynews.activity.DailyNewsListActivity;

public abstract class DailyNewsListActivityBase extends dagger.android.AndroidInjector.Builder<DailyNewsListActivity> {
}
