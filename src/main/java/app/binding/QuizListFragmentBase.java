/*
 * Injector builder base typed to QuizListFragment; it declares no members.
 */
package app.binding;

import quiz.observer.QuizListFragment;

public abstract class QuizListFragmentBase extends dagger.android.AndroidInjector.Builder<QuizListFragment> {
}
