/*
 * Drawer toggle for the question screen. On open it refreshes the navigation list and scrolls it
 * to the question now shown. It finds that question's row from the number in questionNumberView
 * and stores the row in the shared selectedNavIndex.
 */
package app.test.submit;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.garritia.selmetro.app.R;

import app.adapters2.SampleQuestionNavAdapter;

import com.garritia.selmetro.app.activity.test.SampleQuestion;

public final class SampleQuestionDrawerToggle extends ActionBarDrawerToggle {
    public final SampleQuestion question;

    public SampleQuestionDrawerToggle(SampleQuestion sampleQuestion, Activity activity) {
        // Binds the toggle to the screen's drawer, with open and close description strings.
        super(activity, sampleQuestion.drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.question = sampleQuestion;
    }

    // Drawer closed: resets the indicator and its description.
    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

    // Drawer opened: updates the indicator and selects the current question in the list.
    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        try {
            SampleQuestionNavAdapter sampleQuestionNavAdapter = (SampleQuestionNavAdapter) this.question.navigationList.getAdapter();
            sampleQuestionNavAdapter.notifyDataSetChanged();
            SampleQuestion sampleQuestion = this.question;
            if (sampleQuestion.filteredIndices != null) {
                // Looks for the filtered entry equal to the shown number; if none matches, the
                // shared selectedNavIndex keeps its previous value.
                for (int i = 0; i < this.question.filteredIndices.size(); i++) {
                    if (((String) this.question.filteredIndices.get(i)).equals(this.question.questionNumberView.getText().toString())) {
                        SampleQuestion.selectedNavIndex = i;
                    }
                }
            } else {
                // Unfiltered rows follow question numbers from zero: a shown number of 5 selects
                // row 4.
                SampleQuestion.selectedNavIndex = Integer.parseInt(sampleQuestion.questionNumberView.getText().toString()) - 1;
            }
            this.question.navigationList.setSelection(SampleQuestion.selectedNavIndex);
            this.question.refreshNavigationList();
        } catch (Exception e) {
            // Any failure, such as non-numeric number text, ends in the no-questions dialog.
            e.printStackTrace();
            this.question.showNoQuestionsDialog();
        }
    }
}
