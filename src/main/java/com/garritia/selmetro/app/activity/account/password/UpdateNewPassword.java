/*
 * Screen where the signed-in user sets a new password, entering the old one when the account
 * already has a password. onCreate reads the hasPassword intent extra and the stored user's email,
 * shows the old-password field only for "true", and validates the fields when Save is tapped.
 * Valid input starts a PasswordUpdateTask, which MD5-hashes the passwords to hex in the
 * background, sends them with the email and device details in one request, and turns the JSON
 * reply into a dialog or toast. The task reads the activity's email and hasPassword fields, so
 * onCreate must set both before any task runs.
 */
package com.garritia.selmetro.app.activity.account.password;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garritia.selmetro.app.R;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.ui.compose.NetworkClient;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog.ProgressDialogBuilder;

public class UpdateNewPassword extends AppCompatActivity {

    public EditText newPasswordInput, confirmPasswordInput, oldPasswordInput;
    public TextInputLayout oldPasswordLayout, newPasswordLayout, confirmPasswordLayout;
    public Button saveButton;
    public String email;
    /**
     * Compared with "true" and "false" only; onCreate overwrites this default with the intent
     * extra.
     */
    public String hasPassword = "";
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_password);

        //region Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_update_password);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle("Change Password");
        //endregion

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        newPasswordInput = (EditText) findViewById(R.id.newPasswordSet);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_new);
        saveButton = (Button) findViewById(R.id.save_button);
        oldPasswordLayout = (TextInputLayout) findViewById(R.id.input_layout_old);
        oldPasswordInput = (EditText) findViewById(R.id.old_password);
        newPasswordLayout = (TextInputLayout) findViewById(R.id.input_layout_new);
        confirmPasswordLayout = (TextInputLayout) findViewById(R.id.input_layout_confirm);

        // The caller must supply this extra, since equals is called on it below and in the task.
        hasPassword = getIntent().getStringExtra("hasPassword");

        // The returned instance is discarded; the call is made before the static getUser lookup
        // that supplies the email.
        DatabaseHelper.getInstance(getApplicationContext());
        // Read once here; every PasswordUpdateTask uses this value in its request.
        email = (String) DatabaseHelper.getUser().get("email");
        // Only the exact string "true" shows the old-password field; any other value hides it.
        if (hasPassword.equals("true")) {
            oldPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            oldPasswordLayout.setVisibility(View.GONE);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All errors are cleared first so messages from an earlier tap do not linger when
                // the input is now valid.
                oldPasswordLayout.setErrorEnabled(false);
                newPasswordLayout.setErrorEnabled(false);
                confirmPasswordLayout.setErrorEnabled(false);

                String password = newPasswordInput.getText().toString();
                String confirmPassword = confirmPasswordInput.getText().toString();
                String oldPassword = oldPasswordInput.getText().toString();
                // These two checks only mark errors; whether a request is sent is decided by the
                // chain below.
                if (oldPassword.isEmpty()) {
                    oldPasswordLayout.setErrorEnabled(true);
                    oldPasswordLayout.setError("Enter old password");
                } else {
                    oldPasswordLayout.setErrorEnabled(false);
                }
                if (password.isEmpty()) {
                    newPasswordLayout.setErrorEnabled(true);
                    newPasswordLayout.setError("Enter New Password");
                } else {
                    newPasswordLayout.setErrorEnabled(false);
                }
                // A request needs a non-empty new password equal to its confirmation. Example:
                // "abc" against "abd" sets the confirm error and sends nothing; both empty sends
                // nothing and shows only the new-password error from above.
                if(password.isEmpty() || password.length() < 1 || !password.equals(confirmPassword)) {
                    if(!password.equals(confirmPassword)) {
                        confirmPasswordLayout.setErrorEnabled(true);
                        confirmPasswordLayout.setError("Confirm Password Should be Same");
                    }
                } else if(hasPassword.equals("false")) {
                    new PasswordUpdateTask(getApplicationContext()).execute(password);
                } else if(!oldPassword.isEmpty()) {
                    new PasswordUpdateTask(getApplicationContext()).execute(password, oldPassword);
                } else {
                    oldPasswordLayout.setErrorEnabled(true);
                    oldPasswordLayout.setError("Enter old password");
                }
            }
        });
    }

    /**
     * Sends the password change off the main thread and reports the server's reply on it; execute
     * takes the new password first and, for accounts that have a password, the old one second.
     */
    public final class PasswordUpdateTask extends AsyncTask<String, Void, String> {
        public String newPassword, oldPassword;
        public LoadingDialog progressDialog;

        /**
         * Set from the caller, which passes the application context; used only for the toasts.
         */
        public Context context;

        // Outer activity, used by the dialog listeners of this task
        final UpdateNewPassword updateNewPassword = UpdateNewPassword.this;

        public PasswordUpdateTask(Context context) {
            this.context = context;
        }
        @Override
        public final void onPreExecute() {
            // The dialog is built on the activity, not the stored application context, because a
            // dialog needs an activity window.
            ProgressDialogBuilder progressbuilder = new ProgressDialogBuilder(UpdateNewPassword.this);

            progressbuilder.cancelable = false;
            progressbuilder.canceledOnTouchOutside = false;
            progressbuilder.message = "Updating...";
            progressbuilder.prepare();

            // Kept so onPostExecute can dismiss it when the request ends.
            progressDialog = progressbuilder.build();

        }

        @Override
        public final String doInBackground(String... arg0) {

            newPassword = arg0[0];


            String responseText, encryptData, oldPasswordData = "";
            // Branches on the outer activity's flag, so the argument count must match what the
            // click handler passed.
            if (hasPassword.equals("true")) {
                oldPassword = arg0[1];
                MessageDigest md = null;
                try {
                    md = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                md.update(oldPassword.getBytes());
                byte[] digest = md.digest();
                StringBuffer sb = new StringBuffer();
                // Each byte becomes two lowercase hex digits; masking with 0xff keeps negative
                // bytes from sign-extending, so -1 gives "ff" and 10 gives "0a", and the 16-byte
                // MD5 digest yields 32 characters.
                for (byte b : digest) {
                    sb.append(String.format("%02x", b & 0xff));
                }
                oldPasswordData = sb.toString();
            }
            try {
                final MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(newPassword.getBytes());
                final byte[] digest = md.digest();
                final StringBuffer sb = new StringBuffer();
                for (final byte b : digest) {
                    sb.append(String.format("%02x", b & 0xff));
                }
                encryptData = sb.toString();

                // Parameters are appended to updateUrl as a query string; the email is
                // URL-encoded, while the hex digests need no encoding since they hold only 0-9 and
                // a-f.
                responseText = ApiEndpoints.updateUrl + "email=" + URLEncoder.encode(email) + "&password=" + encryptData
                        + "&device_id=" + ApiEndpoints.userToken + "&version=109"
                        + "&fcm_token=" + FirebaseInstanceId.getInstance().getToken() + "&api_level=" + Build.VERSION.SDK + "&calling_from=update_password";
                if (hasPassword.equals("true")) {
                    // Added only for accounts that already have a password, whose old hash the
                    // request carries.
                    responseText += "&old_password=" + oldPasswordData;
                }
                return NetworkClient.request(1, responseText, Boolean.TRUE);
            } catch (Exception ee) {
                ee.printStackTrace();
                // The literal "exception" is not valid JSON, so onPostExecute fails to parse it
                // and shows the generic toast from its catch block.
                return "exception";
            }
        }


        @Override
        public final void onPostExecute(String response1)

        {
            try {
                // Checked because the dialog may not exist or may already be closed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An empty reply gets its own toast; any other text must be JSON holding a nested
                // "response" object.
                if (response1.equals("")) {
                    Toast.makeText(context, "No JSON String Found", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject response = new JSONObject(response1);
                    response = response.getJSONObject("response");
                    // Success is judged by msg equal to "Success"; otherwise status "false" shows
                    // msg in a dialog, and anything else a generic toast. Example:
                    // {"response":{"msg":"Wrong old password","status":"false"}} shows "Wrong old
                    // password".
                    if (response.get("msg").equals("Success")) {

                        // Not cancelable, so only the OK button closes it, and its listener sets
                        // the result and leaves the screen.
                        new AlertDialog.Builder(UpdateNewPassword.this).setMessage("Successfully Updated")
                                .setTitle("Password").setCancelable(false)
                                .setPositiveButton(android.R.string.ok, new PasswordUpdatedListener(this)).show();

                    } else if ((response.getString("status")).equals("false")) {
                        new AlertDialog.Builder(UpdateNewPassword.this).setMessage(response.getString("msg"))
                                .setTitle("Password")
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, new DialogDismissListener()).show();
                    } else
                        Toast.makeText(context, "There was some problem. Please try again.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Malformed JSON or a missing "response", "msg" or "status" key lands here and
                // shows the same generic toast.
                e.printStackTrace();
                Toast.makeText(context, "There was some problem. Please try again.", Toast.LENGTH_SHORT).show();
            }


        }

    }

}
