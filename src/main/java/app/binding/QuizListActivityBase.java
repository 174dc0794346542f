package app.binding;

import com.garritia.selmetro.app.component.quiz.activity.QuizListActivity;

/**
 * Declares no members; it only fixes the type argument to QuizListActivity.
 */
public abstract class QuizListActivityBase extends ll.a_2.a_3<QuizListActivity> {
}
