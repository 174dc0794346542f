package quiz.observer;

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

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.test.StartTest;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
import app.storage.AppStorage;
import app.storage.LoginPreferences;
import quiz.QuizFilterSheet;
import testsupport.Screens;
import testsupport.TestServer;
import testsupport.Views;

/** Quizzes from the drawer: sections, each section's quizzes, starting one, its PDF and result, and the type filter. */
@RunWith(RobolectricTestRunner.class)
public class QuizSectionFragmentTest {
    @After
    public void forget() {
        TestServer.get().store().testAttempts.remove(TestServer.get().store().userByEmail("demo@example.com").memberId);
        Screens.forgetSession();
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
    public void anAttemptedQuizOffersItsResultAndItsPdfOpensOnceSaved() throws Exception {
        String member = TestServer.get().store().userByEmail("demo@example.com").memberId;
        TestServer.get().store().testAttempts.put(member, Map.of(
                "9102", Map.of("status", "2", "appeared_on", "2026-01-06 11:00:00", "remote_addr", "", "note_flag", ""),
                "9103", Map.of("status", "1", "appeared_on", "2026-01-07 10:30:00", "remote_addr", "", "note_flag", "")));
        HomeScreen home = openQuiz();
        assertEquals("Result", button(home, "Economy quiz 1").getText().toString());
        // The result of this quiz is declared later: the tap says when.
        button(home, "Economy quiz 1").performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        String told = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(told, told.contains("Result will be declared on 01 Jan 2099"));

        // The PDF of a quiz opens from the device once saved; unsaved and offline, the tap says so.
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.MESSAGE_SHOWN_LONG_CLICK_INTRO, true);
        File saved = AppStorage.getFile(MaterialType.OPEN_RESOURCES, "polity_quiz_1.pdf");
        saved.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/data/files/ca_401.pdf").toPath(), saved.toPath());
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
