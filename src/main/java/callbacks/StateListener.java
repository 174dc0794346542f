/*
 * Callback that receives a QuizRepository.QuizResourceType through onStateChanged.
 */
package callbacks;

import quiz2.QuizRepository;

public interface StateListener {
    void onStateChanged(QuizRepository.QuizResourceType quizResourceType);
}
