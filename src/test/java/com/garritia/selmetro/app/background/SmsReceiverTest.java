package com.garritia.selmetro.app.background;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

/** An SMS from the app's sender hands its last word (the code) on; other senders are ignored. */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    @Test
    public void codeFromTheAppsSenderIsPassedOn() {
        fj.b_2.lastCode = null;
        receive("AD-VISION", "Your verification code is 4821");
        assertEquals("4821", fj.b_2.lastCode);
        receive("AD-OTHERS", "Your verification code is 7777");
        assertEquals("4821", fj.b_2.lastCode);
    }

    private static void receive(String sender, String body) {
        Bundle extras = new Bundle();
        extras.putSerializable("pdus", new Object[]{deliverPdu(sender, body)});
        extras.putString("format", "3gpp");
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtras(extras);
        new SmsReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    // GSM 03.40 SMS-DELIVER with an alphanumeric sender and a 7-bit body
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
