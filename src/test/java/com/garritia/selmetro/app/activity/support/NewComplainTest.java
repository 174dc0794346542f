package com.garritia.selmetro.app.activity.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Screens;
import testsupport.TestServer;

/** A new complaint from the complaints list: the form asks for what is missing, then the server keeps it, Open. */
@RunWith(RobolectricTestRunner.class)
public class NewComplainTest {

    private static String message() {
        TextView shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return shown == null ? "" : shown.getText().toString();
    }

    @Test
    public void complaintWithoutAScreenshotIsKeptForTheMember() throws Exception {
        HomeScreen home = Screens.signedInHome();
        Screens.idle(4);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.complain_section, 0);
        Screens.idle(8);
        home.getSupportFragmentManager().findFragmentById(R.id.fragment).getView().findViewById(R.id.ask_complain).performClick();
        Intent ask = shadowOf(home).getNextStartedActivityForResult().intent;
        NewComplain form = Robolectric.buildActivity(NewComplain.class, ask).setup().get();

        form.submitButton.performClick();
        assertEquals("Select Complaint Type And Write your Complaint", message());
        ((Spinner) form.findViewById(R.id.spinner_complain_type)).setSelection(1);
        Screens.idle(1);
        form.submitButton.performClick();
        assertEquals("Write your Complaint", message());

        String member = TestServer.get().store().userByEmail("demo@example.com").memberId;
        JsonArray mine = TestServer.get().store().complaints.computeIfAbsent(member, k -> new JsonArray());
        int before = mine.size();
        form.complainText.setText("The test result is not shown.");
        form.submitButton.performClick();
        Screens.waitFor(() -> mine.size() == before + 1);
        JsonObject kept = mine.get(before).getAsJsonObject();
        assertEquals("Payment", kept.get("category").getAsString());
        assertEquals("The test result is not shown.", kept.get("complain").getAsString());
        assertEquals("Open", kept.get("status").getAsString());
        Screens.waitFor(() -> "Your complaint is registered successfully".equals(message()));
    }
}
