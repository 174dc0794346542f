/*
 * Toggles whether the registration password field shows its text or masks it, following the
 * checked state of a compound button.
 */
package app.listeners2;

import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.widget.CompoundButton;

import com.garritia.selmetro.app.activity.foundation.RegisterActivity;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final RegisterActivity activity;

    public PasswordVisibilityListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        RegisterActivity registerActivity = activity;
        // Checked shows plain text on a single line; unchecked masks each character. A new
        // transformation object is created on every change.
        if (z) {
            registerActivity.passwordInput.setTransformationMethod(new SingleLineTransformationMethod());
        } else {
            registerActivity.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        }
    }
}
