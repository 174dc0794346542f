package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.homeScreen.TopLevel.OnlineReader;
import com.google.android.material.navigation.NavigationView;
import com.like.LikeButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.TestServer;
import testsupport.Views;

/** Weekly focus from the drawer: the server's weekly entries, liking one and reading one. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyFocusFragmentTest {
    @After
    public void forget() {
        TestServer.get().store().likes.clear();
        TestServer.get().store().views.clear();
        Screens.forgetSession();
    }

    @Test
    public void entriesShowAndALikeIsKeptForTheMember() throws Exception {
        HomeScreen home = open();
        View first = entries(home).getChildAt(0);
        assertEquals("[Week in focus: the budget session, 2026-01-07, 4, 18]", Views.texts(first).subList(0, 4).toString());

        ((LikeButton) first.findViewById(R.id.like)).performClick();
        String member = TestServer.get().store().userByEmail("demo@example.com").memberId;
        Screens.waitFor(() -> TestServer.get().store().likes.getOrDefault(member, java.util.Map.of()).containsKey("441"));

        // Reading an entry online opens the reader on the server's file and counts a view.
        first.findViewById(R.id.open).performClick();
        Intent reader = Screens.nextStarted(home);
        assertEquals(OnlineReader.class.getName(), reader.getComponent().getClassName());
        assertEquals("Week in focus: the budget session", reader.getStringExtra("title"));
        assertEquals(TestServer.get().baseUrl() + "files/ca_401.pdf", reader.getStringExtra("url"));
        Screens.waitFor(() -> TestServer.get().store().views.containsKey("441"));

        // Opened again, the list shows the member's like and the counts the server keeps.
        HomeScreen again = open();
        View kept = entries(again).getChildAt(0);
        assertTrue(((LikeButton) kept.findViewById(R.id.like)).isLiked());
        assertEquals("[5, 19]", Views.texts(kept).subList(2, 4).toString());
    }

    private static HomeScreen open() throws InterruptedException {
        HomeScreen home = Screens.signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_weekly_focus, 0);
        Screens.waitFor(() -> entries(home) != null && entries(home).getChildCount() == 2);
        return home;
    }

    private static RecyclerView entries(HomeScreen home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        return shown instanceof WeeklyFocusFragment && shown.getView() != null ? ((WeeklyFocusFragment) shown).getRecyclerView() : null;
    }
}
