package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.MediumChoice;
import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;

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
        Store store = TestServer.get().store();
        Store.User user = new Store.User();
        synchronized (store) {
            user.memberId = String.valueOf(store.nextMemberId++);
            user.email = email;
            user.passwordMd5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("prompt123".getBytes("UTF-8"))));
            user.emailVerified = true;
            user.countryCode = "91";
            user.mobile = String.format("97000%05d", Integer.parseInt(user.memberId));
            user.mobileVerified = true;
            user.medium = medium;
            user.pincode = pincode;
            store.users.put(user.memberId, user);
        }
        return user;
    }

    /** Signs the member in from home's toolbar; returns the screen the signed-in home opens, or null. */
    private static Intent promptAfterSignIn(Store.User user) throws InterruptedException {
        Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get())).setup().get();
        home.onMenuItemClick(home.toolbar.getMenu().findItem(R.id.action_login));
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).getNextStartedActivity();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        idle();
        ((EditText) screen.findViewById(R.id.email)).setText(user.email);
        ((EditText) screen.findViewById(R.id.password)).setText("prompt123");
        screen.findViewById(R.id.btnLogin).performClick();
        Screens.waitFor(screen::isFinishing);
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        Intent again = Screens.nextStarted(home);
        assertEquals(HomeScreen.class.getName(), again.getComponent().getClassName());
        HomeScreen signedIn = Robolectric.buildActivity(HomeScreen.class, again).setup().get();
        return Screens.nextStarted(signedIn);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
