/*
 * When the OTP dialog is dismissed, either runs the login task or marks the activity result as
 * cancelled, depending on the stored login state.
 */
package app.listeners2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.storage.LoginPreferences;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;

public final class LoginDismissListener implements DialogInterface.OnDismissListener {
    public final LoginActivity.SendOtpTask source;

    public LoginDismissListener(LoginActivity.SendOtpTask source) {
        this.source = source;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LoginActivity.SendOtpTask sendOtpTask = source;
        if (LoginPreferences.isLoggedIn()) {
            LoginActivity loginActivity = sendOtpTask.activity;
            // Login uses the email held by the send task and the password held by the activity.
            loginActivity.new LoginTask().execute(new String[]{sendOtpTask.email, loginActivity.password});
            return;
        }
        // Only the result is set; the activity is not finished here.
        sendOtpTask.activity.setResult(Activity.RESULT_CANCELED, new Intent());
    }
}
