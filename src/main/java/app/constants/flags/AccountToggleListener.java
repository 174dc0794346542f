/*
 * Reacts to a click on the drawer's account header by swapping which group of navigation menu
 * items is visible, and it does so only while a user is logged in. Each click flips the owner's
 * loggedIn flag, which here records which of the two groups is showing. From false it shows manage
 * account, logout, complaints and notification preferences, and hides the student zone, resources
 * and extra details. From true it does the reverse, and the expand icon is switched to match.
 */
package app.constants.flags;

import android.view.View;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.skeleton.calcium.AppController;

import app.storage.LoginPreferences;

import app.menu.NavMenuHelper;

public final class AccountToggleListener implements View.OnClickListener {

    public final DrawerBaseActivity owner;

    @Override
    public final void onClick(View view) {

        DrawerBaseActivity activity = owner;
        // The preferences instance is obtained with the application-wide context before the static
        // isLoggedIn check reads from it.
        LoginPreferences.getInstance( AppController.instance );

        // Logged-out users get no toggle, and the menu stays as it is.
        if (!LoginPreferences.isLoggedIn()) {
            return;
        }

        if (!activity.loggedIn) {
            activity.expandImage.setImageResource( 2131231852 );
            NavMenuHelper.setItemVisible( activity.navigationView, R.id.manage_account, true );
            NavMenuHelper.setItemVisible( activity.navigationView, R.id.nav_logout, true );
            NavMenuHelper.setItemVisible( activity.navigationView, R.id.complain_section, true );
            NavMenuHelper.setItemVisible( activity.navigationView, R.id.notification_preferences, true );
            NavMenuHelper.setItemVisible( activity.navigationView, R.id.student_zone, false );
            NavMenuHelper.setItemVisible( activity.navigationView, R.id.nav_resource, false );
            NavMenuHelper.setItemVisible( activity.navigationView, R.id.extra_details, false );
            activity.loggedIn = true;
        }

        else {
            activity.expandImage.setImageResource( 2131231810 );
            NavMenuHelper.setItemVisible( activity.navigationView, R.id.manage_account, false );
            NavMenuHelper.setItemVisible( activity.navigationView, R.id.nav_logout, false );
            NavMenuHelper.setItemVisible( activity.navigationView, R.id.complain_section, false );
            NavMenuHelper.setItemVisible( activity.navigationView, R.id.notification_preferences, false );
            NavMenuHelper.setItemVisible( activity.navigationView, R.id.student_zone, true );
            NavMenuHelper.setItemVisible( activity.navigationView, R.id.nav_resource, true );
            NavMenuHelper.setItemVisible( activity.navigationView, R.id.extra_details, true );
            activity.loggedIn = false;
        }
    }

    public AccountToggleListener(DrawerBaseActivity owner) {
        this.owner = owner;
    }
}
