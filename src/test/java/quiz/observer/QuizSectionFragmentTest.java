package quiz.observer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.SampleQuestion;
import com.garritia.selmetro.app.activity.test.SampleQuestionTest;
import com.garritia.selmetro.app.activity.test.StartTest;
import com.garritia.selmetro.app.activity.test.TestInstructions;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.skeleton.potassium.s3BucketManagerService;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import app.databinding.ButtonTextBinding;
import app.preferences.MaterialType;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.result.ResultFragment;
import app.storage.AppStorage;
import app.storage.LoginPreferences;
import quiz.QuizFilterSheet;
import testsupport.Prelims;
import testsupport.Screens;
import testsupport.TestServer;
import testsupport.Views;

/** Quizzes from the drawer: sections, each section's quizzes, starting one, its PDF and result, and the type filter. */
@RunWith(RobolectricTestRunner.class)
public class QuizSectionFragmentTest {
    @After
    public void forget() {
        Prelims.forget();
    }

    @Test
    public void sectionsListTheirQuizzesAndStartOpensTheTest() throws Exception {
        HomeScreen home = openQuiz();
        QuizSectionFragment sections = (QuizSectionFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals(home.getString(R.string.quiz), home.getToolbar().getTitle().toString());
        // The server's sections; the first one's quizzes beneath them.
        assertEquals("[Daily quiz, Current affairs quiz]", Views.texts(sections.getRecyclerView()).toString());
        assertEquals(3, list(home).getAdapter().getItemCount());

        start(home, "Polity quiz 1");
        Intent test = Screens.nextStarted(home);
        assertEquals(StartTest.class.getName(), test.getComponent().getClassName());
        assertEquals("9101", test.getStringExtra("T_ID"));
        assertEquals("Polity quiz 1", test.getStringExtra("T_NAME"));
        assertEquals("0", test.getStringExtra("P_ID"));
        assertEquals("00:10:00", test.getStringExtra("T_DURATION"));

        // Another section shows its own quizzes.
        Views.click(sections.getRecyclerView(), "Current affairs quiz");
        Screens.waitFor(() -> Views.withText(list(home), "January magazine quiz") != null);
        assertEquals(1, list(home).getAdapter().getItemCount());
    }

    @Test
    public void aQuizIsTakenFromItsListAndItsResultComesFromTheAnswersSent() throws Exception {
        HomeScreen home = openQuiz();
        start(home, "Polity quiz 1");
        StartTest overview = Robolectric.buildActivity(StartTest.class, Screens.nextStarted(home)).setup().get();
        Screens.waitFor(() -> overview.listView.getVisibility() == View.VISIBLE && overview.actionButton.isEnabled());
        overview.actionButton.performClick();
        TestInstructions instructions = Robolectric.buildActivity(TestInstructions.class, shadowOf(overview).getNextStartedActivity()).setup().get();
        SampleQuestion quiz = Robolectric.buildActivity(SampleQuestion.class, SampleQuestionTest.startIn(instructions, instructions.btnEnglish)).setup().get();
        Screens.waitFor(() -> SampleQuestion.questionList.size() == 3 && quiz.sessionPresenter != null);

        // The first answer right, the second wrong, the third left.
        quiz.findViewById(R.id.sample_question_RL_option2).performClick();
        quiz.actionButton.performClick();
        quiz.findViewById(R.id.sample_question_RL_option1).performClick();
        quiz.actionButton.performClick();
        quiz.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sample_question_popup_button_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sample_question_popup_yes).performClick();
        Screens.waitFor(() -> "4".equals(TestServer.get().store().testAttempts.getOrDefault(Prelims.demo().memberId, Map.of()).getOrDefault("9101", Map.of()).get("status")));

        // Its result date has passed: the quizzes, opened again, offer its result, marks and accuracy from the answers sent.
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_quiz, 0);
        Screens.waitFor(() -> list(home) != null && Views.withText(list(home), "Polity quiz 1") != null
                && button(home, "Polity quiz 1").getText().toString().equals("Result"));
        button(home, "Polity quiz 1").performClick();
        Screens.waitFor(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ResultFragment
                && ((ResultFragment) f).summaryView != null && ((ResultFragment) f).summaryView.length() > 0));
        ResultFragment result = (ResultFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ResultFragment).findFirst().get();
        assertEquals("Marks: 1.34 / 6\nRank: 1 of 1\nAccuracy: 50%", result.summaryView.getText().toString());
    }

    @Test
    public void theTypeFilterKeepsTheQuizzesOfOneTypeUntilCleared() throws Exception {
        HomeScreen home = openQuiz();
        QuizListFragment quizzes = listFragment(home);
        assertTrue(home.toolbar.getMenu().findItem(R.id.filter).isVisible());
        home.toolbar.getMenu().findItem(R.id.filter).getActionView().findViewById(R.id.image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QuizFilterSheet sheet = quizzes.bottomSheet;
        RecyclerView types = sheet.getView().findViewById(R.id.recyclerView);
        assertEquals(2, types.getAdapter().getItemCount());
        Views.click(types, "Polity");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(home).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.toolbar.getMenu().findItem(R.id.filter).getActionView().findViewById(R.id.view).getVisibility());

        home.toolbar.getMenu().findItem(R.id.filter).getActionView().findViewById(R.id.image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        quizzes.bottomSheet.getView().findViewById(R.id.clearFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list(home).getAdapter().getItemCount());
        assertEquals(View.GONE, home.toolbar.getMenu().findItem(R.id.filter).getActionView().findViewById(R.id.view).getVisibility());
    }

    @Test
    public void theScreenIsMadeAgainWhileTheTypeFilterIsOpen() throws Exception {
        HomeScreen home = openQuiz();
        home.toolbar.getMenu().findItem(R.id.filter).getActionView().findViewById(R.id.image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Rotated with the sheet open: the system makes the screen and its fragments, the sheet too, again.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .anyMatch(screen -> screen instanceof HomeScreen && screen != home));
    }

    @Test
    public void aSubmittedQuizOffersItsResultAndItsPdfDownloadsAndOpens() throws Exception {
        Prelims.submitted("9102", "91021", "a");
        TestServer.get().store().testAttempts.get(Prelims.demo().memberId).put("9103",
                Map.of("status", "1", "appeared_on", "2026-01-07 10:30:00", "remote_addr", "", "note_flag", ""));
        HomeScreen home = openQuiz();
        assertEquals("Result", button(home, "Economy quiz 1").getText().toString());
        // The result of this quiz is declared later: the tap says when.
        button(home, "Economy quiz 1").performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        String told = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(told, told.contains("Result will be declared on 01 Jan 2099"));

        // The PDF of a quiz comes from the server's storage, then opens from the device; unsaved and offline, the tap says so.
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.MESSAGE_SHOWN_LONG_CLICK_INTRO, true);
        pdf(home, "Polity quiz 1").performClick();
        Robolectric.buildService(s3BucketManagerService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        File saved = AppStorage.getFile(MaterialType.OPEN_RESOURCES, "polity_quiz_1.pdf");
        Screens.waitFor(saved::exists);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/quiz_9101.pdf").toPath()), Files.readAllBytes(saved.toPath()));
        pdf(home, "Polity quiz 1").performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        while (open != null && !Intent.ACTION_VIEW.equals(open.getAction())) {
            open = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertTrue(open.getData().toString().endsWith("polity_quiz_1.pdf"));

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        pdf(home, "Economy quiz 1").performClick();
        assertEquals(home.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedService());
    }

    private static HomeScreen openQuiz() throws InterruptedException {
        HomeScreen home = Screens.signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_quiz, 0);
        Screens.waitFor(() -> list(home) != null && Views.withText(list(home), "Polity quiz 1") != null);
        return home;
    }

    private static QuizListFragment listFragment(HomeScreen home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (!(shown instanceof QuizSectionFragment) || !shown.isAdded()) {
            return null;
        }
        return (QuizListFragment) shown.getChildFragmentManager().findFragmentById(R.id.fragment_quiz_list);
    }

    private static RecyclerView list(HomeScreen home) {
        QuizListFragment quizzes = listFragment(home);
        return quizzes == null ? null : quizzes.getRecyclerView();
    }

    private static View row(HomeScreen home, String quiz) {
        TextView name = Views.withText(list(home), quiz);
        assertNotNull(quiz, name);
        return Views.rowOf(name, list(home));
    }

    private static TextView button(HomeScreen home, String quiz) {
        return ((ButtonTextBinding) DataBindingUtil.getBinding(row(home, quiz))).actionButton;
    }

    private static View pdf(HomeScreen home, String quiz) {
        return row(home, quiz).findViewById(R.id.button_reading_list);
    }

    private static void start(HomeScreen home, String quiz) {
        TextView start = button(home, quiz);
        assertEquals("Start", start.getText().toString());
        start.performClick();
    }
}
