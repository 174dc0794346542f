package com.garritia.selmetro.app.activity.account.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.MediumChoice;
import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.helper.verify.NewVerifyOtpMobile;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.api2.DatabaseHelper;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * The first-run prompts: a user the server knows without a mobile number, medium or address signs
 * in; home asks the server for the member's details and the prompts follow in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreMobilePromptTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    @Test
    public void missingMobileMediumAndAddressArePromptedInTurnAndStored() throws Exception {
        Store store = TestServer.get().store();
        Store.User user = newUser(store, "firstrun@example.com", "first1234");

        HomeScreen home = launchHome();
        home.onMenuItemClick(home.toolbar.getMenu().findItem(R.id.action_login));
        Intent again = Screens.signIn(home, shadowOf(home).getNextStartedActivityForResult().intent, user.email, "first1234");
        assertEquals(HomeScreen.class.getName(), again.getComponent().getClassName());
        HomeScreen signedIn = Robolectric.buildActivity(HomeScreen.class, again).setup().get();

        // no mobile: the member details send home to the mobile prompt
        Intent ask = Screens.nextStarted(signedIn);
        assertEquals(StoreMobilePrompt.class.getName(), ask.getComponent().getClassName());
        StoreMobilePrompt prompt = Robolectric.buildActivity(StoreMobilePrompt.class, ask).setup().get();
        assertEquals("Please enter your mobile number for verification.", prompt.messageTxt.getText().toString());
        idle();
        drain(prompt);
        prompt.mobile.setText("9812345678");
        prompt.textview.performClick();
        ShadowActivity.IntentForResult verify = Screens.startedForResult(prompt, NewVerifyOtpMobile.class);
        assertEquals(1009, verify.requestCode);

        // the code the server sent to that number verifies it
        NewVerifyOtpMobile otp = Robolectric.buildActivity(NewVerifyOtpMobile.class, verify.intent).setup().get();
        idle();
        String code = store.lastOtp("91-9812345678");
        NewVerifyOtpMobile.otpInput.setText(code);
        otp.findViewById(R.id.btn_verify_otp).performClick();
        Screens.waitFor(otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        assertEquals("9812345678", user.mobile);
        assertTrue(user.mobileVerified);

        // no medium: the medium choice, stored on submit
        drain(prompt);
        shadowOf(prompt).receiveResult(verify.intent, Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        Intent mediumIntent = Screens.nextStarted(prompt);
        assertEquals(MediumChoice.class.getName(), mediumIntent.getComponent().getClassName());
        MediumChoice medium = Robolectric.buildActivity(MediumChoice.class, mediumIntent).setup().get();
        idle();
        medium.findViewById(R.id.card2).performClick();
        medium.findViewById(R.id.sumbit).performClick();

        // no pincode: the address form, filled from the server's pincode look-up
        Intent addressIntent = Screens.nextStarted(medium);
        assertEquals("Hindi", user.medium);
        assertEquals(PincodeDetails.class.getName(), addressIntent.getComponent().getClassName());
        PincodeDetails address = Robolectric.buildActivity(PincodeDetails.class, addressIntent).setup().get();
        idle();
        address.pincodeInput.setText("400001");
        address.sumbitPincode.performClick();
        Screens.waitFor(() -> "Maharashtra".equals(address.stateInput.getText().toString()));
        assertEquals("Mumbai", address.cityInput.getText().toString());
        address.addressInput.setText("12 Marine Drive");
        address.sumbitCity.performClick();
        Intent back = Screens.nextStarted(address);
        assertEquals(HomeScreen.class.getName(), back.getComponent().getClassName());
        assertEquals("400001", user.pincode);
        assertEquals("12 Marine Drive", user.street);
        assertEquals("Maharashtra", user.state);
    }

    /** A member the server knows by email and password only. */
    private static Store.User newUser(Store store, String email, String password) throws Exception {
        return TestServer.user(email, password);
    }

    /** A later launch: the launcher's start, then the home screen it opens. */
    private static HomeScreen launchHome() throws InterruptedException {
        Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        Intent next = Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        idle();
        return home;
    }

    /** Forgets the screens started so far (Robolectric keeps one list for the whole app). */
    private static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
