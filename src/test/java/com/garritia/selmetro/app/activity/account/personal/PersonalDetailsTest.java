package com.garritia.selmetro.app.activity.account.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.AddressDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api2.DatabaseHelper;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * Account, Personal Details: the member's details and address as the server gave them; Edit opens
 * the form filled from them and the server's centres, and its save is kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    private static AlertDialog save(PersonalDetails form) throws Exception {
        ShadowDialog.reset();
        form.save.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void detailsShownThenEditedAndKeptByTheServer() throws Exception {
        Store.User user = TestServer.user("vikram.personal@example.com", "vikram-pass");
        user.firstName = "Vikram";
        user.lastName = "Sen";
        user.mobile = "9822223333";
        user.mobileVerified = true;
        user.medium = "English";
        user.pincode = "400001";
        user.street = "12 Marine Drive";
        user.city = "Mumbai";
        user.state = "Maharashtra";
        user.country = "India";
        Intent open = Screens.accountRow(Screens.account(user.email, "vikram-pass"), "Personal Details");
        AddressDetails details = Robolectric.buildActivity(AddressDetails.class, open).setup().get();

        assertEquals("Vikram Sen", details.nameView.getText().toString());
        assertEquals("English", details.mediumView.getText().toString());
        assertTrue(details.addressView.getText().toString(), details.addressView.getText().toString().startsWith("12 Marine Drive\n\nMumbai\nMaharashtra-400001\nIndia"));
        assertEquals(View.VISIBLE, details.addDateView.getVisibility());
        assertEquals(View.VISIBLE, details.addCenterView.getVisibility());

        details.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(PersonalDetails.class.getName(), edit.getComponent().getClassName());
        PersonalDetails form = Robolectric.buildActivity(PersonalDetails.class, edit).setup().get();
        Screens.waitFor(() -> form.centre.getAdapter() != null);
        assertEquals("Vikram", form.firstName.getText().toString());
        assertEquals("Sen", form.lastName.getText().toString());
        assertEquals(2, form.centre.getAdapter().getCount());
        assertEquals("South Centre", form.centre.getAdapter().getItem(1));

        // no date of birth yet: the form asks for one and sends nothing
        AlertDialog refused = save(form);
        assertEquals("Select Dob ", message(refused));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        form.dob.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1998, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("05-03-1998", form.dob.getText().toString());
        form.gender.setSelection(1);
        form.centre.setSelection(1);
        AlertDialog done = save(form);
        assertEquals("Successfully Updated", message(done));
        assertEquals("1998-03-05", user.dob);
        assertEquals("F", user.sex);
        assertEquals("South Centre", user.centre);
        assertEquals("Vikram Sen", DatabaseHelper.getUser().get("name"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }
}
