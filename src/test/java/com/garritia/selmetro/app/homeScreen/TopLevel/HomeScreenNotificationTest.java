package com.garritia.selmetro.app.homeScreen.TopLevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.garritia.selmetro.app.activity.account.courses.StudentManageCourses;
import com.garritia.selmetro.app.activity.classroom.AllClassroomHandoutsActivity;
import com.garritia.selmetro.app.activity.mains.MainsGoodCopiesActivity;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import testsupport.Screens;

/** Push-notification deep links: the launcher passes the notification on to HomeScreen, which opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenNotificationTest {

    /** Starts the launcher with a notification's intent, then HomeScreen with what the launcher passed on. */
    private static Intent open(Intent notification) throws InterruptedException {
        return open(notification, 0);
    }

    private static Intent open(Intent notification, int unread) throws InterruptedException {
        Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        LoginPreferences.putValue(PrefType.INTEGER, PrefKey.NOTIFICATION_COUNT_DATA, unread);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, notification).setup().get();
        Intent home = Screens.nextStarted(splash);
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(HomeScreen.class, home).setup().get();
        return Screens.nextStarted(screen);
    }

    private static Intent notification(String type) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setType(type);
        return intent;
    }

    @Test
    public void notificationsOpenTheScreensTheyName() throws Exception {
        Intent result = notification("TYPE_PRELIMS_TEST_RESULT_DECLARED")
                .putExtra("tid", "7").putExtra("tname", "Prelims 7").putExtra("pid", "3");
        Intent opened = open(result);
        assertEquals(PreliminaryResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("tid"));
        assertEquals("3", opened.getStringExtra("pid"));

        Intent handouts = notification("TYPE_CLASSROOM_HANDOUT_RELEASED").putExtra("packageId", "12");
        opened = open(handouts);
        assertEquals(AllClassroomHandoutsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("12", opened.getStringExtra("packageId"));

        Intent copies = notification("TYPE_MAINS_GOOD_COPIES").putExtra("testId", "5").putExtra("packageId", "12");
        opened = open(copies);
        assertEquals(MainsGoodCopiesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("testId"));
        assertEquals("true", opened.getStringExtra("notifications"));
    }

    @Test
    public void openedNotificationUsesUpOneUnreadButNeverGoesBelowZero() throws Exception {
        Intent opened = open(notification("TYPE_COURSE_DETAIL"), 2);
        assertEquals(StudentManageCourses.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, LoginPreferences.getValueOrDefault(PrefType.INTEGER, PrefKey.NOTIFICATION_COUNT_DATA, -1));

        open(notification("TYPE_COURSE_DETAIL"), 0);
        assertEquals(0, LoginPreferences.getValueOrDefault(PrefType.INTEGER, PrefKey.NOTIFICATION_COUNT_DATA, -1));
    }

    @Test
    public void unknownNotificationOpensNothing() throws Exception {
        assertNull(open(notification("TYPE_SOMETHING_NEW")));
    }
}
