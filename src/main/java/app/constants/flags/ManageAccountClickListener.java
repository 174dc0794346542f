/*
 * Handles a click on the manage-account entry. With no connection it only shows a toast. For a
 * logged-in user it routes the manage_account id through the owner's updateNavigationDrawer, the
 * same call NavigationItemListener makes for menu items, and otherwise it starts LoginActivity for
 * a result.
 */
package app.constants.flags;

import android.view.View;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.skeleton.calcium.AppController;

import app.storage.LoginPreferences;

import widgets.ViewUtils2;

public final class ManageAccountClickListener implements View.OnClickListener {

    public final DrawerBaseActivity owner;

    @Override
    public final void onClick(View v) {

        // The connectivity check comes first, so offline users reach neither the login screen nor
        // the account page.
        if (!ConnectivityReceiver.isConnected()) {
            ViewUtils2.showToast( owner, owner.getString( R.string.no_internet_connection ) );
            return;
        }

        LoginPreferences.getInstance( AppController.instance );

        if (LoginPreferences.isLoggedIn()) {
            owner.updateNavigationDrawer( R.id.manage_account );
            return;
        }

        android.content.Intent intentToLogin = new android.content.Intent( owner, LoginActivity.class );
        owner.startActivityForResult( intentToLogin, 1 );
    }

    public ManageAccountClickListener(DrawerBaseActivity owner) {
        this.owner = owner;
    }
}
