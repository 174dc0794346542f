package com.garritia.selmetro.app.activity.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testsupport.Screens;
import testsupport.TestServer;

/**
 * The feedback form as the rate-us prompt opens it: a form with a wrong number is refused with the
 * fields to mend; a whole one reaches the server, without an address since no location fix ever
 * arrives here.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsSupportTest {

    @Test
    public void formRefusesAWrongNumberAndSendsAWholeOne() throws Exception {
        android.content.Context context = Screens.launchToHome();
        ContactUsSupport form = Robolectric.buildActivity(ContactUsSupport.class,
                new Intent(context, ContactUsSupport.class).putExtra("activityCalling", "Feedback")).setup().get();
        assertEquals("Feedback", form.getSupportActionBar().getTitle());
        form.nameField.setText("Asha Rao");
        form.emailField.setText("asha@example.com");
        form.phoneField.setText("98000000");
        form.queryField.setText("The audio of the last class is low.");
        form.submitButton.performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("Invalid Mobile"));

        List<JsonObject> kept = TestServer.get().store().contactQueries;
        int before = kept.size();
        form.phoneField.setText("9800000001");
        form.submitButton.performClick();
        Screens.waitFor(() -> kept.size() == before + 1);
        JsonObject query = kept.get(before);
        assertEquals("The audio of the last class is low.", query.get("comment").getAsString());
        assertEquals("9800000001", query.get("mobile").getAsString());
        assertEquals("", query.get("address").getAsString());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "Successfully submitted.".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
    }
}
