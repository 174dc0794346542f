/*
 * Backspace handler for the second code field: it clears the field if it has text and otherwise
 * moves focus back to the first. Setting deleteKeyPressed first stops the dialog's
 * afterTextChanged from pushing focus forward again. Returning false leaves the key to normal
 * handling.
 */
package app.otp;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

public final class SecondOtpKeyListener implements View.OnKeyListener {

    public final OtpVerificationDialog dialog;


    @Override
    public boolean onKey(View view, int n, KeyEvent keyEvent) {
        if (n == 67) {
            // backspace key
            this.dialog.deleteKeyPressed = true;
            Editable secondOtpText = this.dialog.otpField2.getText();
            if (secondOtpText.length() > 0) {
                this.dialog.otpField2.setText("");
            } else {
                this.dialog.otpField1.requestFocus();
            }
        }
        return false;
    }

    public SecondOtpKeyListener(OtpVerificationDialog dialog) {
        this.dialog = dialog;
    }
}
