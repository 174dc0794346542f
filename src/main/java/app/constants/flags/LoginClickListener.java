/*
 * Opens the login screen from the navigation drawer by starting LoginActivity for a result on the
 * owning activity.
 */
package app.constants.flags;

import android.view.View;

import com.garritia.selmetro.app.activity.foundation.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {

    public final DrawerBaseActivity owner;

    @Override
    public final void onClick(View v) {

        //starts Login activity
        android.content.Intent intentToLogin = new android.content.Intent( owner, LoginActivity.class );
        // Request code 1 is the same one ManageAccountClickListener uses when it sends a
        // logged-out user to log in.
        owner.startActivityForResult( intentToLogin, 1 );
    }

    public LoginClickListener(DrawerBaseActivity owner) {
        this.owner = owner;
    }
}
