/*
 * Callback pair that receives the QuizRepository.Quiz in onStarted and in onStopped.
 */
package callbacks;

import quiz2.QuizRepository;

public interface StatusListener {
    void onStopped(QuizRepository.Quiz quiz);

    void onStarted(QuizRepository.Quiz quiz);
}
