/*
 * Lets a signed-in user view and replace their profile photo, taken with the camera or picked from
 * the gallery, and then store and upload it. The profile fields are read from the local user
 * record only once camera permission is granted, either in onCreate or in the permission callback.
 * A chosen image comes back through onActivityResult, is size-checked, downscaled and shown in the
 * circular view. On save, that shown bitmap is written as a new JPEG, the user record is rewritten
 * with the new name, the old file is deleted and an upload is started. The static pictureUpdated
 * flag and picturePicked decide whether leaving prompts to save.
 */
package com.garritia.selmetro.app.activity.account.personal;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.garritia.selmetro.app.R;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.storage.AppStorage;
import app.transfer.UploadManager;

import de.hdodenhof.circleimageview.CircleImageView;

import widgets.ViewUtils2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class StudentPic extends AppCompatActivity {


    /**
     * Static, so it is shared by every instance: 0 means a gallery or camera pick has started and
     * is not saved, so back asks to save; 1 means nothing is pending and back finishes at once.
     */
    public static int pictureUpdated = 0;
    /**
     * Filled from the stored user map by loadProfileData; saveProfilePicture writes them back
     * unchanged apart from the photo name.
     */
    public String userEmail, sessionId, userId, photoName, createdAt, userName;
    public CircleImageView profileImage;
    public TextView nameView, emailView, memberIdView;
    public DatabaseHelper userSession;
    /**
     * Set on any gallery or camera result, even a failed one, and gates the save menu action.
     */
    public Boolean picturePicked = FALSE;
    /**
     * Marks a permission request made from the camera button or the rationale dialog, so a denial
     * shows guidance instead of quietly disabling saving.
     */
    public Boolean cameraRequested = FALSE;
    public ImageView pickImageButton;
    public MenuItem saveChangesItem;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.student_picture);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_student_picture);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        getSupportActionBar().setTitle("Student Photo");

        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        pickImageButton = (ImageView) findViewById(R.id.click_student_pic);
        nameView = (TextView) findViewById(R.id.contain_name);
        emailView = (TextView) findViewById(R.id.contain_email);
        memberIdView = (TextView) findViewById(R.id.contain_member_id);

        // 0 is PackageManager.PERMISSION_GRANTED; without camera permission the profile is not
        // loaded here but in onRequestPermissionsResult after the user grants request code 1.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.CAMERA"},
                    1);
        } else {
            loadProfileData();
        }
        pickImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // custom dialog
                final AlertDialog dialog = new AlertDialog.Builder(StudentPic.this)
                        .setView(R.layout.dialogforpic)
                        .setCancelable(true)
                        .show();
                View gal = dialog.findViewById(R.id.gallery);
                View cam = dialog.findViewById(R.id.cam);
                gal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any new pick marks the screen unsaved until the result handler or a save
                        // sets it back to 1.
                        pictureUpdated = 0;
                        // Show only images, no videos or anything else
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        try {
                            // Request code 0 routes the result to the gallery branch of
                            // onActivityResult.
                            startActivityForResult(galleryIntent, 0);
                        } catch (android.content.ActivityNotFoundException ex) {
                            ViewUtils2.showToast(StudentPic.this, "No gallery app found");
                        }
                        dialog.dismiss();
                    }
                });
                cam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Below API 23 the condition is always true, so the settings dialog shows;
                        // from 23 on, it shows only when the system gives no rationale, and
                        // otherwise the permission is requested again.
                        if (ContextCompat.checkSelfPermission(StudentPic.this, Manifest.permission.CAMERA) != 0) {
                            // Below API 23, or when no rationale is to be shown, point the user to the app settings
                            if (Build.VERSION.SDK_INT >= 23
                                    ? !ActivityCompat.shouldShowRequestPermissionRationale(StudentPic.this, Manifest.permission.CAMERA)
                                    : true) {
                                String buttonDismiss = "Dismiss";
                                new AlertDialog.Builder(new ContextThemeWrapper(StudentPic.this, R.style.VisionAppTheme_Base_AlertDialog))
                                        .setMessage(R.string.how_to_give_camera_permission_from_settings)
                                        .setCancelable(false)
                                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent i = new Intent();
                                                i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                i.setData(Uri.fromParts("package", StudentPic.this.getPackageName(),null));
                                                try {
                                                    // Request code 2 has no branch in onActivityResult,
                                                    // so returning from settings changes nothing until
                                                    // the user taps the camera option again.
                                                    startActivityForResult(i, 2);
                                                } catch (ActivityNotFoundException ex) {
                                                    // Falls back to the general settings screen when the
                                                    // app details page cannot be opened.
                                                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 2);
                                                }
                                            }
                                        })
                                        .setNegativeButton(buttonDismiss, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            } else {
                                cameraRequested = TRUE;
                                ActivityCompat.requestPermissions(StudentPic.this,
                                        new String[]{Manifest.permission.CAMERA},
                                        1);
                            }
                        } else {
                            try {
                                pictureUpdated = 0;
                                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The read grant flag is added only above API 23.
                                if (Build.VERSION.SDK_INT > 23) {
                                    camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                // Same path as getCameraImageFile; the earlier capture is deleted
                                // so it cannot be read back as the new one when the camera writes
                                // nothing.
                                File file2 = new File(AppStorage.getImagesFolderPath(),(userId + "image.jpeg"));
                                if (file2.exists()) {
                                    file2.delete();
                                }
                                File file = getCameraImageFile();
                                // The authority is the package name plus ".provider" and must
                                // match a FileProvider declared for the app, or getUriForFile
                                // throws and the catch below shows the toast.
                                Uri uri = FileProvider.getUriForFile(StudentPic.this, StudentPic.this.getApplicationContext().getPackageName() + ".provider", file);
                                camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                // When no camera app resolves, nothing starts and the dialog just
                                // closes.
                                if (camera.resolveActivity(getPackageManager()) != null) {
                                    // Request code 1 routes the result to the camera branch, which
                                    // reads the image from the file passed as EXTRA_OUTPUT.
                                    startActivityForResult(camera, 1);
                                }
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                dialog.dismiss();
                                Toast.makeText(StudentPic.this, "Unable to open camera", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the single stored user map into the fields, fills the three text views and, when the
     * named photo file exists, decodes it at full size into the profile view. Setting
     * pictureUpdated to 1 means a freshly loaded screen can be left without a save prompt. Decode
     * or I/O failures are only printed, leaving the default image.
     */
    public final void loadProfileData() {
        userSession = DatabaseHelper.getInstance(StudentPic.this);
        HashMap<String, String> map = DatabaseHelper.getUser();
        userId = map.get("uid");
        userName = map.get("name");
        userEmail = map.get("email");
        photoName = map.get("photo");
        createdAt = map.get("created_at");
        sessionId = map.get("session_id");

        // Concatenating with "" turns a missing map value into the text "null" instead of passing
        // null.
        nameView.setText("" + userName);
        emailView.setText("" + userEmail);
        memberIdView.setText("" + userId);

        pictureUpdated = 1;
        try {
            // A null photo name still builds a path; exists() is then false and no image is
            // loaded.
            File newFile = new File(AppStorage.getImagesFolderPath(),photoName);
            if (newFile.exists()) {
                FileInputStream photoStream = new FileInputStream(newFile);
                Bitmap decodeStream = BitmapFactory.decodeStream(photoStream);
                photoStream.close();
                profileImage.setImageBitmap(decodeStream);
                long t = (newFile.length() / 1024);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed capture path built from userId, e.g. userId "42" gives "42image.jpeg" in the images
     * folder; the camera writes here and the result handler reads from here.
     */
    public final File getCameraImageFile() {
        return new File(AppStorage.getImagesFolderPath(),
                (userId + "image.jpeg"));
    }

    /**
     * Copies the picked content into a cache file so it can be read as a File.
     */
    public static File copyPickedImage(Context context, Uri uri) throws IOException {
        // One fixed cache file name, so each pick overwrites the previous copy.
        File out = new File(context.getCacheDir(), "picked_image.jpeg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        FileOutputStream fos = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
            // never returns 0.
            while ((n = in.read(buffer)) > 0) {
                fos.write(buffer, 0, n);
            }
        } finally {
            in.close();
            fos.close();
        }
        return out;
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes pixels with a
     * sample size so the longer side ends up near 800 pixels. Each pass opens its own stream
     * because the first one is consumed.
     */
    public final Bitmap decodeSampledBitmap(File cameraImageFile) throws IOException {
        final int REQUIRED_SIZE = 800;

        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        FileInputStream stream1 = new FileInputStream(cameraImageFile);
        // With inJustDecodeBounds set, no bitmap is returned; only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeStream(stream1, null, o);
        stream1.close();

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;

        if ((height_tmp > REQUIRED_SIZE) || (width_tmp > REQUIRED_SIZE)) {
            // The exponent is log base 2 of longest side over 800, rounded up. For a 1000 pixel
            // side, 800/1000 = 0.8 gives 0.32, rounded to 1, so scale 2; for 1700 pixels it gives
            // 1.09, rounded to 2, so scale 4; a side of 800 or less skips this and keeps scale 1.
            scale = (int) Math.pow(2, (int) Math.ceil(Math.log(REQUIRED_SIZE /
                    (double) Math.max(height_tmp, width_tmp)) / Math.log(0.5)));
        }

        // Larger factors are reduced by 2, e.g. a 4000 pixel side gives exponent 2.32, rounded to
        // 3, so scale 8, which becomes 6 here.
        if (scale > 4) {
            scale = scale - 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        FileInputStream stream2 = new FileInputStream(cameraImageFile);
        Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
        stream2.close();

        return bitmap;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picturePath;
        // Gallery result. When the picker is cancelled, data is null and the exception path shows
        // the toast and sets pictureUpdated back to 1.
        if (requestCode == 0) {
            try {
                picturePicked = TRUE;

                Uri uri = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};
                // Asks the media provider for the file path in the DATA column; the path may be
                // absent or unreadable.
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(projection[0]);
                picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
                // Uses the direct path only when it can be read, otherwise copies the content into
                // the cache through copyPickedImage.
                File file = picturePath != null && new File(picturePath).canRead() ? new File(picturePath) : copyPickedImage(this, uri);
                // file size in kb
                long kilo_bytes = (file.length() / 1024);
                if (kilo_bytes <= 9001) {
                    // file size is within the limit
                    try {
                        // Decode failures are only printed, so the previous image stays shown
                        // while picturePicked is already true.
                        profileImage.setImageBitmap(decodeSampledBitmap(file));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Too-large images are never shown; the user only gets the size limit message.
                    AlertDialog.Builder builder = new AlertDialog.Builder(StudentPic.this);
                    builder.setTitle("Student Image");
                    builder.setMessage(R.string.image_size_limit);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }
            } catch (Exception e) {
                pictureUpdated = 1;
                Toast.makeText(StudentPic.this, "You haven't selected your display picture.", Toast.LENGTH_SHORT).show();
            }
        }
        // Camera result. resultCode is not read, so a cancelled capture leaves the file missing;
        // opening it in decodeSampledBitmap then throws and resets pictureUpdated to 1.
        if (requestCode == 1) {
            try {
                picturePicked = TRUE;
                File file = getCameraImageFile();
                // file size in kb
                long kilo_bytes = (file.length() / 1024);
                if (kilo_bytes <= 9001) {
                    // file size is within the limit
                    try {
                        profileImage.setImageBitmap(decodeSampledBitmap(file));
                    } catch (Exception e) {
                        e.printStackTrace();
                        pictureUpdated = 1;
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StudentPic.this);
                    builder.setTitle("Student Image");
                    builder.setMessage(R.string.image_size_limit);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }
            } catch (Exception e) {
                pictureUpdated = 1;
                Toast.makeText(StudentPic.this, "You haven't selected your display picture.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // With nothing pending, the activity finishes and tells the caller through the "updated"
        // extra.
        if (pictureUpdated == 1) {
            Intent intent = new Intent();
            intent.putExtra("updated", "true");
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        } else {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog cannot be cancelled, so one of these two branches always runs
                    // when it closes.
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Set before saving so the onBackPressed at the end of
                            // saveProfilePicture finishes instead of asking again.
                            pictureUpdated = 1;
                            saveProfilePicture();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            pictureUpdated = 1;
                            // With the flag now 1, this call takes the finishing branch.
                            onBackPressed();
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(StudentPic.this);
            builder.setCancelable(false);
            builder.setMessage("Do you want to save the picture")
                    .setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener)
                    .show();
        }
    }

    /**
     * Saving Profile Picture
     */
    public final void saveProfilePicture() {

        try {

            String ts = Long.valueOf(System.currentTimeMillis()).toString();
            final String photo_name = userId + "_" + "image" + "_" + ts + ".jpeg";
            BitmapDrawable bitmapDrawable = (BitmapDrawable) profileImage.getDrawable();
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Create thumb image file
            final File thumbImageFile = new File(AppStorage.getImagesFolderPath(), photo_name);
            // Store the user details again with the new photo name
            userSession.clearUsers();
            userSession.saveUser(userName, userEmail, userId, createdAt, sessionId, photo_name);
            // The old file is looked up by the name loaded at startup; the field is not updated
            // after a save.
            if (photoName != null) {
                File previousImage = new File(AppStorage.getImagesFolderPath(), photoName);
                if (previousImage.exists()) {
                    previousImage.delete();
                }
            }

            thumbImageFile.toString();
            if (!thumbImageFile.exists()) {
                thumbImageFile.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(thumbImageFile);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            // Quality 100 writes the displayed, already downscaled bitmap, not the original file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

            // The uid is read again from the stored record just rewritten, and the remote path is
            // the student photo folder plus the new file name.
            UploadManager.startUpload(StudentPic.this,
                    0,
                    thumbImageFile.getAbsolutePath(),
                    DatabaseHelper.getUser().get("uid"),
                    ApiEndpoints.studentPhotoIdProofFolder + photo_name
            );

            onBackPressed();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_changes, menu);
        saveChangesItem = menu.findItem(R.id.save_changes);
        // The save action is hidden until camera permission is granted; onRequestPermissionsResult
        // shows or hides it later.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            saveChangesItem.setVisible(false);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save_changes) {
            // Save changes
            if (picturePicked) {
                pictureUpdated = 1;
                saveProfilePicture();
            } else {
                Toast.makeText(StudentPic.this, "Already saved.", Toast.LENGTH_SHORT).show();
            }
        }
        // Passing on to the superclass keeps default handling for every item, the save item
        // included.
        return super.onOptionsItemSelected(item);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Code 1 is used by every camera permission request in this class: the one in onCreate,
        // the camera button and the rationale retry.
        if (requestCode == 1) {
            // Received permission result for CAMERA permission.
            // Check if the only required permission has been granted.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Camera permission granted, load the profile.
                saveChangesItem.setVisible(true);
                // Loading is deferred to here when onCreate found the permission missing.
                loadProfileData();
            } else {
                // Permission request was denied.
                if (cameraRequested) {
                    saveChangesItem.setVisible(false);
                    // Cleared so a later denial is treated as new unless a retry sets it again.
                    cameraRequested = FALSE;
                    // True means the user denied without choosing not to be asked again, so a
                    // reason is shown with the option to ask once more.
                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                        String buttonDismiss = "Dismiss";
                        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.VisionAppTheme_Base_AlertDialog))
                                .setMessage(R.string.reason_for_camera_permission)
                                .setCancelable(false)
                                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Marks the retry so its result takes this guidance path
                                        // again.
                                        cameraRequested = TRUE;
                                        ActivityCompat.requestPermissions(StudentPic.this,
                                                new String[]{android.Manifest.permission.CAMERA},
                                                1);
                                    }
                                })
                                .setNegativeButton(buttonDismiss, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();

                    } else {
                        // The system will not prompt again, so the user is sent to the app
                        // settings page instead.
                        String buttonDismiss = "Dismiss";
                        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.VisionAppTheme_Base_AlertDialog))
                                .setMessage(R.string.how_to_give_camera_permission_from_settings)
                                .setCancelable(false)
                                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent();
                                        i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        i.setData(Uri.fromParts("package", StudentPic.this.getPackageName(),null));
                                        try {
                                            startActivityForResult(i, 2);
                                        } catch (ActivityNotFoundException ex) {
                                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 2);
                                        }
                                    }
                                })
                                .setNegativeButton(buttonDismiss, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                } else {
                    // Denial of the first request in onCreate: saving stays hidden, the profile is
                    // not loaded and pictureUpdated is 1 so back exits without a prompt.
                    saveChangesItem.setVisible(false);
                    pictureUpdated = 1;
                }
            }

        }
    }
}
