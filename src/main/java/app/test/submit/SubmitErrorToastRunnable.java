/*
 * Runnable that shows a short submit-error toast on the question screen; because Toast needs a
 * looper thread, it must run on one, such as the main thread.
 */
package app.test.submit;

import android.widget.Toast;

import com.garritia.selmetro.app.activity.test.SampleQuestion;

public final class SubmitErrorToastRunnable implements Runnable
{
    public final SampleQuestion question;

    public SubmitErrorToastRunnable(SampleQuestion sampleQuestion)
    {
        this.question = sampleQuestion;
    }

    @Override
    public final void run()
    {
        Toast.makeText(this.question, "Error while submitting test", Toast.LENGTH_SHORT).show();
    }
}
