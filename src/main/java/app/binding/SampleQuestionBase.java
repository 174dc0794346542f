/*
 * Injector builder base typed to SampleQuestion; it declares no members.
 */
package app.binding;

import com.garritia.selmetro.app.activity.test.SampleQuestion;

public abstract class SampleQuestionBase extends dagger.android.AndroidInjector.Builder<SampleQuestion> {
}
