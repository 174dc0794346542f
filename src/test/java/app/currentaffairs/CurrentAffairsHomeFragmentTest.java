package app.currentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.resources.vam.VAMListActivity;
import com.garritia.selmetro.app.component.newcurrentaffairs.screen.internalsection.CurrentAffairsInternalSectionActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeFragment;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.component.quiz.activity.QuizListActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.OnlineReader;

import org.robolectric.Robolectric;

import app.di.WeeklyFocusFragment;
import app.home.model.CurrentAffairsHomeModel;
import app.homeScreen.items.CurrentAffairsSection;
import testsupport.Screens;
import testsupport.TestServer;
import testsupport.Views;
import quiz.observer.QuizListFragment;

/** The current-affairs sections a signed-in user opens from the trending tab's card or the drawer. */
@RunWith(RobolectricTestRunner.class)
public class CurrentAffairsHomeFragmentTest {
    @After
    public void forget() {
        Screens.forgetSession();
    }

    @Test
    public void viewAllListsTheSectionsAndASectionOpensItsScreen() throws Exception {
        HomeScreen home = Screens.signedInHome();
        home.viewPager.setCurrentItem(1);
        Screens.waitFor(() -> card(home) != null && card(home).getView() != null);
        card(home).getView().findViewById(R.id.view_all).performClick();
        idle();

        CurrentAffairsHomeFragment list = (CurrentAffairsHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals(home.getString(R.string.current_affairs), home.getToolbar().getTitle().toString());
        Screens.waitFor(() -> texts(root(list), new ArrayList<>()).contains("Monthly Magazine"));
        List<String> shown = texts(root(list), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Daily News") && shown.contains("PT 365"));

        click(root(list), "Monthly Magazine");
        Intent section = shadowOf(home).getNextStartedActivity();
        assertEquals(CurrentAffairsInternalSectionActivity.class.getName(), section.getComponent().getClassName());
        CurrentAffairsHomeModel data = section.getParcelableExtra("data");
        assertEquals("monthly_current_affairs", data.getId());
        assertEquals("english_magazine", data.getApiEndpointParams().get("category"));
        // A section that is a resource list opens that list for its category.
        click(root(list), "PT 365");
        Intent resources = shadowOf(home).getNextStartedActivity();
        assertEquals(VAMListActivity.class.getName(), resources.getComponent().getClassName());
        assertEquals("PT 365", resources.getStringExtra("title"));
        assertEquals("pt_365", resources.getStringExtra("category"));
    }

    @Test
    public void sectionsTheServerCannotGiveLeaveItsMessage() throws Exception {
        com.google.gson.JsonElement kept = TestServer.get().store().home.remove("currentAffairsHome");
        try {
            HomeScreen home = Screens.signedInHome();
            home.updateNavigationDrawer(R.id.nav_ca);
            idle();
            CurrentAffairsHomeFragment list = (CurrentAffairsHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
            Screens.waitFor(() -> !texts(root(list), new ArrayList<>()).isEmpty());
            assertEquals(java.util.Collections.singletonList("Failure"), texts(root(list), new ArrayList<>()));
        } finally {
            TestServer.get().store().home.add("currentAffairsHome", kept);
        }
    }

    @Test
    public void aSectionShowsItsListAndAMagazinesQuizOpensItsQuizzes() throws Exception {
        HomeScreen home = Screens.signedInHome();
        home.updateNavigationDrawer(R.id.nav_ca);
        idle();
        CurrentAffairsHomeFragment list = (CurrentAffairsHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        Screens.waitFor(() -> texts(root(list), new ArrayList<>()).contains("Weekly Focus"));
        click(root(list), "Monthly Magazine");
        Intent opened = shadowOf(home).getNextStartedActivity();
        CurrentAffairsInternalSectionActivity section = Robolectric.buildActivity(CurrentAffairsInternalSectionActivity.class, opened).setup().get();
        assertEquals("Monthly Magazine", section.getTitle().toString());
        RecyclerView magazines = section.getSupportFragmentManager().findFragmentById(R.id.fragment).getView().findViewById(R.id.recycler_view);
        Screens.waitFor(() -> magazines.getChildCount() == 2);
        View january = magazines.getChildAt(0);
        assertEquals("[Monthly magazine, January 2026, English, Quiz]", Views.texts(january).subList(0, 3).toString());

        // Reading a magazine opens the reader on the server's file.
        january.findViewById(R.id.open).performClick();
        Intent reader = Screens.nextStarted(section);
        assertEquals(OnlineReader.class.getName(), reader.getComponent().getClassName());
        assertEquals(TestServer.get().baseUrl() + "files/ca_401.pdf", reader.getStringExtra("url"));

        // The magazine's quiz button lists the quizzes on that magazine.
        january.findViewById(R.id.quiz).performClick();
        Intent quizzes = Screens.nextStarted(section);
        assertEquals(QuizListActivity.class.getName(), quizzes.getComponent().getClassName());
        QuizListActivity quizList = Robolectric.buildActivity(QuizListActivity.class, quizzes).setup().get();
        RecyclerView found = ((QuizListFragment) quizList.getSupportFragmentManager().findFragmentById(R.id.fragment)).getRecyclerView();
        Screens.waitFor(() -> found.getChildCount() == 1);
        assertEquals("January magazine quiz", Views.texts(found.getChildAt(0)).get(0));

        // The weekly focus section holds the weekly entries.
        click(root(list), "Weekly Focus");
        CurrentAffairsInternalSectionActivity weekly = Robolectric.buildActivity(CurrentAffairsInternalSectionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> weekly.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof WeeklyFocusFragment
                && ((WeeklyFocusFragment) weekly.getSupportFragmentManager().findFragmentById(R.id.fragment)).getRecyclerView().getChildCount() == 2);
    }

    private static CurrentAffairsSection card(HomeScreen home) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && ((HomeFragment) f).fragmentType == 1) {
                for (androidx.fragment.app.Fragment c : ((HomeFragment) f).fragments) {
                    if (c instanceof CurrentAffairsSection) {
                        return (CurrentAffairsSection) c;
                    }
                }
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    /** The root of what the fragment's Compose view shows, as its semantics tree. */
    private static SemanticsNode root(CurrentAffairsHomeFragment list) {
        View compose = ((ViewGroup) list.getView()).getChildAt(0);
        return ((ViewRootForTest) compose).getSemanticsOwner().getUnmergedRootSemanticsNode();
    }

    private static List<String> texts(SemanticsNode node, List<String> out) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (Object t : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                out.add(t.toString());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            texts(child, out);
        }
        return out;
    }

    /** Runs the click of the innermost clickable node that shows the text. */
    private static boolean click(SemanticsNode node, String text) {
        for (SemanticsNode child : node.getChildren()) {
            if (click(child, text)) {
                return true;
            }
        }
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && texts(node, new ArrayList<>()).contains(text)) {
            node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            return true;
        }
        return false;
    }
}
