package app.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.account.personal.PersonalDetails;

import com.garritia.selmetro.app.activity.account.courses.StudentManageCourses;
import com.garritia.selmetro.app.activity.account.education.EducationDetails;
import com.garritia.selmetro.app.activity.account.password.ChangePassword;
import com.garritia.selmetro.app.activity.support.AddressDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api2.DatabaseHelper;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * The drawer's Account item: the member's header, the server's completion figure and the four
 * sections; fields the server locks stay closed to edits.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManageFragmentTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    @Test
    public void headerCompletionAndSectionsComeFromTheServer() throws Exception {
        Store.User user = TestServer.user("asha.account@example.com", "asha-pass");
        user.firstName = "Asha";
        user.lastName = "Rao";
        user.mobile = "9811112222";
        user.mobileVerified = true;
        user.medium = "Hindi";
        user.pincode = "400001";
        user.dob = "1998-04-23";
        AccountManageFragment account = Screens.account(user.email, "asha-pass");

        assertEquals("Asha Rao", account.nameView.getText().toString());
        assertEquals(user.memberId, account.IdView.getText().toString());
        assertEquals(user.email, account.emailView.getText().toString());
        // mobile, medium, address and date of birth of six fields: gender and photo are missing
        assertEquals("66%", account.percentText.getText().toString());
        assertEquals(66, account.progressBar.getProgress());
        assertEquals(View.VISIBLE, account.percentLayout.getVisibility());

        Intent personal = Screens.accountRow(account, "Personal Details");
        assertEquals(AddressDetails.class.getName(), personal.getComponent().getClassName());
        assertEquals(account.responseJson, personal.getStringExtra("com.example.pc.vision_test.json_array"));
        Intent security = Screens.accountRow(account, "Security Details");
        assertEquals(ChangePassword.class.getName(), security.getComponent().getClassName());
        assertEquals("9811112222", security.getStringExtra("mobileNo"));
        assertEquals("2", security.getStringExtra("verification"));
        assertEquals("true", security.getStringExtra("passwordStatus"));
        assertEquals(EducationDetails.class.getName(), Screens.accountRow(account, "Education Details").getComponent().getClassName());
        assertEquals(StudentManageCourses.class.getName(), Screens.accountRow(account, "Courses Registered").getComponent().getClassName());
    }

    @Test
    public void fieldsTheServerLocksCannotBeEdited() throws Exception {
        Store.User user = TestServer.user("dev.locked@example.com", "dev-pass");
        user.firstName = "Dev";
        user.mobile = "9811113333";
        user.mobileVerified = true;
        user.medium = "English";
        user.pincode = "110001";
        user.locked.add("photo");
        user.locked.add("name");
        AccountManageFragment account = Screens.account(user.email, "dev-pass");
        while (shadowOf(account.getActivity()).getNextStartedActivity() != null) {
            // screens home started before
        }
        account.rootView.findViewById(R.id.ll_click_manage_account).performClick();
        assertNull(shadowOf(account.getActivity()).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(account.getString(R.string.reason_for_uneditable_photo),
                ((TextView) account.getActivity().findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        PersonalDetails form = Robolectric.buildActivity(PersonalDetails.class,
                new Intent(account.getActivity(), PersonalDetails.class).putExtra("com.example.pc.vision_test.json_array", account.responseJson)).setup().get();
        assertFalse(form.firstName.isFocusable());
        assertTrue(form.dob.isEnabled());
    }
}
