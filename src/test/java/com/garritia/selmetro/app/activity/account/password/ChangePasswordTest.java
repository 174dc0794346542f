package com.garritia.selmetro.app.activity.account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garritia.selmetro.app.activity.account.personal.StoreMobilePrompt;
import com.garritia.selmetro.app.activity.account.personal.UpdatePhotoId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.api2.DatabaseHelper;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * Account, Security Details, as the account screen opens it: the member's number, asked to be
 * verified while the server has not verified it; the mobile prompt, the password form and the
 * photo ID open from here.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
        ChangePassword.updatedMobileNo = null;
        ChangePassword.verificationOverride = null;
    }

    @Test
    public void unverifiedNumberAndNoPasswordAreOfferedTheirForms() throws Exception {
        Store.User user = TestServer.user("rohan.security@example.com", "rohan-pass");
        user.countryCode = "+91";
        user.mobile = "9866667777";
        user.idproof = "1234_photo_proof_1.jpeg";
        Intent open = Screens.accountRow(Screens.account(user.email, "rohan-pass"), "Security Details");
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class, open).setup().get();

        assertEquals("+91-9866667777", screen.mobileEditText.getText().toString());
        assertEquals("VERIFY", screen.mobileActionView.getText().toString());
        assertEquals(View.VISIBLE, screen.infoView.getVisibility());
        assertEquals("CHANGE", screen.passwordButton.getText().toString());

        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // screens started for a result before the tap
        }
        screen.mobileActionView.performClick();
        ShadowActivity.IntentForResult mobile = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(StoreMobilePrompt.class.getName(), mobile.intent.getComponent().getClassName());
        assertTrue(mobile.intent.getBooleanExtra("fromChangePassword", false));

        screen.passwordButton.performClick();
        ShadowActivity.IntentForResult password = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UpdateNewPassword.class.getName(), password.intent.getComponent().getClassName());
        assertEquals(101, password.requestCode);
        assertEquals("true", password.intent.getStringExtra("hasPassword"));

        screen.photoIdView.performClick();
        Intent photoId = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpdatePhotoId.class.getName(), photoId.getComponent().getClassName());
        assertEquals("1234_photo_proof_1.jpeg", photoId.getStringExtra("photoKey"));
    }
}
