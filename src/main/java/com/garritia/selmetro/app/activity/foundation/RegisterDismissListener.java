/*
 * When the OTP dialog closes, a verified result starts a LoginTask with the registered email and
 * password, and an unverified one sets the register activity's result to RESULT_CANCELED with an
 * empty intent.
 */
package com.garritia.selmetro.app.activity.foundation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.otp.OtpVerificationDialog;

public final class RegisterDismissListener implements DialogInterface.OnDismissListener {
    public final RegisterActivity.EmailRegisterTask screen;

    public RegisterDismissListener(RegisterActivity.EmailRegisterTask screen) {
      this.screen = screen;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The flag is static, so this reads whatever value was last set, shared across all
        // instances.
        if (OtpVerificationDialog.verified) {
          (screen.registerActivity.new LoginTask())
              .execute(new String[]{screen.email, screen.userPassword});
        } else {
          // The activity is not finished here; the cancelled result only reaches the caller once
          // it finishes.
          Intent intent = new Intent();
          screen.registerActivity.setResult(Activity.RESULT_CANCELED,
              intent);
        }
      }
  }
