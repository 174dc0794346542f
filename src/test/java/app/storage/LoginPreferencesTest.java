package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.preferences.PrefKey;
import app.preferences.PrefType;

@RunWith(RobolectricTestRunner.class)
public class LoginPreferencesTest {

    /** Drops the static handles, as a new process would start without them. */
    private static void forgetHandles() {
        LoginPreferences.instance = null;
        LoginPreferences.preferences = null;
        LoginPreferences.editor = null;
    }

    @Test
    public void signInSurvivesRecreatedActivityAndNewProcess() {
        forgetHandles();
        ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity first = controller.get();
        LoginPreferences.getInstance(first);
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, true);
        LoginPreferences.putValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID, "pid-7");

        controller.recreate();
        assertNotSame(first, controller.get());
        forgetHandles();
        LoginPreferences.getInstance(controller.get());

        assertTrue(LoginPreferences.isLoggedIn());
        assertEquals("pid-7", LoginPreferences.getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID));
    }

    @Test
    public void valueOfWrongKindLeavesStoredValue() {
        forgetHandles();
        LoginPreferences.getInstance(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, true);
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, "false");
        assertTrue(LoginPreferences.isLoggedIn());
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, false);
        assertFalse(LoginPreferences.isLoggedIn());
    }
}
