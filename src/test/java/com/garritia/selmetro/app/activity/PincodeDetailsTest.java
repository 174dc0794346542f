package com.garritia.selmetro.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SpinnerAdapter;

import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api2.DatabaseHelper;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/** The address prompt when the server does not know the pincode: state, district and city by hand. */
@RunWith(RobolectricTestRunner.class)
public class PincodeDetailsTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    @Test
    public void unknownPincodeIsEnteredByHandWithAStateFromTheServersList() throws Exception {
        Store store = TestServer.get().store();
        Store.User user = signIn(store, "nopincode@example.com", "pin12345");
        // as the member-details reply opens it: the server's states
        Intent intent = new Intent(Screens.device(), PincodeDetails.class).putExtra("stateList", new JSONArray(store.states).toString());
        PincodeDetails screen = Robolectric.buildActivity(PincodeDetails.class, intent).setup().get();
        idle();
        screen.pincodeInput.setText("999999");
        screen.sumbitPincode.performClick();
        Screens.waitFor(() -> !screen.pincodeInput.isEnabled() && screen.stateListLayout.getVisibility() == View.VISIBLE);
        assertTrue(screen.stateInput.isEnabled());

        // every state the server gave, after the form's own first entry
        SpinnerAdapter states = screen.spinner.getAdapter();
        assertEquals(store.states.size() + 1, states.getCount());
        for (int i = 0; i < store.states.size(); i++) {
            assertEquals(store.states.get(i), states.getItem(i + 1));
        }
        screen.spinner.setSelection(1);
        screen.districtInput.setText("Guntur");
        screen.cityInput.setText("Tenali");
        screen.addressInput.setText("4 Station Road");
        screen.sumbitCity.performClick();
        assertEquals(HomeScreen.class.getName(), Screens.nextStarted(screen).getComponent().getClassName());
        assertEquals(store.states.get(0), user.state);
        assertEquals("999999", user.pincode);
        assertEquals("Guntur", user.district);
        assertEquals("Tenali", user.city);
    }

    /** A member without an address, signed in on the login form. */
    private static Store.User signIn(Store store, String email, String password) throws Exception {
        Store.User user = TestServer.user(email, password);
        LoginActivity login = Screens.signInOnLoginScreen(email, password);
        Screens.waitFor(login::isFinishing);
        return user;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
