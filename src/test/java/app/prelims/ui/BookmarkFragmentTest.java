package app.prelims.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.Prelims;
import testsupport.Screens;
import testsupport.TestServer;

/** Drawer: Bookmarked questions pages through the questions the server keeps for the member; one is removed there. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkFragmentTest {
    @After
    public void signOut() {
        Prelims.forget();
    }

    @Test
    public void bookmarkedQuestionsAreShownAndOneIsRemoved() throws Exception {
        List<String> kept = new ArrayList<>(List.of("70021", "70013"));
        TestServer.get().store().bookmarks.put(Prelims.demo().memberId, kept);
        HomeScreen home = Screens.signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_bookmarked_question, 0);
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof BookmarkFragment);
        BookmarkFragment shown = (BookmarkFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        Screens.waitFor(() -> shown.tabLayout.getTabCount() == 2);
        assertEquals("History", shown.questionFragment.sectionText.getText().toString());

        shown.nextButton.performClick();
        assertEquals("Economy", shown.questionFragment.sectionText.getText().toString());
        shown.questionFragment.bookmarkIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> shown.tabLayout.getTabCount() == 1);
        assertEquals(List.of("70021"), TestServer.get().store().bookmarks.get(Prelims.demo().memberId));
        assertEquals("History", shown.questionFragment.sectionText.getText().toString());
    }

    @Test
    public void aQuestionWithBothLanguagesFirstShowsItsEnglishText() throws Exception {
        TestServer.get().store().bookmarks.put(Prelims.demo().memberId, new ArrayList<>(List.of("70013")));
        HomeScreen home = Screens.signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_bookmarked_question, 0);
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof BookmarkFragment);
        BookmarkFragment shown = (BookmarkFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        Screens.waitFor(() -> shown.tabLayout.getTabCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Explanation", shown.questionFragment.explanationLabel.getText().toString());
        assertEquals("<p>The repo rate is the rate at which</p>", shadowOf(shown.questionFragment.questionWebView).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, shown.questionFragment.unavailableText.getVisibility());
    }

    @Test
    public void anEmptyNextPageKeepsTheThirtyQuestionsShown() throws Exception {
        List<String> kept = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            kept.add(i % 2 == 0 ? "70021" : "70013");
        }
        TestServer.get().store().bookmarks.put(Prelims.demo().memberId, kept);
        HomeScreen home = Screens.signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_bookmarked_question, 0);
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof BookmarkFragment);
        BookmarkFragment shown = (BookmarkFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        Screens.waitFor(() -> shown.tabLayout.getTabCount() == 30);

        // as the tab strip does when scrolled near its end
        shown.fetchQuestions(shown.questions.size());
        Screens.waitFor(() -> shown.miniProgress.getVisibility() == View.GONE);
        assertEquals(30, shown.tabLayout.getTabCount());
        assertNull(shown.rootView.findViewById(R.id.no_more_question_textview));
    }
}
