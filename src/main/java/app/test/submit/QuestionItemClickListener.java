/*
 * Drawer list click handler that closes the drawer, maps the tapped row to a question number,
 * shows that question and saves the current answer.
 */
package app.test.submit;

import android.view.View;
import android.widget.AdapterView;

import com.garritia.selmetro.app.activity.test.SampleQuestion;

import java.util.ArrayList;

public final class QuestionItemClickListener implements AdapterView.OnItemClickListener
{
    public final SampleQuestion question;

    public QuestionItemClickListener(SampleQuestion sampleQuestion)
    {
        this.question = sampleQuestion;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        question.drawerLayout.closeDrawer(3);

        try {
            ArrayList filteredIndices = question.filteredIndices;
            if (filteredIndices == null) {
                // Unfiltered rows are in question order from zero, so row 0 opens question 1.
                question.currentQuestion = position + 1;
            } else {
                // When filtered, the list holds question numbers as text: row 1 of ["4", "9"]
                // opens question 9.
                question.currentQuestion = Integer.parseInt((String) filteredIndices.get(position));
            }
            question.showQuestion(question.currentQuestion, question.displayLanguage);
            question.saveCurrentAnswer();
        } catch (Exception e) {
            e.printStackTrace();
            question.showNoQuestionsDialog();
        }
    }
}
