/*
 * Click handler for a first confirm dialog. It closes that dialog and opens a second,
 * non-cancelable yes/no popup on the question screen. The popup's yes button hands over to
 * SubmitConfirmListener, and its no button only closes the popup.
 */
package app.test.submit;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.SampleQuestion;
import com.garritia.selmetro.app.activity.test.SubmitConfirmListener;

import java.util.ArrayList;

public final class ConfirmSubmitClickListener implements View.OnClickListener
{
    public final AlertDialog confirmDialog;
    public final SampleQuestion question;

    public ConfirmSubmitClickListener(SampleQuestion question, AlertDialog confirmDialog)
    {
        this.question = question;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onClick(View view)
    {
        // The first dialog is closed before the second is shown, so the two never stack.
        confirmDialog.dismiss();

        SampleQuestion question = this.question;
        ArrayList list = SampleQuestion.questionList;
        question.getClass();

        // Not cancelable, so back or an outside tap cannot close it; only the two buttons can.
        AlertDialog dialog =
                new AlertDialog.Builder(question)
                        .setCancelable(false)

                        .setView(R.layout.sample_question_popup_are_you_sure)
                        .show();

        Button yesButton =
                dialog.findViewById(R.id.sample_question_popup_yes);

        Button noButton =
                dialog.findViewById(R.id.sample_question_popup_no);

        yesButton.setOnClickListener(
                new SubmitConfirmListener(question, dialog)
        );

        noButton.setOnClickListener(
                new DismissPopupListener(dialog)
        );
    }
}
