package app.lanvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.SampleQuestion;
import com.garritia.selmetro.app.activity.test.SampleQuestionTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import stubserver.Store;
import testsupport.Prelims;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * The answers of a test in progress kept on the device (pt_test_score_flag): sent to the server
 * in bulk once three wait, and taken back from the device when the test is resumed there.
 */
@RunWith(RobolectricTestRunner.class)
public class LanvoNoDaoImplTest {
    @After
    public void signOut() {
        Prelims.forget();
    }

    private static void answer(SampleQuestion screen, int option) {
        int[] rows = {R.id.sample_question_RL_option1, R.id.sample_question_RL_option2, R.id.sample_question_RL_option3, R.id.sample_question_RL_option4};
        screen.findViewById(rows[option - 1]).performClick();
        screen.actionButton.performClick();
    }

    /** Room refuses queries on the main thread, as the app's own callers know. */
    private static <T> T off(Callable<T> query) throws Exception {
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    private static int unsent(LanvoNoDao dao, String member) {
        try {
            return off(() -> dao.countUnsubmitted(member, "7001", "501"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void answersWaitOnTheDeviceGoInBulkAndComeBackOnResume() throws Exception {
        ActivityController<SampleQuestion> taking = SampleQuestionTest.takingMock1();
        SampleQuestion screen = taking.get();
        Store store = TestServer.get().store();
        String member = Prelims.demo().memberId;
        LanvoNoDao dao = screen.sessionPresenter.getDatabase().getTestScoreDao();
        answer(screen, 1);
        answer(screen, 2);
        answer(screen, 3);
        Screens.waitFor(() -> "c".equals(store.testAnswers.get(member).get("7001").getOrDefault("70013", Map.of()).get("answer")));
        Screens.waitFor(() -> unsent(dao, member) == 0);
        answer(screen, 4);
        Screens.waitFor(() -> unsent(dao, member) == 1);
        assertEquals(5, off(() -> dao.getFlags(member, "7001", "501")).size());
        assertFalse(store.testAnswers.get(member).get("7001").containsKey("70014"));

        // Leave the test, then resume it from the package's tests on the same device.
        screen.onBackPressed();
        SampleQuestionTest.latestDialog().findViewById(R.id.sample_question_popup_yes).performClick();
        taking.pause().stop().destroy();
        SampleQuestion resumed = SampleQuestionTest.takeMock1();
        assertEquals("a", ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(0)).selectedAnswer);
        assertEquals("d", ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(3)).selectedAnswer);
        assertEquals("None", ((SampleQuestion.QuestionItem) SampleQuestion.questionList.get(4)).selectedAnswer);
        assertEquals("Erase", resumed.actionButton.getText().toString());
    }
}
