package com.garritia.selmetro.app.activity.account.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.account.password.ChangePassword;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import stubserver.Store;
import testsupport.Screens;
import testsupport.TestServer;

/**
 * Security Details, photo ID: a picture picked in the gallery replaces the proof; Save uploads it to
 * the storage and the server makes it the member's photo ID.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhotoIdTest {
    /** The device's media store: the one picture it holds, with its file path. */
    public static final class Gallery extends ContentProvider {
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void signOut() {
        DatabaseHelper.clearUsers();
        Screens.forgetSession();
        ApiEndpoints.appVersion = "";
    }

    @Test
    public void galleryPictureIsUploadedAndBecomesThePhotoId() throws Exception {
        Store store = TestServer.get().store();
        Store.User user = TestServer.user("arjun.photoid@example.com", "arjun-pass");
        user.mobile = "9888889999";
        user.mobileVerified = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        Intent security = Screens.accountRow(Screens.account(user.email, "arjun-pass"), "Security Details");
        ChangePassword changePassword = Robolectric.buildActivity(ChangePassword.class, security).setup().get();
        changePassword.photoIdView.performClick();
        UpdatePhotoId screen = Robolectric.buildActivity(UpdatePhotoId.class, shadowOf(changePassword).getNextStartedActivity()).setup().get();

        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // screens started for a result before the tap
        }
        screen.clickPhotoView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Gallery.picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id_card.jpg");
        try (OutputStream out = new FileOutputStream(Gallery.picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.save_changes));
        assertTrue(screen.isFinishing());
        String name = ApiEndpoints.appVersion;
        assertTrue(name.startsWith(user.memberId + "_photo_proof_"));
        Screens.waitFor(() -> name.equals(user.idproof));
        assertTrue(store.objects.containsKey("local-student/studentphotoandidproof/" + name));
    }
}
