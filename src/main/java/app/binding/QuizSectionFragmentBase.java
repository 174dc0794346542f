/*
 * Injector builder base typed to QuizSectionFragment; it declares no members.
 */
package app.binding;

import quiz.observer.QuizSectionFragment;

public abstract class QuizSectionFragmentBase extends dagger.android.AndroidInjector.Builder<QuizSectionFragment> {
}
