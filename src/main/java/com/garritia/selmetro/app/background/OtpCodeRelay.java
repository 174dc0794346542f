package com.garritia.selmetro.app.background;

import android.content.Context;
import android.widget.EditText;

import com.garritia.selmetro.app.helper.verify.NewVerifyOtpMobile;

/**
 * Hands on a one-time code read from an incoming SMS (see SmsReceiver): the last code received is
 * kept, and the mobile number's verification form, when it is on screen, gets it in its code field.
 */
public final class OtpCodeRelay {
    public static volatile String lastCode;
    public final Context context;

    public OtpCodeRelay(Context context) {
        this.context = context;
    }

    public static void relay(String code) {
        lastCode = code;
        EditText field = NewVerifyOtpMobile.otpInput;
        if (field != null && field.isAttachedToWindow()) {
            field.setText(code);
        }
    }
}
