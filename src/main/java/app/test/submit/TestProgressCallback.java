/*
 * Listener for a tap-target tour of the question screen. It counts steps to switch the action
 * button's label and colour and to open and close the drawer. However the tour ends, it starts the
 * test countdown with a greeting toast.
 */
package app.test.submit;

import com.garritia.selmetro.app.R;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.garritia.selmetro.app.activity.test.SampleQuestion;

import widgets.ViewUtils2;

import java.util.ArrayList;

public final class TestProgressCallback implements TapTargetSequence.Listener
{
    /**
     * Counts steps starting from 1. Steps 1 and 6 onward change nothing in onSequenceStep.
     */
    public int clickCount;
    public final SampleQuestion question;

    public TestProgressCallback(SampleQuestion question)
    {
        this.question = question;
        // Starts at zero; the first step raises it to 1 before any check.
        this.clickCount = 0;
    }

    // Starts the countdown once the sequence is done.
    @Override
    public final void onSequenceFinish()
    {
        SampleQuestion question = this.question;

        ArrayList list = SampleQuestion.questionList;
        // Finish and cancel both start the countdown, so the timer runs whether or not the user
        // completes the tour.
        question.startCountdown();

        ViewUtils2.showToast(this.question, "All the best");
    }

    @Override
    public final void onSequenceCanceled(TapTarget lastTarget)
    {
        // Starts the countdown and shows the same greeting as onSequenceFinish.
        question.startCountdown();
        ViewUtils2.showToast(question, "All the best");
    }

    // Each step updates the action button or toggles the drawer.
    @Override
    public final void onSequenceStep(TapTarget lastTarget, boolean targetClicked)
    {
        this.clickCount++;

        // Step 2: the button reads save and next on an orange-to-red background.
        if (clickCount == 2)
        {
            SampleQuestion question = this.question;

            question.actionButton.setText(
                    question.getString(
                            R.string.sample_question_save_and_next
                    )
            );
            question.actionButton.setBackgroundResource(
                    R.drawable.button_orange_to_red
            );
        }

        // Step 3: the button reads skip on a gray-to-orange background.
        if (clickCount == 3)
        {
            SampleQuestion question = this.question;

            question.actionButton.setText(
                    question.getString(
                            R.string.sample_question_skip
                    )
            );
            question.actionButton.setBackgroundResource(
                    R.drawable.button_gray_to_orange
            );
        }

        // Step 4 opens the drawer; step 5, checked below, closes it again.
        if (clickCount == 4)
        {
            question.drawerLayout.openDrawer(3);
        }

        if (clickCount == 5)
        {
            question.drawerLayout.closeDrawer(3);
        }
    }
}
