package com.garritia.selmetro.app.homeScreen.TopLevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.garritia.selmetro.app.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;

/** The drawer items a signed-in user taps whose target is a fragment shown inside home, in the order of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {
    @Test
    public void drawerItemsShowTheirFragmentsInHome() throws Exception {
        HomeScreen home = signedInHome();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        Object[][] items = {
                {R.id.nav_classes, app.question.ClassroomProgramsFragment.class, "Classroom Programs"},
                {R.id.nav_main, app.question.PackagesFragment.class, "Mains Packages"},
                {R.id.nav_pt, app.question.PrelimsTestFragment.class, home.getString(R.string.test_preliminary_test)},
                {R.id.nav_bookmarked_question, app.prelims.ui.BookmarkFragment.class, home.getString(R.string.bookmarked_question)},
                {R.id.nav_daily_news, app.inject.MonthListFragment.class, home.getString(R.string.dailynews)},
                {R.id.nav_magazine, app.newsfeed.MagazineListFragment.class, "Hindi Magazine"},
                {R.id.nav_air, app.newsfeed.AirNewsFragment.class, "All India Radio"},
                {R.id.nav_weekly_focus, app.di.WeeklyFocusFragment.class, "Weekly Focus"},
                {R.id.nav_quiz, quiz.observer.QuizSectionFragment.class, "Quiz"},
                {R.id.nav_study_material, app.question.StudyMaterialFragment.class, "Study Material"},
                {R.id.nav_vam, app.newsfeed.VamSectionFragment.class, "Value Added Material"},
                {R.id.value_addition_material_optional, app.newsfeed.VamSectionFragment.class, "Value Added Material (Optional)"},
                {R.id.nav_toppers, app.newsfeed.TopperListFragment.class, "Toppers' Copies"},
                {R.id.nav_interview, app.question.InterviewMaterialFragment.class, "Interview Material"},
                {R.id.nav_talks_and_interview, app.dashboard.HostFragment.class, "Talks and Interviews"},
                {R.id.complain_section, app.complaint.StudentComplainFragment.class, "Complaints"},
                {R.id.manage_account, app.question.AccountManageFragment.class, "Account"},
        };
        for (Object[] item : items) {
            menu.performIdentifierAction((Integer) item[0], 0);
            idle(4);
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
            String name = home.getResources().getResourceEntryName((Integer) item[0]);
            assertNotNull(name, shown);
            assertEquals(name, item[1], shown.getClass());
            assertNotNull(name, shown.getView());
            assertEquals(name, item[2], home.toolbar.getTitle().toString());
        }
        // The two value-added items show one list with their own category; Home clears the fragment.
        menu.performIdentifierAction(R.id.value_addition_material_optional, 0);
        idle(2);
        assertEquals("1", home.getSupportFragmentManager().findFragmentById(R.id.fragment).getArguments().getString("category"));
        menu.performIdentifierAction(R.id.nav_home, 0);
        idle(2);
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.fragment));
        assertEquals(home.getString(R.string.app_name), home.toolbar.getTitle().toString());

        // Course registration is the Courses tab of home itself.
        menu.performIdentifierAction(R.id.nav_course_registration, 0);
        idle(1);
        assertEquals("Courses", ((android.widget.TextView) ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tabLayout))
                .getTabAt(home.viewPager.getCurrentItem()).getCustomView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void drawerComplaintsListTheUsersOwnComplaintsAndAskWithTheServersTypes() throws Exception {
        Screens.device();
        stubserver.Store store = testsupport.TestServer.get().store();
        String demo = null;
        for (stubserver.Store.User u : store.users.values()) {
            if ("demo@example.com".equals(u.email)) {
                demo = u.memberId;
            }
        }
        store.complaints.clear();
        store.complaints.put(demo, complaint("7001", "The video stops at half time", "Open"));
        store.complaints.put("another-member", complaint("7002", "Someone else's complaint", "Fixed"));

        HomeScreen home = signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.complain_section, 0);
        idle(8);
        app.complaint.StudentComplainFragment shown = (app.complaint.StudentComplainFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        androidx.recyclerview.widget.RecyclerView list = shown.getView().findViewById(R.id.recycler_view_student_complain);
        assertEquals(1, list.getAdapter().getItemCount());
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Complaint Id - 7001", ((android.widget.TextView) row.itemView.findViewById(R.id.complain_id)).getText().toString());
        assertEquals("The video stops at half time", ((android.widget.TextView) row.itemView.findViewById(R.id.complain_question)).getText().toString());

        // The categories the server keeps, sorted, after the prompt and with Others last, go to the new-complaint form.
        shown.getView().findViewById(R.id.ask_complain).performClick();
        Intent ask = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(com.garritia.selmetro.app.activity.support.NewComplain.class.getName(), ask.getComponent().getClassName());
        assertEquals(java.util.Arrays.asList("Select Complaint Type", "Payment", "Test Series", "Video Classes", "Others"),
                ask.getSerializableExtra("complaint_types"));
    }

    @Test
    public void showMoreUnderTwentyComplaintsShowsAllTwenty() throws Exception {
        Screens.device();
        stubserver.Store store = testsupport.TestServer.get().store();
        com.google.gson.JsonArray twenty = new com.google.gson.JsonArray();
        for (int i = 0; i < 20; i++) {
            twenty.addAll(complaint(String.valueOf(7100 + i), "Complaint " + i, "Open"));
        }
        store.complaints.clear();
        store.complaints.put(store.userByEmail("demo@example.com").memberId, twenty);

        HomeScreen home = signedInHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.complain_section, 0);
        idle(8);
        app.complaint.StudentComplainFragment shown = (app.complaint.StudentComplainFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals("Showing 1-10 of 20", shown.showingText.getText().toString());
        shown.nextClickText.performClick();
        assertEquals("Showing 1-20 of 20", shown.showingText.getText().toString());
        assertEquals(20, shown.adapter.getItemCount());
    }

    private static com.google.gson.JsonArray complaint(String id, String text, String status) {
        com.google.gson.JsonObject c = new com.google.gson.JsonObject();
        c.addProperty("id", id);
        c.addProperty("complain", text);
        c.addProperty("status", status);
        c.addProperty("received_on", "2026-12-01 10:00:00");
        c.addProperty("complain_screenshot", "");
        c.addProperty("resolution_comment", "");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(c);
        return list;
    }

    private static void idle(int quarterSeconds) throws InterruptedException {
        for (int i = 0; i < quarterSeconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    /** A later launch, the demo user signed in from the toolbar's login, and home as it restarts after that. */
    private static HomeScreen signedInHome() throws InterruptedException {
        HomeScreen home = Screens.signedInHome();
        idle(8);
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.expand_image).performClick();
        return home;
    }
}
