package com.garritia.selmetro.app.activity.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import testsupport.Screens;

/** Locate Us as the drawer opens it for a signed-out user: the server's centres, and the chosen one's details and numbers. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsMapTest {
    @Test
    public void drawerLocateUsShowsTheServersCentres() throws Exception {
        Screens.device();
        Screens.forgetSession();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class,
                Screens.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get())).setup().get();
        shadowOf(home).clearNextStartedActivities();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_locate, 0);
        Intent locate = Screens.nextStarted(home);
        assertEquals(ContactUsMap.class.getName(), locate.getComponent().getClassName());

        ContactUsMap screen = Robolectric.buildActivity(ContactUsMap.class, locate).setup().get();
        Spinner branches = screen.findViewById(R.id.branch_edit);
        Screens.waitFor(() -> branches.getAdapter() != null);
        assertEquals(2, branches.getAdapter().getCount());
        assertEquals("North Centre", branches.getAdapter().getItem(0));

        branches.setSelection(1);
        Screens.waitFor(() -> "South Centre".equals(((TextView) screen.findViewById(R.id.txt_loc_name)).getText().toString()));
        assertEquals("4 Sample Street, South City", ((TextView) screen.findViewById(R.id.map_complete_address)).getText().toString());
        assertEquals("help.south@example.com", ((TextView) screen.findViewById(R.id.map_email_second)).getText().toString());

        screen.findViewById(R.id.fab_call).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment call = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Call Dialog");
        assertArrayEquals(new String[] {"04400000001"}, call.getArguments().getStringArray("phone"));
    }
}
