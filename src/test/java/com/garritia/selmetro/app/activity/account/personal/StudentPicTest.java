package com.garritia.selmetro.app.activity.account.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.api2.DatabaseHelper;
import app.question.AccountManageFragment;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * The account header's photo: the camera writes its picture where the screen asked; Save uploads
 * it to the storage and the server makes it the member's photo.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentPicTest {
    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
    }

    @Test
    public void cameraPictureIsUploadedAndBecomesTheMembersPhoto() throws Exception {
        Store store = TestServer.get().store();
        Store.User user = TestServer.user("nisha.photo@example.com", "nisha-pass");
        user.firstName = "Nisha";
        user.mobile = "9877778888";
        user.mobileVerified = true;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        // the device has a camera app
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        AccountManageFragment account = Screens.account(user.email, "nisha-pass");
        account.rootView.findViewById(R.id.ll_click_manage_account).performClick();
        ShadowActivity.IntentForResult open = Screens.startedForResult(account.getActivity(), StudentPic.class);
        assertEquals(StudentPic.class.getName(), open.intent.getComponent().getClassName());
        StudentPic screen = Robolectric.buildActivity(StudentPic.class, open.intent).setup().get();
        assertEquals(user.memberId, screen.memberIdView.getText().toString());

        screen.pickImageButton.performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // screens started for a result before the tap
        }
        choice.findViewById(R.id.cam).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.garritia.selmetro.app.provider", output.getAuthority());
        // the camera app writes its picture to the URI it was given
        File picture = screen.getCameraImageFile();
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.save_changes));
        String name = DatabaseHelper.getUser().get("photo");
        assertTrue(name.startsWith(user.memberId + "_image_"));
        assertTrue(screen.isFinishing());
        assertEquals("true", shadowOf(screen).getResultIntent().getStringExtra("updated"));
        Screens.waitFor(() -> name.equals(user.photo));
        assertTrue(store.objects.containsKey("local-student/studentphotoandidproof/" + name));
    }
}
