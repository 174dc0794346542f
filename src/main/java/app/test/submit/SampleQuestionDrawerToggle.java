package app.test.submit;

import android.app.ActionBar;
import android.app.Activity;

import app.adapters2.SampleQuestionNavAdapter;

import com.garritia.selmetro.app.activity.test.SampleQuestion;

public final class SampleQuestionDrawerToggle extends n4.a_2 {
    public final SampleQuestion question;

    public SampleQuestionDrawerToggle(SampleQuestion sampleQuestion, Activity activity) {
        super(activity);
        this.question = sampleQuestion;
    }

    // Drawer closed: resets the indicator and its description.
    @Override
    public final void c() {
        n4.a_2.c_2 slider = this.d;
        slider.c = 0.0f;
        slider.invalidateSelf();
        if (b) {
            int description = this.e;
            ActionBar actionBar = a.getActionBar();
            if (actionBar != null) {
                actionBar.setHomeActionContentDescription(description);
            }
        }
    }

    // Drawer opened: updates the indicator and selects the current question in the list.
    @Override
    public final void d() {
        n4.a_2.c_2 slider = this.d;
        slider.c = 1.0f;
        slider.invalidateSelf();
        if (b) {
            int description = this.f;
            ActionBar actionBar = a.getActionBar();
            if (actionBar != null) {
                actionBar.setHomeActionContentDescription(description);
            }
        }
        try {
            SampleQuestionNavAdapter sampleQuestionNavAdapter = (SampleQuestionNavAdapter) this.question.navigationList.getAdapter();
            // The adapter is refreshed before the selection is computed.
            sampleQuestionNavAdapter.notifyDataSetChanged();
            SampleQuestion sampleQuestion = this.question;
            // With a filter, the last entry equal to the shown question number wins. If none
            // matches, selectedNavIndex keeps its previous value.
            if (sampleQuestion.filteredIndices != null) {
                for (int i = 0; i < this.question.filteredIndices.size(); i++) {
                    if (((String) this.question.filteredIndices.get(i)).equals(this.question.questionNumberView.getText().toString())) {
                        SampleQuestion.selectedNavIndex = i;
                    }
                }
            } else {
                // Question numbers are 1-based, so a displayed "7" selects list index 6.
                SampleQuestion.selectedNavIndex = Integer.parseInt(sampleQuestion.questionNumberView.getText().toString()) - 1;
            }
            this.question.navigationList.setSelection(SampleQuestion.selectedNavIndex);
            this.question.refreshNavigationList();
        } catch (Exception e) {
            e.printStackTrace();
            this.question.showNoQuestionsDialog();
        }
    }
}
