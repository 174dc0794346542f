/*
 * Injector builder base typed to DiscussionActivity; it declares no members.
 */
package app.binding;

import com.garritia.selmetro.app.activity.DiscussionActivity;

public abstract class DiscussionActivityBase extends dagger.android.AndroidInjector.Builder<DiscussionActivity> {
}
