/*
 * Toggles whether ForgotPassword's static password field shows plain text or masked dots. It
 * relies on ForgotPassword.onCreate having set that field, which onDestroy clears again.
 */
package com.garritia.selmetro.app.activity.account.password;

import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.widget.CompoundButton;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener{
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Checked swaps in SingleLineTransformationMethod, which shows the plain text on one line;
        // unchecked masks it again.
        if (isChecked) {
            ForgotPassword.etPassword.setTransformationMethod(new SingleLineTransformationMethod());
        }else {
            ForgotPassword.etPassword.setTransformationMethod(new PasswordTransformationMethod());
        }
    }
}
