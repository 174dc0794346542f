package app.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.IndividualQuestionActivity;
import com.garritia.selmetro.app.activity.prelims.IndividualQuestionActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Prelims;
import testsupport.Screens;

/** How everyone who took the test answered a question, from the answers the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class QuestionLevelGraphFragmentTest {
    @After
    public void signOut() {
        Prelims.forget();
    }

    @Test
    public void theStatisticsCountEachOptionChosen() throws Exception {
        IndividualQuestionActivity screen = IndividualQuestionActivityTest.reviewFirstQuestion();
        screen.nextButton.performClick();
        shadowOf(screen).clickMenuItem(R.id.action_show_answer);
        SampleQuestionFragment question = screen.questionFragment;
        question.expandLayout.performClick();
        QuestionLevelGraphFragment graph = question.graphFragment;
        Screens.waitFor(() -> graph.graphLayout.getVisibility() == View.VISIBLE);
        // Question 70022: the two members before chose a and b, the demo member a (the answer).
        assertEquals(66, graph.stats.correctPercent);
        assertEquals(33, graph.stats.wrongPercent);
        assertEquals("Distribution among 100% who attempted", graph.barDesc.getText().toString());
        assertNotNull(graph.optionsChart.getData());
    }
}
