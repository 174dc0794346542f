/*
 * Runnable that shows the same short submit-error toast on the question screen; it has to run on a
 * thread with a looper, such as the main thread.
 */
package app.test.submit;

import android.widget.Toast;

import com.garritia.selmetro.app.activity.test.SampleQuestion;

public final class SubmitErrorToastTask implements Runnable
{
    public final SampleQuestion question;

    public SubmitErrorToastTask(SampleQuestion sampleQuestion)
    {
        this.question = sampleQuestion;
    }

    @Override
    public final void run()
    {
        Toast.makeText(this.question, "Error while submitting test", Toast.LENGTH_SHORT).show();
    }
}
