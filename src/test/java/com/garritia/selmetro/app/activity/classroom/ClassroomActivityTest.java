package com.garritia.selmetro.app.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.Calendar.CalendarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.comment.DoubtsFragment;
import app.dialogs.DemoClassDialog;
import app.question.PlayerFragment;
import app.question.ClassroomProgramsFragmentTest;
import testsupport.Screens;
import testsupport.TestServer;

/** The live classroom of a programme, opened from Classroom Programs. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomActivityTest {
    @After
    public void signOut() throws InterruptedException {
        Screens.awaitSerialTasks();
        TestServer.get().store().userByEmail("demo@example.com").purchases.remove("503");
        Screens.forgetSession();
    }

    @Test
    public void liveClassShowsItsTopicsAndAnnouncementsAndOpensDoubtsScheduleAndHandouts() throws Exception {
        TestServer.get().store().userByEmail("demo@example.com").purchases.add("503");
        ClassroomActivity screen = ClassroomProgramsFragmentTest.openProgramme("503");
        assertTrue(screen.isLive);
        assertEquals("Fundamental Rights", screen.titleView.getText().toString());
        assertEquals("Foundation Course", screen.navHeaderPackageName.getText().toString());
        assertEquals("3 classes", screen.navHeaderClassCount.getText().toString());
        // Sections in name order, each with its classes.
        assertEquals(2, screen.topicsAdapter.getGroupCount());
        assertEquals("Economy", screen.topicsAdapter.getGroup(0));
        assertEquals(2, screen.topicsAdapter.getChildrenCount(1));
        assertEquals("Today's class runs 15 minutes longer.", screen.announcements.get(0).first);
        // No stream yet, but a recording: the watch-again offer.
        assertEquals(View.VISIBLE, screen.watchAgainButton.getVisibility());

        screen.bottomNavigation.setSelectedItemId(R.id.doubts);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DoubtsFragment);

        screen.scheduleIconView.performClick();
        Intent schedule = shadowOf(screen).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals("503", schedule.getStringExtra("PID"));
        screen.handoutsView.performClick();
        Intent handouts = shadowOf(screen).getNextStartedActivity();
        assertEquals(AllClassroomHandoutsActivity.class.getName(), handouts.getComponent().getClassName());
        assertEquals(false, handouts.getBooleanExtra("isDemo", true));
    }

    @Test
    public void theClassPlayerFollowsTheAutoRotateSettingTurnedOnWhileItIsOpen() throws Exception {
        TestServer.get().store().userByEmail("demo@example.com").purchases.add("503");
        ClassroomActivity screen = ClassroomProgramsFragmentTest.openProgramme("503");
        // The player the classroom attaches for its live class, at a time outside the class.
        PlayerFragment player = new PlayerFragment();
        player.setArguments(screen.buildPlayerArguments("2000-01-01 00:00:00", 0, 0));
        player.orientationListener = screen;
        player.activityListener = screen;
        screen.attachPlayerFragment(player);
        shadowOf(Looper.getMainLooper()).idle();
        Settings.System.putInt(screen.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.autoRotateEnabled);
    }

    @Test
    public void demoProgrammeShowsTheDemoNoticeAndOpensHandoutsAsDemo() throws Exception {
        ClassroomActivity screen = ClassroomProgramsFragmentTest.openProgramme("504");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DemoClassDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Its switches: talk to expert and live chat on, handouts off.
        assertEquals("01100", screen.getIntent().getStringExtra("demoDetails"));
        screen.handoutsView.performClick();
        assertEquals(true, shadowOf(screen).getNextStartedActivity().getBooleanExtra("isDemo", false));
    }

    @Test
    public void classStartOfAnotherProgrammeOffersToOpenIt() throws Exception {
        TestServer.get().store().userByEmail("demo@example.com").purchases.add("503");
        ClassroomActivity screen = ClassroomProgramsFragmentTest.openProgramme("504");
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("custom.intentFilters.livestreamWebhook")
                .putExtra("hasStarted", true).putExtra("packageId", "503"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.snackbar.isShownOrQueued());
        assertEquals("Your class in Foundation Course has started.",
                ((android.widget.TextView) screen.snackbar.getView().findViewById(com.ralronia.aegis.R.id.snackbar_text)).getText().toString());
    }
}
