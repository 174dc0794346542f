package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.MediumChoice;
import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api2.DatabaseHelper;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * Which first-run prompt the signed-in home opens from the member details (a verified number in
 * each case): no medium, no address, or none.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseTaskPromptTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    @Test
    public void noMediumOpensTheMediumChoiceWhichGoesHomeWhenAnAddressIsKept() throws Exception {
        Store.User noMedium = user("nomedium@example.com", "", "110001");
        Intent medium = promptAfterSignIn(noMedium);
        assertEquals(MediumChoice.class.getName(), medium.getComponent().getClassName());
        MediumChoice choice = Robolectric.buildActivity(MediumChoice.class, medium).setup().get();
        idle();
        choice.findViewById(R.id.card1).performClick();
        choice.findViewById(R.id.sumbit).performClick();
        assertEquals(HomeScreen.class.getName(), Screens.nextStarted(choice).getComponent().getClassName());
        assertEquals("English", noMedium.medium);
    }

    @Test
    public void noAddressOpensTheAddressForm() throws Exception {
        Intent address = promptAfterSignIn(user("noaddress@example.com", "Hindi", "0"));
        assertEquals(PincodeDetails.class.getName(), address.getComponent().getClassName());
    }

    @Test
    public void completeProfileStaysHome() throws Exception {
        assertNull(promptAfterSignIn(user("complete@example.com", "English", "560001")));
    }

    /** A member with a verified number, the given medium and pincode ("0": none). */
    private static Store.User user(String email, String medium, String pincode) throws Exception {
        Store.User user = TestServer.user(email, "prompt123");
        user.countryCode = "91";
        user.mobile = String.format("97000%05d", Integer.parseInt(user.memberId));
        user.mobileVerified = true;
        user.medium = medium;
        user.pincode = pincode;
        return user;
    }

    /** Signs the member in from home's toolbar; returns the screen the signed-in home opens, or null. */
    private static Intent promptAfterSignIn(Store.User user) throws InterruptedException {
        Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get())).setup().get();
        home.onMenuItemClick(home.toolbar.getMenu().findItem(R.id.action_login));
        Intent again = Screens.signIn(home, shadowOf(home).getNextStartedActivityForResult().intent, user.email, "prompt123");
        assertEquals(HomeScreen.class.getName(), again.getComponent().getClassName());
        HomeScreen signedIn = Robolectric.buildActivity(HomeScreen.class, again).setup().get();
        return Screens.nextStarted(signedIn);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
