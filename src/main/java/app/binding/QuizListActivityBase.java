/*
 * Injector builder base typed to QuizListActivity; it declares no members.
 */
package app.binding;

import com.garritia.selmetro.app.component.quiz.activity.QuizListActivity;

public abstract class QuizListActivityBase extends dagger.android.AndroidInjector.Builder<QuizListActivity> {
}
