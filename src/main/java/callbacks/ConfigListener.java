/*
 * Callback that receives a QuizRepository.QuizSection through onConfigChanged.
 */
package callbacks;

import quiz2.QuizRepository;

public interface ConfigListener {
    void onConfigChanged(QuizRepository.QuizSection quizSection);
}
