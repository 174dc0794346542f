package testsupport;

import android.content.Intent;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

/** The broadcast Android sends for an incoming SMS: one GSM 03.40 SMS-DELIVER PDU. */
public final class Sms {
    private Sms() {
    }

    public static Intent received(String sender, String body) {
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
