/*
 * Backspace handler for the first code field of OtpVerificationDialog: it marks the delete on the
 * dialog and clears the field, and there is no earlier field to move focus to. Returning false
 * lets the field's own key handling still run.
 */
package app.otp;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class FirstOtpKeyListener implements View.OnKeyListener {

    public final OtpVerificationDialog dialog;


    @Override
    public boolean onKey(View view, int n, KeyEvent keyEvent) {
        if (n == 67) {
            // backspace key
            this.dialog.deleteKeyPressed = true;
            EditText firstOtpField = this.dialog.otpField1;
            firstOtpField.setText("");
        }
        return false;
    }


    public FirstOtpKeyListener(OtpVerificationDialog dialog) {
        this.dialog = dialog;
    }
}
