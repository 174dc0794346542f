package com.garritia.selmetro.app.background;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Sms;

/** An SMS from the app's sender hands its last word (the code) on; other senders are ignored. */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    @Test
    public void codeFromTheAppsSenderIsPassedOn() {
        OtpCodeRelay.lastCode = null;
        receive("AD-VISION", "Your verification code is 4821");
        assertEquals("4821", OtpCodeRelay.lastCode);
        receive("AD-OTHERS", "Your verification code is 7777");
        assertEquals("4821", OtpCodeRelay.lastCode);
    }

    private static void receive(String sender, String body) {
        new SmsReceiver().onReceive(RuntimeEnvironment.getApplication(), Sms.received(sender, body));
    }
}
