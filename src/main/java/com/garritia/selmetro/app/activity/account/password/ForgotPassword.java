/*
 * Runs a three-step password reset screen: request a verification code for an email address, check
 * the code the user types, then send a new password. Each step sits on its own card.
 * setOtpStepEnabled and setPasswordStepEnabled dim and lock cards so only the current step can be
 * used, and a server reply whose response.msg is "Success" unlocks the next step. Code requests
 * and the password update run in inner AsyncTask classes, while code checks go through
 * ApiResponseTask and come back in onFilterSelected. The steps share emailStr from the last send,
 * otpStr from the last verify, sendOtp and otpAttempts.
 */
package com.garritia.selmetro.app.activity.account.password;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import app.auth.AnimationUtils2;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import callbacks2.FilterCallback;
import app.dialog.LoadingDialog;
import app.ui.compose.NetworkClient;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import app.network.ApiResponseTask;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity implements FilterCallback {

    public Button btnSubmit2, btnVerify, btnUpdate; //send otp button, verify button, update password button
    /**
     * Set to true by OtpRequestTask once a code has been requested; btnVerify's handler will not
     * send a compare request while this is false.
     */
    public boolean sendOtp=false; //otp status bit, to show process of verification
    public int errColor= Color.argb(255,255,189,195);
    public int okColor=Color.argb(255,255,255,255);
    /**
     * Static so that PasswordVisibilityListener, a separate class, can reach etPassword; onCreate
     * assigns all three and onDestroy clears them.
     */
    public static EditText etEmail, etOtp, etPassword;
    /**
     * emailStr holds the address from the last send or resend and is what UpdatePasswordTask
     * posts, even if the email field changes later; otpStr holds the code from the last verify
     * press and is sent again with the new password.
     */
    public String emailStr, otp, otpStr, newPasswordStr;
    public LoadingDialog progressDialog;
    public LoadingDialog.ProgressDialogBuilder progressDialogBuilder;
    public CardView card1, card2, card3;
    public CheckBox cb;

    public TextInputLayout inputOTP;

    public Button btnResendOtp;
    /**
     * Count of wrong codes since the last resend; onOtpAttemptFailed gives up at 3, and a resend
     * sets it back to 0.
     */
    public int otpAttempts=0;
    /**
     * Records one wrong code and shows how many tries remain; called from onFilterSelected
     * whenever the compare reply is not "Success".
     */
    public final void onOtpAttemptFailed() {
        // Pre-increment, so the count goes up before the subtraction: the first failure shows "2
        // attempt left", the second "1", the third "0".
        String remainingAttemptsStr = String.valueOf(3 - ++otpAttempts);
        inputOTP.setError("Incorrect verification code : "+remainingAttemptsStr+" attempt left");
        // On the third failure a dialog with no cancel option is shown, and its OK button leaves
        // the screen through onBackPressed.
        if(otpAttempts==3) {
            new AlertDialog.Builder(ForgotPassword.this)
                    .setMessage("Exceeded number of attempts. Verification code no longer valid.")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    })
                    .show();
        }
    }
    /**
     * Locks or unlocks the code-entry card: half opacity and disabled verify, resend and input
     * when off. onCreate turns it off, OtpRequestTask turns it on after a successful send, and
     * onFilterSelected turns it off again once the code is accepted.
     */
    public final void setOtpStepEnabled(boolean enabled) {
        if(enabled) {
            card2.setAlpha(1);
        }
        else {
            card2.setAlpha(0.5f);
        }
        card2.setActivated(enabled);
        btnVerify.setEnabled(enabled);
        etOtp.setEnabled(enabled);
        btnResendOtp.setEnabled(enabled);
    }
    /**
     * Locks or unlocks the new-password card in the same way, including the show-password
     * checkbox; it is only switched on after the server accepts the code.
     */
    public final void setPasswordStepEnabled(boolean enabled) {
        if(enabled) {
            card3.setAlpha(1);
        }
        else {
            card3.setAlpha(0.5f);
        }
        card3.setActivated(enabled);
        btnUpdate.setEnabled(enabled);
        etPassword.setEnabled(enabled);
        cb.setEnabled(enabled);
    }
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the main layout fails to inflate, a fallback layout is used instead; every
        // findViewById below runs against whichever layout was set.
        try {
            setContentView(R.layout.activity_forgot_password);
        } catch(InflateException e) {
            e.printStackTrace();
            setContentView(R.layout.content_forgot_password_inflate_issue);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_forgot_password);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//resize the layout when the soft keyboard is shown

        // One shared builder for the send and resend dialogs; each button press builds a fresh
        // LoadingDialog from it, which OtpRequestTask.onPostExecute later dismisses.
        progressDialogBuilder = new LoadingDialog.ProgressDialogBuilder(ForgotPassword.this);
        progressDialogBuilder.title = "Sending verification code";
        progressDialogBuilder.prepare();
        progressDialogBuilder.message = "Please check your mail...";
        progressDialogBuilder.cancelable = false;
        progressDialogBuilder.canceledOnTouchOutside = false;

        card1 = (CardView) findViewById(R.id.card1);
        card2 = (CardView) findViewById(R.id.card2);
        card3 = (CardView) findViewById(R.id.card3);
        btnSubmit2 = (Button) findViewById(R.id.sendOTP);
        btnVerify = (Button) findViewById(R.id.verify);
        btnUpdate = (Button) findViewById(R.id.updatePassword);
        etEmail=(EditText) findViewById(R.id.email);
        etOtp=(EditText) findViewById(R.id.otp);
        etPassword=(EditText) findViewById(R.id.newPassword);
        cb=(CheckBox) findViewById(R.id.cb);
        inputOTP = (TextInputLayout) findViewById(R.id.input_forgot_enter_otp);

        btnResendOtp = (Button) findViewById(R.id.forgot_resend_otp);

        etEmail.addTextChangedListener(new MyTextWatcher(etEmail));
        etOtp.addTextChangedListener(new MyTextWatcher(etOtp));
        etPassword.addTextChangedListener(new MyTextWatcher(etPassword));

        // Whitespace typed or pasted into the email field is rejected before it reaches the text.
        WhitespaceInputFilter whitespaceInputFilter = new WhitespaceInputFilter();
        etEmail.setFilters(new InputFilter[]{whitespaceInputFilter});
        // Pressing Enter in a field acts like pressing that step's button. The click fires only on
        // key-down, but both the down and up events return true, so Enter is consumed and one
        // press gives one click.
        etEmail.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        btnSubmit2.callOnClick();
                    }
                    return true;
                }
                return false;
            }
        });
        etOtp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        btnVerify.callOnClick();
                    }
                    return true;
                }
                return false;
            }
        });
        etPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        btnUpdate.callOnClick();
                    }
                    return true;
                }
                return false;
            }
        });

        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        cb.setOnCheckedChangeListener(new PasswordVisibilityListener());
        // Both later steps start locked, so only the email card is usable until a code has been
        // sent.
        setOtpStepEnabled(false);
        setPasswordStepEnabled(false);

        //Resend otp
        btnResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Resend checks the address the same way as the first send, and also restarts the
                // attempt count and clears the code-field error.
                if(ConnectivityReceiver.isConnected()) {
                    emailStr = etEmail.getText().toString();
                    if (emailStr.contains("@") && emailStr.contains(".")) {
                        otpAttempts = 0;
                        inputOTP.setErrorEnabled(false);
                        etEmail.setBackgroundColor(Color.WHITE);
                        progressDialog = new LoadingDialog(progressDialogBuilder);
                        progressDialog.show();
                        int random = (int) (Math.random() * 9000.0) + 1000;
                        otp = String.valueOf(random);
                        OtpRequestTask obj = new OtpRequestTask(getApplicationContext());
                        obj.execute(new String[]{emailStr, otp});
                    }
                    else {
                        etEmail.setBackgroundColor(errColor);
                        Toast.makeText(getApplicationContext(),"Please enter a valid email address. ",Toast.LENGTH_SHORT).show();
                        AnimationUtils2.animateTextColor(etEmail,errColor,okColor);
                    }
                }
                else {
                    new AlertDialog.Builder(ForgotPassword.this)
                            .setMessage(R.string.no_internet_connection)
                            .setPositiveButton(android.R.string.ok, new ResendOtpNoInternetListener())
                            .show();
                }
            }
        });

        //Sending otp
        btnSubmit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // First send: on a valid address, shows the progress dialog and starts
                // OtpRequestTask; step 1 stays editable until the server replies "Success".
                if(ConnectivityReceiver.isConnected()) {
                    emailStr = etEmail.getText().toString();
                    if (emailStr.contains("@") && emailStr.contains(".")) {
                        etEmail.setBackgroundColor(Color.WHITE);
                        ForgotPassword.this.progressDialog = new LoadingDialog(progressDialogBuilder);
                        progressDialog.show();
                        int random = (int) (Math.random() * 9000.0) + 1000;
                        otp = String.valueOf(random);
                        OtpRequestTask obj = new OtpRequestTask(getApplicationContext());
                        obj.execute(new String[]{emailStr, otp});
                    }
                    else {
                        etEmail.setBackgroundColor(errColor);
                        Toast.makeText(getApplicationContext(),"Please enter a valid email address. ",Toast.LENGTH_SHORT).show();
                        AnimationUtils2.animateTextColor(etEmail,errColor,okColor);
                    }
                }
                else {
                    new AlertDialog.Builder(ForgotPassword.this)
                            .setMessage(R.string.no_internet_connection)
                            .setPositiveButton(android.R.string.ok, new SendOtpNoInternetListener())
                            .show();
                }
            }
        });

        //Verify the otp and changing the layout
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sends the typed code to the server with process=compare_otp. The
                // "otp_processing" tag passed as the second argument is the resultCode that
                // onFilterSelected checks for.
                if(ConnectivityReceiver.isConnected()) {
                    otpStr = etOtp.getText().toString();
                    String originalOTP = ForgotPassword.this.otp;
                    String enteredOtp = otpStr;
                    // Both guards must pass: a code must have been requested (sendOtp), and the
                    // field must not be empty; otherwise only a toast is shown.
                    if (ForgotPassword.this.sendOtp) {
                        if (!enteredOtp.equals("")) {
                            ApiResponseTask o=new ApiResponseTask("Verifying...");
                            // The activity is passed as resultCallback, which is how the compare
                            // reply reaches onFilterSelected.
                            o.context=ForgotPassword.this;
                            o.resultCallback=ForgotPassword.this;
                            // The email is read again from the field, trimmed and URL-encoded; the
                            // code is added to the URL as typed.
                            o.execute(new String[]{ApiEndpoints.forgotPassKeyUrl + "email=" + URLEncoder.encode(etEmail.getText().toString().trim()) + "&process=compare_otp&otp=" + otpStr, "otp_processing"});
                        }else{
                            Toast.makeText(ForgotPassword.this,"Enter valid verification code",Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(getApplicationContext(),"Send verification code before verifying",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    new AlertDialog.Builder(ForgotPassword.this)
                            .setMessage(R.string.no_internet_connection)
                            .setPositiveButton(android.R.string.ok, new VerifyNoInternetListener())
                            .show();
                }
            }
        });


        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sends the new password together with emailStr and the otpStr saved at verify
                // time. An empty password only shows an alert and nothing is sent.
                if(ConnectivityReceiver.isConnected()) {
                    newPasswordStr = etPassword.getText().toString();
                    if (newPasswordStr.equals("")){
                        new AlertDialog.Builder(ForgotPassword.this)
                                .setMessage("Enter Password")
                                .setPositiveButton(android.R.string.ok, new EmptyPasswordListener())
                                .show();
                    } else {
                        getApplicationContext();
                        new UpdatePasswordTask().execute(new String[]{emailStr,newPasswordStr});
                    }
                }
                else {
                    new AlertDialog.Builder(ForgotPassword.this)
                            .setMessage(R.string.no_internet_connection)
                            .setPositiveButton(android.R.string.ok, new UpdateNoInternetListener())
                            .show();
                }
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; the call still falls through to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static fields only if they still point at this instance's views. If another
        // ForgotPassword has already run onCreate and reassigned them, clearing them here would
        // break its fields and its PasswordVisibilityListener.
        if (etEmail != null && etEmail.getContext() == this) {
            etEmail = null;
            etOtp = null;
            etPassword = null;
        }
    }

    @Override
    public final void onFilterSelected(String resultCode, ArrayList filterItems) {
        if(filterItems != null) {
            if (filterItems.size() < 1) {
                Toast.makeText(ForgotPassword.this, "Please try again", Toast.LENGTH_SHORT).show();
            } else {
                if(resultCode.equals("otp_processing")) {
                    try {
                        // The first item must be a JSONObject with response.msg. A failed cast or
                        // a missing key lands in the catch and also costs no attempt.
                        JSONObject responseJsonObj = (JSONObject) filterItems.get(0);
                        Object msg = responseJsonObj.getJSONObject("response").get("msg");
                        // Only the exact string "Success" moves the user on to the password card;
                        // any other msg value counts as one wrong code.
                        if(msg.equals("Success")) {
                            setOtpStepEnabled(false);
                            setPasswordStepEnabled(true);
                            inputOTP.setErrorEnabled(false);
                            etPassword.requestFocus();
                        }
                        else {
                            onOtpAttemptFailed();
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ForgotPassword.this, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            Toast.makeText(ForgotPassword.this, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    public final class MyTextWatcher implements TextWatcher {
        public View view;

        public MyTextWatcher(EditText view) {
            this.view = view;
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            view.getId();
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {}
    }

    //Background task for sending the otp
    public final class OtpRequestTask extends AsyncTask {

        /**
         * Kept so onPostExecute can include the address in its confirmation toast.
         */
        public String emailS;
        public Context context;
        public OtpRequestTask(Context c) {
            context = c;
        }
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        public final Object doInBackground(Object[] params) {
            String result = "";
            this.emailS = (String)params[0];
            final String otp = (String)params[1];
            try {
                // Stores the device's Settings.Secure ANDROID_ID in the shared
                // ApiEndpoints.userToken, which the other tasks in this class set the same way.
                ApiEndpoints.userToken = Settings.Secure.getString(getContentResolver(), "android_id");

                String myURL = ApiEndpoints.forgotPassKeyUrl + "email="+URLEncoder.encode(this.emailS)+"&process=request_otp";
                // Written before the request is made, so it is true by the time onPostExecute
                // runs, whatever the reply.
                sendOtp=true;

                result = NetworkClient.request(1, myURL, true);
            } catch (Exception e) {
                e.printStackTrace();
                result = "exception";
            }
            return (result);
        }

        @Override
        public final void onPostExecute(Object result) {
            String result1 = (String) result;
            try {
                if (ForgotPassword.this.progressDialog != null && ForgotPassword.this.progressDialog.isShowing()) {
                    ForgotPassword.this.progressDialog.dismiss();
                }
                // An empty body does nothing more. The "exception" body is not JSON, so new
                // JSONObject throws and the catch shows "Please try again".
                if (!result1.equals("")) {
                    boolean currentUserFound = result1.contains("Email Found");
                    Object msg;
                    JSONObject responseJsonObj = new JSONObject(result1);
                    JSONObject jsonResponseObj = responseJsonObj.getJSONObject("response");
                    msg = jsonResponseObj.get("msg");

                    // On "Success", step 1 is locked (card dimmed, button and field disabled),
                    // step 2 is unlocked, and focus moves to the code field.
                    if(msg.equals("Success")) {
                        card1.setAlpha(0.5f);
                        card1.setActivated(false);
                        btnSubmit2.setEnabled(false);
                        etEmail.setEnabled(false);
                        setOtpStepEnabled(true);
                        etOtp.requestFocus();
                        Toast.makeText(context, "Verification code has been sent to your email ID "+this.emailS+".", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "Email not found. Please try again.", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    //background task for login process
    public final class LoginTask extends AsyncTask{
        @Override
        public final Object doInBackground(Object[] objects) {
            StringBuilder sb = new StringBuilder();
            MessageDigest md = null;
            String emailidvar = ((String[]) objects)[0];
            String passwordvar = ((String[]) objects)[1];
            sb.append("login=" + URLEncoder.encode(emailidvar));
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            }
            // getBytes uses the platform's default charset. The digest is always 16 bytes.
            md.update(passwordvar.getBytes());
            byte[] byteData = md.digest();
            StringBuffer hexString = new StringBuffer();
            int length = byteData.length;
            for (int i = 0; i < length; i++) {
                // Masking with 255 turns a signed byte into 0..255 before formatting, so byte -1
                // becomes "ff" rather than a negative value. Two digits per byte give a
                // 32-character string.
                hexString.append(String.format("%02x", new Object[]{Integer.valueOf(byteData[i] & 255)}));
            }
            passwordvar = hexString.toString();
            ApiEndpoints.userToken = Settings.Secure.getString(getContentResolver(), "android_id");
            sb.append("&passwd=" + passwordvar);
            sb.append("&version=109");
            sb.append("&device_id=" + URLEncoder.encode(ApiEndpoints.userToken));
            sb.append("&fcm_token=" + FirebaseInstanceId.getInstance().getToken());
            sb.append("&api_level=" + Build.VERSION.SDK);
            sb.append("&device_name=" + URLEncoder.encode(Build.MODEL));
            String url = ApiEndpoints.loginUrl + sb.toString();
            String result = "";
            try {
                result = NetworkClient.request(1, url, true);
            } catch (Exception e) {
                e.printStackTrace();
                result = "exception";
            }
            return result;
        }

        @Override
        public final void onPreExecute() {
            LoadingDialog.ProgressDialogBuilder dialogBuilder = new LoadingDialog.ProgressDialogBuilder(ForgotPassword.this);
            dialogBuilder.cancelable = false;
            dialogBuilder.canceledOnTouchOutside = false;
            dialogBuilder.message = "Logging in...";
            dialogBuilder.prepare();
            ForgotPassword.this.progressDialog = dialogBuilder.build();
        }

        @Override
        public final void onPostExecute(Object result) {
            String result1 = (String) result;

            try{
                if (ForgotPassword.this.progressDialog != null && ForgotPassword.this.progressDialog.isShowing()) {
                    ForgotPassword.this.progressDialog.dismiss();
                }
                // Expects data.error as a boolean. When it is false, data.uid,
                // response.account_status and response.msg must all be present, or the catch
                // swallows the error and nothing happens.
                JSONObject responseJsonObj = new JSONObject(result1);
                JSONObject jsonResponseObj = responseJsonObj.getJSONObject("data");
                Boolean error = jsonResponseObj.getBoolean("error");
                if (!error) {
                    String uid = jsonResponseObj.getString("uid");
                    JSONObject jsonResponseInnner = responseJsonObj.getJSONObject("response");
                    String account_status = jsonResponseInnner.getString("account_status");
                    String account_msg = jsonResponseInnner.getString("msg");
                    int isActive;
                    AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(ForgotPassword.this);
                    // The status string is mapped to an int: "0", "1" and "2" map to themselves,
                    // anything else to -1. Only 0 and 1 lead to any action; 2 and -1 do nothing.
                    switch(account_status) {
                        case "0":
                            isActive = 0;break;
                        case "1":
                            isActive = 1;break;
                        case "2":
                            isActive = 2;break;
                        default:
                            isActive = -1;break;
                    }
                    switch(isActive) {
                        case 0:
                            dialogbuilder.setTitle("Login");
                            // Status 0 shows the server's message in a dialog, and the user stays
                            // on this screen.
                            dialogbuilder.setMessage(account_msg);
                            dialogbuilder.setPositiveButton("OK", new CancelDialogListener());
                            dialogbuilder.create().show();
                            break;
                        case 1:
                            // Status 1 reads every user field listed below with getString, so a
                            // missing one throws before anything is saved. If all are present, the
                            // stored user is replaced and the activity finishes.
                            JSONObject userJsonObj = jsonResponseObj.getJSONObject("user");
                            String name = userJsonObj.getString("first_name");
                            name += " " + userJsonObj.getString("last_name");
                            String email = userJsonObj.getString("email");
                            String created_at = userJsonObj.getString("created_at");
                            String membership_id = userJsonObj.getString("member_id");
                            String profile_photo = userJsonObj.getString("photo");
                            String id_proof = userJsonObj.getString("idproof");
                            LoginPreferences.getInstance(ForgotPassword.this).putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, Boolean.TRUE);
                            DatabaseHelper.getInstance(ForgotPassword.this).clearUsers();
                            DatabaseHelper.getInstance(ForgotPassword.this).saveUser(name, email, membership_id, created_at, uid, profile_photo);
                            finish();
                            invalidateOptionsMenu();
                            break;
                        default:
                            break;
                    }
                } else {
                    // When data.error is true, data.error_msg is shown with a leading space.
                    Toast.makeText(getApplicationContext(), " "+jsonResponseObj.getString("error_msg"), Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Posts the new password to the update endpoint. A "Success" reply shows a dialog that cannot
     * be cancelled; any other msg shows a "Please Try Again" dialog.
     */
    public final class UpdatePasswordTask extends AsyncTask {
        public final ForgotPassword forgotPassword = ForgotPassword.this;
        public String emailS;
        public String passwordS;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            LoadingDialog.ProgressDialogBuilder dialogBuilder = new LoadingDialog.ProgressDialogBuilder(ForgotPassword.this);
            dialogBuilder.cancelable = false;
            dialogBuilder.canceledOnTouchOutside = false;
            dialogBuilder.message = "Updating password";
            dialogBuilder.prepare();
            ForgotPassword.this.progressDialog = dialogBuilder.build();
        }

        @Override
        public final Object doInBackground(Object[] objects) {
            this.emailS = (String) objects[0];
            this.passwordS = (String) objects[1];
            try {
                String hexString;
                MessageDigest md = null;
                try {
                    md = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e1) {
                    e1.printStackTrace();
                }
                md.update(this.passwordS.getBytes());
                byte[] byteData = md.digest();
                StringBuffer hexString2 = new StringBuffer();
                int length = byteData.length;
                for (int i = 0; i < length; i++) {
                    hexString2.append(String.format("%02x", new Object[]{Integer.valueOf(byteData[i] & 255)}));
                }
                hexString = hexString2.toString();
                ApiEndpoints.userToken = Settings.Secure.getString(ForgotPassword.this.getContentResolver(), "android_id");
                // Query order: encoded email, hashed password, device id (not encoded), version,
                // FCM token, API level, the otpStr from the verify step, and the encoded device
                // model.
                return NetworkClient.request(1, (((((((((ApiEndpoints.updateUrl + "email=" + URLEncoder.encode(this.emailS)) + "&password=" + hexString) + "&device_id=" + ApiEndpoints.userToken) + "&version=109") + "&fcm_token=" + FirebaseInstanceId.getInstance().getToken()) + "&api_level=" + Build.VERSION.SDK) + "&otp=" + otpStr) + "&device_name=" + URLEncoder.encode(Build.MODEL))), true);
            } catch (Exception e) {
                e.printStackTrace();
                return "exception";
            }
        }

        @Override
        public final void onPostExecute(Object result) {
            String response1 = (String) result;
            try {
                if (ForgotPassword.this.progressDialog != null && ForgotPassword.this.progressDialog.isShowing()) {
                    ForgotPassword.this.progressDialog.dismiss();
                }
                if (!response1.equals("")) {
                    JSONObject responseJsonObj = new JSONObject(response1);
                    JSONObject jsonResponseObj = responseJsonObj.getJSONObject("response");
                    Object msg = jsonResponseObj.get("msg");
                    if (msg.equals("Success")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ForgotPassword.this);
                        alertDialog.setTitle("Forgot Password");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Password updated successfully.");
                        alertDialog.setPositiveButton("OK", new ForgotPasswordRetryListener(UpdatePasswordTask.this));
                        alertDialog.create().show();
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ForgotPassword.this);
                        alertDialog.setTitle("Forgot Password");
                        alertDialog.setMessage("Please Try Again Password not Updated");
                        alertDialog.setPositiveButton("OK", new DialogCancelListener());
                        alertDialog.create().show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ForgotPassword.this, "Please Try Again Password not Updated", Toast.LENGTH_LONG).show();
            }
        }
    }

}
