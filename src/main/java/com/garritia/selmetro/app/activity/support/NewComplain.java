/*
 * Collects a complaint (a category from a spinner, text, and an optional photo) and sends it to
 * the server. onCreate loads the categories from the launching intent, reads the upload size
 * limit, and wires the buttons to onClick. The camera icon opens a gallery or camera chooser, and
 * onActivityResult then shows the picked or captured image. Submit checks the input. With an
 * image, it re-encodes the bitmap to a JPEG file, checks it against the limit and starts an
 * upload. Without one, it posts the complaint straight away. submitComplaint posts after an
 * upload, and onComplaintResponse reads the server's reply.
 */
package com.garritia.selmetro.app.activity.support;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garritia.selmetro.app.R;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.complaint.ClickActionListener;
import app.complaint.ClickRouterListener;
import app.listeners2.DialogActionListener;
import app.player.util.DialogButtonListener;
import app.player.listeners.ActionClickListener;
import app.network.RemoteRequestTask;
import app.dialog.LoadingDialog;
import app.storage.AppStorage;
import app.transfer.UploadManager;
import widgets.ViewUtils2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewComplain extends AppCompatActivity implements View.OnClickListener {

    public ImageView selectedImage;
    /**
     * The placeholder also works as a marker for "no category chosen". The submit check compares
     * against this exact text.
     */
    public String complaintType = "Select Complaint Type";
    public EditText complainText;
    public Button submitButton;
    public LoadingDialog progressDialog;
    /**
     * userId is used in both image file names. maxUploadSize is a byte count kept as a string and
     * read with Long.parseLong wherever it is used.
     */
    public String userId = "", maxUploadSize;

    /**
     * Static, so every instance shares it. onCreate resets it to false each time the screen is
     * created.
     */
    public static boolean uploadInProgress;
    /**
     * Set only after an image has been decoded and shown. It decides whether submit takes the
     * upload path.
     */
    public boolean imageSelected = false;

    /**
     * Expects a body of the form {"response":{"msg":...}}. The progress dialog is dismissed first,
     * so it closes even when parsing fails.
     */
    public final void onComplaintResponse(String response) {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            JSONObject result = new JSONObject(response).getJSONObject("response");
            // optString gives "" for a missing msg, which matches neither branch, so nothing is
            // shown.
            String msg = result.optString("msg");
            if (msg.equalsIgnoreCase("Success")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewComplain.this);
                builder.setTitle("Complaint");
                builder.setMessage("Your complaint is registered successfully");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogActionListener(1, this));
                builder.create().show();
            } else if (msg.equalsIgnoreCase("Failure")) {
                Toast.makeText(NewComplain.this, "Failure in Submission", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is fixed per user, so each new capture replaces the last one. onActivityResult code
     * 1 reads this same path back.
     */
    public final File getCaptureFile() {
        String fileName = userId + "image.jpeg";
        return new File(AppStorage.getImagesFolderPath(), fileName);
    }


    /**
     * Decodes in two passes. The first pass reads only the dimensions. The second decodes with a
     * sample size chosen so the larger side comes out at roughly 1000 pixels or less.
     */
    public final Bitmap decodeSampledBitmap(File imageFile) throws IOException {
        long fileSize = imageFile.length();
        ViewUtils2.formatFileSize(fileSize);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;

        InputStream in = new FileInputStream(imageFile);
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        // Scale is 2 raised to ceil(log2(largest side / 1000)). A largest side of 1500 gives
        // ceil(0.585) = 1, so 2. A side of 3000 gives ceil(1.585) = 2, so 4.
        int scale = 1;
        if (options.outHeight > 1000 || options.outWidth > 1000) {
            scale = (int) Math.pow(2.0, (int) Math.ceil(Math.log(
                    1000.0 / Math.max(options.outHeight, options.outWidth))
                    / Math.log(0.5)));
        }
        // A largest side of 5000 gives ceil(2.32) = 3, so 8, which this step lowers to 6.
        if (scale > 4) {
            scale = scale - 2;
        }
        final BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inSampleSize = scale;

        // A fresh stream is opened because the bounds pass has already read through the first one.
        InputStream in2 = new FileInputStream(imageFile);
        Bitmap sampledBitmap = BitmapFactory.decodeStream(in2, null, bmOptions);
        in2.close();
        return sampledBitmap;
    }

    /**
     * Files of 300 KB or less are decoded at full size. Larger ones go through
     * decodeSampledBitmap. A 301 KB file counts as larger because the size is divided down to
     * whole kilobytes.
     */
    public final void showSelectedImage(File imageFile) {
        try {
            Bitmap bm;
            long fileSizeInKB = imageFile.length() / 1024;
            if (fileSizeInKB <= 300) {
                InputStream in = new FileInputStream(imageFile);
                bm = BitmapFactory.decodeStream(in);
                in.close();
            } else
                bm = decodeSampledBitmap(imageFile);

            selectedImage.setVisibility(View.VISIBLE);
            selectedImage.setImageBitmap(bm);
            // If decoding throws, this line is never reached, so imageSelected and the preview
            // stay as they were.
            imageSelected = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * uploadStatus reports whether the image upload succeeded. Only on success is the complaint
     * posted, carrying the uploaded file's name. Otherwise the dialog is closed and a retry alert
     * is shown.
     */
    public final void submitComplaint(String imageName, boolean uploadStatus) {
        try {
            if (uploadStatus) {
                JSONObject jo = new JSONObject();
                jo.put("file_name", imageName);
                jo.put("category", complaintType);
                jo.put("complain_text", complainText.getText());
                jo.put("op", "submit_complain");
                new RemoteRequestTask(this, "postComplain", Boolean.FALSE, Boolean.FALSE, "Submitting...").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jo.toString());
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                showAlert("Failure in Submission", "Try Again");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showAlert(String header, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewComplain.this);
        builder.setTitle(header);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogButtonListener(4));
        AlertDialog myAlert = builder.create();
        myAlert.show();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is consulted only for code 1. Code 0 resolves a picked content URI, and code 1
        // reads the capture file.
        switch (requestCode) {
            // Gallery pick. The content URI is turned into a file path through the MediaStore DATA
            // column, and the toast is shown when no path comes back.
            case 0: {
                Uri selectedImageUri = null;
                String filePath = null;
                if (data != null) {
                    selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        String selectedImagePath;
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        ContentResolver cr = getContentResolver();
                        Cursor cursor = cr.query(selectedImageUri, filePathColumn,
                                null, null, null);
                        if (cursor != null) {
                            // Only the first row is read. The path comes from its DATA column.
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            selectedImagePath = cursor.getString(columnIndex);
                            cursor.close();
                            filePath = selectedImagePath;
                        }
                    }
                }
                if (filePath != null)
                    showSelectedImage(new File(filePath));
                else
                    ViewUtils2.showToast(this, getString(R.string.image_not_selected));
            }
            break;
            case 1: {
                File camFile = getCaptureFile();
                // A capture counts only when the camera returned OK and the file holds more than
                // one byte.
                if (resultCode == RESULT_OK && camFile.length() > 1) {
                    showSelectedImage(camFile);
                } else {
                    ViewUtils2.showToast(this, getString(R.string.image_not_selected));
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                onBackPressed();
                break;
            case R.id.imageview_camera:
                AppCompatDialog dialog = new AlertDialog.Builder(this)
                        .setView(R.layout.dialogforpic)
                        .setCancelable(true)
                        .show();
                // These views are looked up on the dialog after show(), since the layout is
                // inflated by then. The null checks keep a layout without them from throwing.
                View gallery = dialog.findViewById(R.id.gallery);
                View cam = dialog.findViewById(R.id.cam);
                if (gallery != null) {
                    gallery.setOnClickListener(new ClickActionListener(0, this, dialog));
                }
                if (cam != null) {
                    cam.setOnClickListener(new ClickRouterListener(0, this, dialog));
                }
                break;
            case R.id.submit_button:
                String imageName = "";
                if (imageSelected) {
                    // The name is built from the user id and the current time in milliseconds, so
                    // user "u7" at time 123 gives "u7_123.jpeg". An empty name later means no
                    // image.
                    imageName = userId + "_" + System.currentTimeMillis() + ".jpeg";
                }
                String complaintText = complainText.getText().toString().trim();
                // Both a real category and non-blank text are needed. Whitespace-only text counts
                // as empty.
                if (!complaintType.equals("Select Complaint Type") && !complaintText.equals("")) {
                    if (!imageName.equals("")) {

                        LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(this);
                        builder.indeterminate = false;
                        builder.cancelable = false;
                        builder.message = "Submitting..";
                        builder.title = "Complaint";
                        builder.prepare();
                        // The dialog is built before any file work so every failure branch below
                        // can dismiss it.
                        progressDialog = builder.build();

                        BufferedOutputStream bos;
                        try {
                            // The bitmap is taken from the ImageView, so it is the possibly
                            // downsampled preview. It is then written out as a JPEG at quality
                            // 100.
                            Bitmap selectedImageBitmap = ((BitmapDrawable) selectedImage.getDrawable()).getBitmap();
                            File compressedFile = new File(AppStorage.getImagesFolderPath(), imageName);
                            if (!compressedFile.exists()) {
                                compressedFile.createNewFile();
                            }
                            FileOutputStream fos = new FileOutputStream(compressedFile);
                            bos = new BufferedOutputStream(fos);
                            selectedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            bos.flush();
                            bos.close();
                            String compressedImagePath = compressedFile.getAbsolutePath();
                            long fileSize = compressedFile.length();
                            ViewUtils2.formatFileSize(fileSize);

                            // With a limit of "500000", a file of exactly 500000 bytes is
                            // rejected. A non-numeric limit throws here, and the catch below shows
                            // the failure alert.
                            if (maxUploadSize != null && (compressedFile.length() >= Long.parseLong(maxUploadSize))) {
                                String snackbarMsg = getString(R.string.image_size_allowed) + " " + ViewUtils2.formatFileSize(Long.parseLong(maxUploadSize));
                                ViewUtils2.showSnackbar(submitButton, snackbarMsg, "OK");
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            } else {
                                // The file is uploaded under complainFolder plus the same
                                // imageName, which is the name later sent as file_name.
                                UploadManager.startUpload(this, 2, compressedImagePath,
                                        (String) DatabaseHelper.getUser().get("uid"), ApiEndpoints.complainFolder + imageName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            showAlert("Failure in Submission", "Try Again");
                        }

                    } else {
                        // Without an image, the complaint is posted directly with an empty
                        // file_name.
                        JSONObject jo = new JSONObject();
                        try {
                            String opt = complainText.getText().toString();
                            jo.put("file_name", imageName);
                            jo.put("category", complaintType);
                            jo.put("complain_text", opt);
                            jo.put("op", "submit_complain");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        new RemoteRequestTask(this, "postComplain", Boolean.TRUE, Boolean.FALSE, "Submitting...").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jo.toString());
                    }
                } else {
                    // Picks the alert for what is missing: both, only the text, or only the
                    // category.
                    if (complaintType.equals("Select Complaint Type") && complaintText.equals("")) {
                        showAlert("New Complaint", "Select Complaint Type And Write your Complaint");
                    } else if (complaintText.equals("")) {
                        showAlert("New Complaint", "Write your Complaint");
                    } else if (complaintType.equals("Select Complaint Type")) {
                        showAlert("New Complaint", "Select Complaint Type");
                    }
                }
                break;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_new_complain);

        // Keeps the keyboard from opening on its own when the screen starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Toolbar toolbar = findViewById(R.id.toolbar_student_complain);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("New Complaint");
        }
        toolbar.setNavigationOnClickListener(new ActionClickListener(7, this));

        // The literal string "null" is treated like a missing value, so no limit is set and no
        // limit message is shown.
        if (ApiEndpoints.maxImageBytes != null && !ApiEndpoints.maxImageBytes.equals("null")) {
            this.maxUploadSize = ApiEndpoints.maxImageBytes;
        }

        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // Asks for camera access up front with request code 1, before the user has chosen the
        // camera.
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }

        submitButton = findViewById(R.id.submit_button);
        selectedImage = findViewById(R.id.image_selected);
        TextView tvUploadLimitMsg = findViewById(R.id.tvUploadLimitMsg);
        Spinner spinnerMyLearning = findViewById(R.id.spinner_complain_type);
        complainText = findViewById(R.id.complain_text);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.imageview_camera).setOnClickListener(this);
        findViewById(R.id.upload_text).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        selectedImage.setOnClickListener(this);
        complainText.setOnClickListener(this);

        // The limit message is shown only when a limit was set.
        if (maxUploadSize != null)
            tvUploadLimitMsg.setText("(Max.Image Size " + ViewUtils2.formatFileSize(Long.parseLong(maxUploadSize)) + ")");

        NewComplain.uploadInProgress = false;
        // The launching intent must carry "complaint_types" as a list of strings. Each entry is
        // cast to String below.
        ArrayList complaintCategories = (ArrayList) getIntent().getSerializableExtra("complaint_types");
        userId = (String) DatabaseHelper.getUser().get("uid");

        String[] categories = new String[complaintCategories.size()];
        for (int i = 0; i < complaintCategories.size(); i++) {
            categories[i] = (String) complaintCategories.get(i);
        }
        ArrayAdapter<String> adapterMyLearning = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categories);
        adapterMyLearning.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMyLearning.setAdapter(adapterMyLearning);
        // complaintType keeps its placeholder until the listener reports a selection. A category
        // whose text equals the placeholder would also count as unselected.
        spinnerMyLearning.setSelection(0);
        spinnerMyLearning.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                complaintType = parent.getItemAtPosition(position).toString();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

}
