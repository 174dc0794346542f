package com.garritia.selmetro.app.activity.account.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;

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
 * Account, Education Details: the member's education named from the server's lists; Edit opens the
 * form on those values, refuses an empty qualification and sends the new values to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EducationDetailsTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
        EditEducationDetails.savedQualification = null;
        EditEducationDetails.savedUniversity = null;
        EditEducationDetails.savedOptional = null;
        EditEducationDetails.savedAttempts = null;
    }

    private static AlertDialog submit(EditEducationDetails form) throws Exception {
        ShadowDialog.reset();
        form.submitButton.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static int position(android.widget.Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(label)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void educationShownThenEditedAndKeptByTheServer() throws Exception {
        Store.User user = TestServer.user("meera.education@example.com", "meera-pass");
        user.mobile = "9833334444";
        user.mobileVerified = true;
        user.qualification = "B.A.";
        user.lastUniversity = "1";
        user.optional1 = "2";
        user.attempts = "1";
        Intent open = Screens.accountRow(Screens.account(user.email, "meera-pass"), "Education Details");
        org.robolectric.android.controller.ActivityController<EducationDetails> screen =
                Robolectric.buildActivity(EducationDetails.class, open).setup();
        EducationDetails details = screen.get();
        Screens.waitFor(() -> details.universityIdToName != null);
        assertEquals("B.A.", details.nameView.getText().toString());
        assertEquals("University of Delhi", details.universityView.getText().toString());
        assertEquals("Geography", details.subjectView.getText().toString());

        details.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(details).getNextStartedActivity();
        EditEducationDetails form = Robolectric.buildActivity(EditEducationDetails.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B.A.", form.qualificationInput.getText().toString());
        assertEquals("University of Delhi", form.universitySpinner.getSelectedItem());
        assertEquals("Geography", form.optionalSpinner.getSelectedItem());
        assertEquals("1", form.attemptsSpinner.getSelectedItem());

        form.qualificationInput.setText("");
        AlertDialog refused = submit(form);
        assertEquals("Invalid Qualification", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("B.A.", user.qualification);

        form.qualificationInput.setText("M.A.");
        form.universitySpinner.setSelection(position(form.universitySpinner, "Anna University"));
        form.optionalSpinner.setSelection(position(form.optionalSpinner, "Sociology"));
        form.attemptsSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog done = submit(form);
        assertEquals("Successfully Updated", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        assertEquals("M.A.", user.qualification);
        assertEquals("3", user.lastUniversity);
        assertEquals("1", user.optional1);
        assertEquals("2", user.attempts);
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());

        // back on the details, the saved values show
        screen.pause().resume();
        assertEquals("Anna University", details.universityView.getText().toString());
        assertEquals("M.A.", details.nameView.getText().toString());
    }
}
