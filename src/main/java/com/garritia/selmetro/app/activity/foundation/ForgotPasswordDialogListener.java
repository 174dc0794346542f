/*
 * Handles the buttons of a dialog raised during email registration: the positive button opens
 * ForgotPassword for a result, and the negative button clears the email field and dismisses the
 * progress dialog.
 */
package com.garritia.selmetro.app.activity.foundation;

import android.content.DialogInterface;
import android.content.Intent;

import com.garritia.selmetro.app.activity.account.password.ForgotPassword;

public final class ForgotPasswordDialogListener implements DialogInterface.OnClickListener {
    public final RegisterActivity.EmailRegisterTask screen;

    public ForgotPasswordDialogListener(RegisterActivity.EmailRegisterTask screen) {
      this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Neutral or any other button value matches neither branch and changes nothing.
        if (which != DialogInterface.BUTTON_NEGATIVE) {
          if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(screen.registerActivity,
                ForgotPassword.class);
            // The result comes back to registerActivity tagged with request code 998.
            screen.registerActivity.startActivityForResult(
                intent, 998);
          }
        } else {
          screen.registerActivity.emailInput.setText("");
          screen.registerActivity.progressDialog.dismiss();
        }
      }
  }
