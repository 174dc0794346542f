package app.question;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.TestServer;

/** Drawer: Classroom Programs lists the programmes the member bought and the demo ones, and opens a programme's classroom. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomProgramsFragmentTest {
    @After
    public void signOut() throws InterruptedException {
        Screens.awaitSerialTasks();
        TestServer.get().store().userByEmail("demo@example.com").purchases.remove("503");
        Screens.forgetSession();
    }

    @Test
    public void programmesListTheBoughtAndDemoOnesAndOpenTheClassroom() throws Exception {
        TestServer.get().store().userByEmail("demo@example.com").purchases.add("503");
        HomeScreen home = Screens.signedInHome();
        ClassroomProgramsFragment shown = programmes(home);
        ListView list = shown.listView;
        // Largest package id first: the demo programme, then the one bought.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sociology Optional", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.package_name)).getText().toString());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Foundation Course", ((TextView) row.findViewById(R.id.package_name)).getText().toString());
        assertEquals(View.VISIBLE, shown.mentoringButton.getVisibility());
        assertEquals("Mentoring form", shown.mentoringButton.getText().toString());

        row.performClick();
        Intent classroom = Screens.nextStarted(home);
        assertEquals(ClassroomActivity.class.getName(), classroom.getComponent().getClassName());
        assertEquals("Foundation Course", classroom.getStringExtra("NavHeaderName"));
        assertEquals("9001", classroom.getStringExtra("nextClassVideoId"));
        assertEquals(3, new JSONArray(classroom.getStringExtra("classesMap")).length());
        // A programme bought is no demo.
        assertEquals(null, classroom.getStringExtra("demoDetails"));
    }

    @Test
    public void aMemberWhoBoughtNoProgrammeSeesOnlyTheDemoAndNoMentoring() throws Exception {
        ClassroomProgramsFragment shown = programmes(Screens.signedInHome());
        assertEquals(1, shown.listView.getAdapter().getCount());
        assertEquals("504", ((TextView) shown.listView.getAdapter().getView(0, null, shown.listView).findViewById(R.id.package_id)).getText().toString());
        assertEquals(View.GONE, shown.mentoringButton.getVisibility());
    }

    /** Home's drawer item Classroom Programs, once its list has loaded. */
    public static ClassroomProgramsFragment programmes(HomeScreen home) throws InterruptedException {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_classes, 0);
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof ClassroomProgramsFragment
                && ((ClassroomProgramsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment)).adapter != null);
        return (ClassroomProgramsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** The demo user, signed in, taps the programme's row in Classroom Programs: the classroom screen as it starts (Screens.forgetSession closes it). */
    public static ClassroomActivity openProgramme(String packageId) throws InterruptedException {
        // The classroom opened last was left with back, which drops its demo switches.
        com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity.booleanFlags = null;
        HomeScreen home = Screens.signedInHome();
        ListView list = programmes(home).listView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.package_id)).getText().toString().equals(packageId)) {
                row.performClick();
            }
        }
        ClassroomActivity screen = Screens.open(ClassroomActivity.class, Screens.nextStarted(home));
        Screens.waitFor(() -> !screen.announcements.isEmpty() || !screen.isLive);
        return screen;
    }
}
