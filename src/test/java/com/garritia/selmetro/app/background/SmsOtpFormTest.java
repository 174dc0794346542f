package com.garritia.selmetro.app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.account.personal.StoreMobilePrompt;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.helper.verify.NewVerifyOtpMobile;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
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
 * The SMS with the server's code, as the manifest's receiver gets it, fills the code field of the
 * mobile number's verification form that the sign-in's prompt opened (a stored but unverified number).
 */
@RunWith(RobolectricTestRunner.class)
public class SmsOtpFormTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    @Test
    public void smsWithTheServersCodeFillsTheVerificationForm() throws Exception {
        Store store = TestServer.get().store();
        Store.User user = new Store.User();
        synchronized (store) {
            user.memberId = String.valueOf(store.nextMemberId++);
            user.email = "unverified@example.com";
            user.passwordMd5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("sms12345".getBytes("UTF-8"))));
            user.emailVerified = true;
            user.countryCode = "91";
            user.mobile = "9822222222";
            user.medium = "English";
            user.pincode = "110001";
            store.users.put(user.memberId, user);
        }

        // sign in from home: the member details send home to the prompt, the number filled in
        Context context = Screens.device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get())).setup().get();
        home.onMenuItemClick(home.toolbar.getMenu().findItem(R.id.action_login));
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).getNextStartedActivity();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        idle();
        ((EditText) screen.findViewById(R.id.email)).setText(user.email);
        ((EditText) screen.findViewById(R.id.password)).setText("sms12345");
        screen.findViewById(R.id.btnLogin).performClick();
        Screens.waitFor(screen::isFinishing);
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        Intent again = Screens.nextStarted(home);
        assertEquals(HomeScreen.class.getName(), again.getComponent().getClassName());
        HomeScreen signedIn = Robolectric.buildActivity(HomeScreen.class, again).setup().get();
        Intent ask = Screens.nextStarted(signedIn);
        assertEquals(StoreMobilePrompt.class.getName(), ask.getComponent().getClassName());
        assertEquals("1", ask.getStringExtra("verification"));
        StoreMobilePrompt prompt = Robolectric.buildActivity(StoreMobilePrompt.class, ask).setup().get();
        assertEquals("9822222222", prompt.mobile.getText().toString());
        idle();

        // SEND OTP: the server sends a code to the number, the verification form opens
        prompt.textview.performClick();
        ShadowActivity.IntentForResult[] verify = {null};
        Screens.waitFor(() -> {
            ShadowActivity.IntentForResult next;
            while (verify[0] == null && (next = shadowOf(prompt).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(NewVerifyOtpMobile.class.getName())) {
                    verify[0] = next;
                }
            }
            return verify[0] != null;
        });
        NewVerifyOtpMobile form = Robolectric.buildActivity(NewVerifyOtpMobile.class, verify[0].intent).setup().get();
        idle();
        String code = store.lastOtp("91-9822222222");

        // the SMS arrives: its code fills the form, and the form's Verify confirms it with the server
        context.sendBroadcast(sms("VM-VISION", "Your verification code is " + code));
        idle();
        EditText field = form.findViewById(R.id.inputOTP_1);
        assertEquals(code, field.getText().toString());
        form.findViewById(R.id.btn_verify_otp).performClick();
        Screens.waitFor(form::isFinishing);
        assertTrue(user.mobileVerified);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The broadcast Android sends for an incoming SMS: one GSM 03.40 SMS-DELIVER PDU. */
    private static Intent sms(String sender, String body) {
        Bundle extras = new Bundle();
        extras.putSerializable("pdus", new Object[]{deliverPdu(sender, body)});
        extras.putString("format", "3gpp");
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtras(extras);
    }

    // an alphanumeric sender and a 7-bit body
    private static byte[] deliverPdu(String sender, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        byte[] address = pack(sender);
        out.write((sender.length() * 7 + 3) / 4);
        out.write(0xD0);
        out.write(address, 0, address.length);
        out.write(0x00);
        out.write(0x00);
        out.write(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x22}, 0, 7);
        out.write(body.length());
        byte[] text = pack(body);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    private static byte[] pack(String s) {
        byte[] packed = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            int bit = i * 7, c = s.charAt(i) & 0x7F;
            packed[bit / 8] |= (byte) (c << (bit % 8));
            if (bit % 8 > 1 && bit / 8 + 1 < packed.length) packed[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
        }
        return packed;
    }
}
