/*
 * Backspace handler for the third code field: it clears the field if it has text and otherwise
 * moves focus back to the second. Setting deleteKeyPressed first stops the dialog's
 * afterTextChanged from pushing focus forward again. Returning false leaves the key to normal
 * handling.
 */
package app.otp;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

public final class ThirdOtpKeyListener implements View.OnKeyListener {

    public final OtpVerificationDialog dialog;


    @Override
    public boolean onKey(View view, int n, KeyEvent keyEvent) {
        if (n == 67) {
            // backspace key
            this.dialog.deleteKeyPressed = true;
            Editable thirdOtpText = this.dialog.otpField3.getText();
            if (thirdOtpText.length() > 0) {
                this.dialog.otpField3.setText("");
            } else {
                this.dialog.otpField2.requestFocus();
            }
        }
        return false;
    }


    public ThirdOtpKeyListener(OtpVerificationDialog dialog) {
        this.dialog = dialog;
    }
}
