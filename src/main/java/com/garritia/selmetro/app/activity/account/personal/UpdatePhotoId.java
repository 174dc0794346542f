/*
 * Lets the user view and replace a student photo ID image. On create it loads the stored image. It
 * then offers a gallery pick or a camera capture, and downsamples the chosen picture into the
 * preview. On save it writes the preview as a JPEG, starts an upload and records the new file
 * name. The static pickerState ties picking, back navigation and saving together: a pick sets it
 * to 0 so that leaving prompts to save, and the Yes, No and menu-save paths set it to 1 before
 * onBackPressed runs, so that call leaves. onCreate does its setup only when camera permission is
 * held, and onRequestPermissionsResult restarts the activity after a grant.
 */
package com.garritia.selmetro.app.activity.account.personal;

import android.Manifest;
import android.content.ActivityNotFoundException;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.garritia.selmetro.app.R;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.pdf.PdfHelper;
import app.question.AccountManageFragment;
import app.storage.AppStorage;
import app.transfer.UploadManager;
import widgets.ViewUtils2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class UpdatePhotoId extends AppCompatActivity {

    /**
     * Name of the local image under AppStorage.getImagesFolderPath(). It comes from the "photoKey"
     * extra, but ApiEndpoints.appVersion overrides it when that is non-empty.
     */
    public String photoFileName;
    /**
     * Set once a gallery or camera result is decoded and shown; the save menu calls savePhoto only
     * while this is true.
     */
    public Boolean imageChanged = false;
    /**
     * photoIdView is both the preview and the source of the bitmap that savePhoto writes.
     * clickPhotoView opens the gallery/camera chooser and is hidden when the photo ID is not
     * editable.
     */
    public ImageView clickPhotoView, photoIdView;
    /**
     * Read from the "uid" entry of DatabaseHelper.getUser() in onCreate. It prefixes the camera
     * temp file and every saved file name.
     */
    public String userId;
    public LinearLayout rootLayout;
    // 0 while a newly picked photo may still be unsaved, 1 when leaving needs no prompt
    public static int pickerState;

    /**
     * Fixed per-user path that the camera app writes to through EXTRA_OUTPUT and that the camera
     * result reads back. The camera click builds the same path inline to delete it beforehand.
     */
    public File getTempPhotoFile() {
        return new File(AppStorage.getImagesFolderPath(), userId + "image.jpeg");
    }

    /**
     * Decodes in two passes: first only the bounds, to pick a sample size, then the pixels at that
     * reduced scale. This keeps large photos from being loaded at full size.
     */
    public Bitmap decodeSampledBitmap(File f) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;

        FileInputStream inputStream = new FileInputStream(f);
        BitmapFactory.decodeStream(inputStream, null, o);
        inputStream.close();

        // Worked example for a 3000x2000 image: 800/3000 ≈ 0.267, log(0.267)/log(0.5) ≈ 1.91, ceil
        // gives 2, so the sample is 4 and the result is about 750x500. If neither side exceeds
        // 800, or the bounds could not be read, the sample stays 1.
        int sampleSize = 1;
        if (o.outHeight > 800 || o.outWidth > 800) {
            double size = Math.max(o.outHeight, o.outWidth);
            double resizeRatio = (double) 800 / size;
            int powerOfTwo = (int) Math.ceil(Math.log(resizeRatio) / Math.log(0.5));
            sampleSize = (int) Math.pow(2, powerOfTwo);
        }

        // Samples above 4 are reduced by 2. For example, a 6000-pixel side gives 8, which becomes
        // 6, and BitmapFactory rounds that down to a power of two, 4.
        if (sampleSize > 4) {
            sampleSize = sampleSize - 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = sampleSize;

        inputStream = new FileInputStream(f);
        Bitmap b = BitmapFactory.decodeStream(inputStream, null, o2);
        inputStream.close();
        return b;
    }

    /**
     * Callers set pickerState to 1 first, so the onBackPressed at the end closes the activity. On
     * any exception the stack trace is printed and the activity stays open with nothing uploaded.
     */
    public void savePhoto() {
        try {
            // The millisecond timestamp gives each save a distinct name, such as uid 42 producing
            // "42_photo_proof_<millis>.jpeg".
            String s = System.currentTimeMillis() + "";
            String fileName = userId + "_photo_proof_" + s + ".jpeg";
            Bitmap b;
            // This cast holds only while the preview holds a BitmapDrawable, as set by
            // setImageBitmap. With no image or another drawable, the catch below ends the save.
            b = ((BitmapDrawable) photoIdView.getDrawable()).getBitmap();
            File f = new File(AppStorage.getImagesFolderPath(), fileName);
            if (!f.exists()) {
                f.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(f);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

            // Uploads the local absolute path under the current user's uid. The remote name is
            // studentPhotoIdProofFolder followed by the new file name.
            UploadManager.startUpload(this, 1, f.getAbsolutePath(), DatabaseHelper.getUser().get("uid"), ApiEndpoints.studentPhotoIdProofFolder + fileName);


            // Removes the previously stored local image, so only the newly saved file remains
            // under the images folder.
            File deleteFile = new File(AppStorage.getImagesFolderPath(), photoFileName);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }

            // onCreate prefers this value over the "photoKey" extra, so reopening the screen shows
            // the newly saved file.
            ApiEndpoints.appVersion = fileName;

            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Gallery result: the file path is read from the MediaStore DATA column of the picked URI;
        // with no readable path there, the picked content is copied to a cache file.
        if (requestCode == 0) {
            try {
                // A cancelled gallery pick delivers no intent, so this throws and control goes to
                // the catch that sets pickerState to 1.
                Uri uri = intent.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                String picturePath;
                try {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                } finally {
                    cursor.close();
                }
                File f = picturePath != null && new File(picturePath).canRead() ? new File(picturePath) : StudentPic.copyPickedImage(this, uri);
                // Size is in whole kilobytes. For example, 9,300,000 bytes / 1024 = 9082, which
                // exceeds 9001 and shows the alert instead of the preview.
                long fileSize = f.length() / 1024;
                if (fileSize <= 9001) {
                    try {
                        // If decoding fails, only the trace is printed and imageChanged stays
                        // false, so the save menu will not upload.
                        photoIdView.setImageBitmap(decodeSampledBitmap(f));
                        imageChanged = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle(" Student PhotoId");
                    builder.setMessage("Image should be less than or equal to 9 MB.");
                    builder.setPositiveButton("OK", new PhotoSizeCancelListener());
                    final AlertDialog alert = builder.create();
                    alert.show();

                }

            } catch (Exception e) {
                // Any failure in the pick counts as nothing chosen, so pickerState is set to 1 and
                // leaving will not prompt to save.
                pickerState = 1;
                Toast.makeText(this, "You haven't selected your display pic", Toast.LENGTH_SHORT).show();


            }

        }

        // Camera result: the camera app wrote its image to the temp file, so only resultCode
        // decides whether there is anything to read.
        if (requestCode == 1) {
            try {
                // On cancel, pickerState is reset so back leaves without the save prompt, and the
                // preview keeps its previous image.
                if (resultCode != RESULT_OK) {
                    pickerState = 1;
                    return;
                }
                File f = getTempPhotoFile();
                long fileSize = f.length() / 1024;
                if (fileSize <= 9001) {
                    try {
                        photoIdView.setImageBitmap(decodeSampledBitmap(f));
                        imageChanged = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle(" Student PhotoId");
                    builder.setMessage("Image should be less than or equal to 9 MB.");
                    builder.setPositiveButton("OK", new GalleryPhotoSizeCancelListener());
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            } catch (Exception e) {
                pickerState = 1;
                Toast.makeText(this, "You haven't selected your display pic", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * While pickerState is 0, asks whether to save before leaving. Both answers set pickerState to
     * 1 first; without that, the nested onBackPressed call would show the dialog again.
     */
    @Override
    public void onBackPressed() {
        if (pickerState == 1) {
            super.onBackPressed();
        } else {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            pickerState = 1;
                            savePhoto();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            pickerState = 1;
                            // pickerState is now 1, so this call takes the super path and closes
                            // the activity without saving.
                            onBackPressed();
                            break;
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be dismissed, so the user must answer Yes or No, and those buttons
            // are the only way out of the prompt.
            builder.setCancelable(false);
            builder.setMessage("Do you want to save the picture").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_photo_id);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_update_photo_id);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle("Photo ID Proof");

        // Without camera permission, the request is made with code 1 and none of the views,
        // listeners or image loading below are set up.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        } else {


            photoFileName = getIntent().getStringExtra("photoKey");

            // A non-empty ApiEndpoints.appVersion, set by savePhoto, replaces the name passed in
            // the extra.
            if (ApiEndpoints.appVersion.length() > 0) {
                String photoIdName = ApiEndpoints.appVersion;
                if (photoIdName != null)
                    photoFileName = photoIdName;
            }

            clickPhotoView = (ImageView) findViewById(R.id.click_photoid_pic);
            photoIdView = (ImageView) findViewById(R.id.photo_id_inside);
            rootLayout = (LinearLayout) findViewById(R.id.linearLayout);

            // The same photoIdEditable flag controls the save menu in onCreateOptionsMenu.
            if (AccountManageFragment.photoIdEditable) {
                clickPhotoView.setVisibility(View.VISIBLE);
            } else {
                clickPhotoView.setVisibility(View.GONE);
            }
            // DatabaseHelper.getInstance is called with this context before the static getUser
            // reads the user map.
            DatabaseHelper.getInstance(this);
            HashMap<String, String> user = DatabaseHelper.getUser();
            userId = user.get("uid");
            // Starts at 1, so leaving before anything is picked needs no prompt.
            pickerState = 1;

            try {
                File f = new File(AppStorage.getImagesFolderPath(), photoFileName);
                if (f.exists()) {
                    FileInputStream fis = new FileInputStream(f);
                    // The stored image is decoded at full resolution, whereas new picks go through
                    // decodeSampledBitmap.
                    Bitmap b = BitmapFactory.decodeStream(fis);
                    fis.close();
                    photoIdView.setImageBitmap(b);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            clickPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chooser layout is inflated by show(), so its gallery and cam views can
                    // be found only after that call.
                    AlertDialog dialog = new AlertDialog.Builder(UpdatePhotoId.this).setView(R.layout.dialogforpic).setCancelable(true).show();

                    View gallery = dialog.findViewById(R.id.gallery);
                    View camera = dialog.findViewById(R.id.cam);


                    gallery.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Set before the picker starts, so a back press after a pick asks to
                            // save.
                            pickerState = 0;
                            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            try {
                                startActivityForResult(intent, 0);
                            } catch (ActivityNotFoundException e) {
                                ViewUtils2.showToast(UpdatePhotoId.this, "No gallery app found");
                            }
                            dialog.dismiss();
                        }
                    });
                    camera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                pickerState = 0;
                                Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                    callCameraApplicationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                // Deletes any earlier capture, so a leftover file from a previous
                                // session is not read back as the new photo.
                                File f = new File(AppStorage.getImagesFolderPath(), userId + "image.jpeg");
                                if (f.exists()) {
                                    f.delete();
                                }

                                // The camera app gets a content URI for the temp file. The
                                // FileProvider authority is the package name followed by
                                // ".provider".
                                Uri outPut = FileProvider.getUriForFile(UpdatePhotoId.this, getApplicationContext().getPackageName() + ".provider", getTempPhotoFile());
                                callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, outPut);

                                // If no camera app resolves, nothing launches, but the dialog is
                                // still dismissed and pickerState stays 0.
                                if (callCameraApplicationIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivityForResult(callCameraApplicationIntent, 1);
                                }
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                dialog.dismiss();
                                Toast.makeText(UpdatePhotoId.this, "Unable to open camera", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });

            photoIdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File f = new File(AppStorage.getImagesFolderPath(), photoFileName);
                    // On API 23 and below, the stored file is broadcast for media scanning and
                    // opened through ACTION_VIEW with its file URI. Newer versions go through
                    // PdfHelper.openImage.
                    if (Build.VERSION.SDK_INT <= 23) {
                        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        Uri contentUri = Uri.fromFile(new File(f.getAbsolutePath()));
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        viewIntent.setDataAndType(Uri.parse(contentUri + ""), "image/*");
                        startActivity(viewIntent);
                    } else {
                        PdfHelper.openImage(new File(f.getAbsolutePath()), UpdatePhotoId.this);
                    }
                }
            });
        }
    }

    /**
     * The save menu item exists only when the photo ID is editable.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (AccountManageFragment.photoIdEditable) {
            getMenuInflater().inflate(R.menu.menu_save_changes, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_changes) {
            if (AccountManageFragment.photoIdEditable) {
                // Without a new image, the snackbar reports an existing upload if a file name is
                // known; otherwise a toast asks the user to choose an image.
                if (imageChanged) {
                    pickerState = 1;
                    savePhoto();
                } else {
                    if (photoFileName != null && !photoFileName.isEmpty()) {
                        Snackbar.make(rootLayout, "Already Uploaded ", Snackbar.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Select image to upload", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.reason_for_uneditable), Toast.LENGTH_LONG).show();
            }
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * On a camera grant, the activity finishes and restarts with the same intent, so onCreate runs
     * its setup. A denial, or an empty result from a cancelled request, leaves the screen without
     * views or listeners.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    finish();
                    startActivity(getIntent());
                }
                return;
            }
        }
    }
}
