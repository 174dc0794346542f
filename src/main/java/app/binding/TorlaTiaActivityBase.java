package app.binding;

import com.garritia.selmetro.app.component.sectionanalysis.activity.TorlaTiaActivity;

/**
 * Declares no members; it only fixes the type argument to TorlaTiaActivity.
 */
public abstract class TorlaTiaActivityBase extends dagger.android.AndroidInjector.Builder<TorlaTiaActivity> {
}
