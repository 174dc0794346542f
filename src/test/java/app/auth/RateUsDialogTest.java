package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.ContactUsSupport;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import testsupport.Screens;

/** The rate-us prompt HomeScreen shows a signed-out user once its interval has passed. */
@RunWith(RobolectricTestRunner.class)
public class RateUsDialogTest {

    @Test
    public void promptAfterFiveDaysLeadsToFeedbackAndIsNotOfferedAgain() throws Exception {
        Context context = Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        // Last offered 121 hours ago; the prompt waits 120.
        LoginPreferences.putValue(PrefType.LONG, PrefKey.RATE_US_POPUP_TIMESTAMP, System.currentTimeMillis() - 121L * 3600 * 1000);
        HomeScreen home = launch(context);
        Dialog prompt = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.rate) != null) {
                prompt = dialog;
            }
        }
        assertNotNull(prompt);
        shadowOf(home).getNextStartedActivity();
        prompt.findViewById(R.id.feedback).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactUsSupport.class.getName(), opened.getComponent().getClassName());
        assertEquals("Feedback", opened.getStringExtra("activityCalling"));
        assertFalse(prompt.isShowing());
        assertEquals(Boolean.TRUE, LoginPreferences.getValueOrDefault(PrefType.BOOLEAN, PrefKey.HAS_USER_GIVEN_REVIEW, false));
    }

    /** A later launch on a signed install: the launcher runs its start and opens home with the intent it builds. */
    private static HomeScreen launch(Context context) throws InterruptedException {
        Intent next = Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
