package fj;

import android.content.Context;

/**
 * Hands on a one-time code read from an incoming SMS (see SmsReceiver): the last code received is
 * kept for the verification screens.
 */
public final class b_2 {
    public static volatile String lastCode;
    public final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public static void a(String code) {
        lastCode = code;
    }
}
