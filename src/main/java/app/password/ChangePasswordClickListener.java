/*
 * Click handler that, on each click, hides the connectionSnackbar root of the ChangePassword
 * activity it was built with and then calls that activity's loadIntentData.
 */
package app.password;

import android.view.View;

import com.garritia.selmetro.app.activity.account.password.ChangePassword;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final ChangePassword activity;

    public ChangePasswordClickListener(ChangePassword activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
		ChangePassword currentActivity=activity;
		currentActivity.connectionSnackbar.setRootVisibility(View.GONE);
		currentActivity.loadIntentData();
    }
    
}
