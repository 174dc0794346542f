/*
 * Timer task that adds one to the question screen's elapsedSeconds per run, on the timer's thread;
 * the field counts seconds only when the task is scheduled once a second.
 */
package app.test.submit;

import com.garritia.selmetro.app.activity.test.SampleQuestion;

import java.util.TimerTask;

public final class ElapsedTimeTask extends TimerTask
{
    public final SampleQuestion question;

    public ElapsedTimeTask(SampleQuestion sampleQuestion)
    {
        this.question = sampleQuestion;
    }

    @Override
    public final void run()
    {
        question.elapsedSeconds++;
    }
}
