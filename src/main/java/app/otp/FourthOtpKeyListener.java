/*
 * Backspace handler for the fourth code field: it clears the field if it has text and otherwise
 * moves focus back to the third. Setting deleteKeyPressed first stops the dialog's
 * afterTextChanged from pushing focus forward again. Returning false leaves the key to normal
 * handling.
 */
package app.otp;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

public final class FourthOtpKeyListener implements View.OnKeyListener {

    public final OtpVerificationDialog dialog;

    @Override
    public boolean onKey(View view, int n, KeyEvent keyEvent) {
        if (n == 67) {
            // backspace key
            this.dialog.deleteKeyPressed = true;
            Editable fourthOtpText = this.dialog.otpField4.getText();
            if (fourthOtpText.length() > 0) {
                this.dialog.otpField4.setText("");
            } else {
                this.dialog.otpField3.requestFocus();
            }
        }
        return false;
    }

    public FourthOtpKeyListener(OtpVerificationDialog dialog) {
        this.dialog = dialog;
    }
}
