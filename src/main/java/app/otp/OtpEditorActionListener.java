/*
 * Starts the code check of NewVerifyOtpMobile when the keyboard's done action arrives on a text
 * field, and returns true to consume that action. Any other action returns false, so the field
 * handles it normally.
 */
package app.otp;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garritia.selmetro.app.helper.verify.NewVerifyOtpMobile;

public final class OtpEditorActionListener implements TextView.OnEditorActionListener {
    public final NewVerifyOtpMobile verifyActivity;


    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean z;
        Activity activity = NewVerifyOtpMobile.activity;
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId == 6) {
            this.verifyActivity.verifyOtp();
            z = true;
        } else {
            NewVerifyOtpMobile otpActivity = this.verifyActivity;
            otpActivity.getClass();
            z = false;
        }
        return z;
    }



    public OtpEditorActionListener(NewVerifyOtpMobile verifyActivity) {
        this.verifyActivity = verifyActivity;
    }
}
