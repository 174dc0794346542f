package com.garritia.selmetro.app.homeScreen.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import calendar.CalendarEvent;
import testsupport.Screens;
import testsupport.TestServer;

/** The schedule: the month's classes, tests and holidays of what the member bought, filtered by type. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    @After
    public void signOut() throws InterruptedException {
        Screens.awaitSerialTasks();
        TestServer.get().store().userByEmail("demo@example.com").purchases.remove("503");
        Screens.forgetSession();
    }

    @Test
    public void scheduleListsTheBoughtProgrammesClassesFiltersThemAndOpensALiveClass() throws Exception {
        TestServer.get().store().userByEmail("demo@example.com").purchases.add("503");
        HomeScreen home = Screens.signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_schedule, 0);
        Intent next = Screens.nextStarted(home);
        assertEquals(CalendarActivity.class.getName(), next.getComponent().getClassName());
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class, next).setup().get();
        Screens.waitFor(() -> screen.calendarView.isEnabled() && !screen.calenderFragment.allEvents.isEmpty());
        List<String> titles = titles(screen.calenderFragment.events);
        assertTrue(titles.toString(), titles.contains("Fundamental Rights"));
        // Tests of a package not bought are not on it.
        assertFalse(titles.toString(), titles.contains("Prelims Mock 1"));
        assertEquals(View.GONE, screen.calenderFragment.progressBar.getVisibility());

        // Filter: classes only.
        screen.selectedFilterIndex = 0;
        screen.applyFilter();
        for (CalendarEvent event : screen.calenderFragment.events) {
            assertEquals("classroom", event.type);
        }

        // The live class opens its classroom.
        int live = titles(screen.calenderFragment.events).indexOf("Fundamental Rights");
        RecyclerView list = screen.calenderFragment.recyclerView;
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, live);
        row.itemView.findViewById(R.id.schedule_card).performClick();
        Intent classroom = Screens.nextStarted(screen);
        assertEquals(ClassroomActivity.class.getName(), classroom.getComponent().getClassName());
        assertEquals("9001", classroom.getStringExtra("nextClassVideoId"));
    }

    @Test
    public void aProgrammesScheduleFromItsClassroomHasNoFilterAndOnlyItsEvents() throws Exception {
        TestServer.get().store().userByEmail("demo@example.com").purchases.add("503");
        CalendarActivity screen = fromClassroom("503");
        Screens.waitFor(() -> screen.calendarView.isEnabled() && !screen.calenderFragment.allEvents.isEmpty());
        assertFalse(screen.toolbar.getMenu().findItem(R.id.filter).isVisible());
        for (CalendarEvent event : screen.calenderFragment.allEvents) {
            assertTrue(event.title, event.type.equals("holiday") || "503".equals(event.json.optString("package_id")));
        }
    }

    @Test
    public void aDemoProgrammesScheduleIsEmpty() throws Exception {
        CalendarActivity screen = fromClassroom("504");
        Screens.waitFor(() -> screen.calendarView.isEnabled());
        assertTrue(screen.calenderFragment.allEvents.isEmpty());
        assertEquals(View.VISIBLE, screen.messageBar.root.getVisibility());
        assertTrue(screen.messageBar.messageView.getText().toString().startsWith("No schedule for "));
    }

    /** The schedule icon of the programme's classroom. */
    private static CalendarActivity fromClassroom(String packageId) throws InterruptedException {
        ClassroomActivity classroom = app.question.ClassroomProgramsFragmentTest.openProgramme(packageId);
        classroom.scheduleIconView.performClick();
        return Robolectric.buildActivity(CalendarActivity.class, shadowOf(classroom).getNextStartedActivity()).setup().get();
    }

    private static List<String> titles(List<CalendarEvent> events) {
        List<String> titles = new ArrayList<>();
        for (CalendarEvent event : events) {
            titles.add(event.title);
        }
        return titles;
    }
}
