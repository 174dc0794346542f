/*
 * Verifies a mobile number by one-time password: the screen shows the target number, sends the
 * typed code in a compare_otp request and, on a Success reply, marks the user logged in and
 * finishes with RESULT_OK. The country code, phone number and an outside Activity live in static
 * fields filled by the five-argument constructor, so that constructor must run before Android
 * builds this screen through the no-argument one. This object is the ApiResponseTask result
 * callback, and onFilterSelected handles the compare reply. The inner RequestOtpTask sends a
 * request_otp call and reports its own outcome by toast.
 */
package com.garritia.selmetro.app.helper.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.account.personal.StoreMobilePrompt;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import app.network.ApiResponseTask;

import app.player.listeners.ActionClickDispatcher;
import app.player.listeners.DispatchClickListener;
import app.player.listeners.ViewClickDispatcher;

import app.preferences.PrefKey;
import app.preferences.PrefType;

import app.ui.compose.NetworkClient;
import app.ui.handlers.CancelDialogListener;
import app.otp.OtpEditorActionListener;
import app.api2.ApiEndpoints;
import app.storage.LoginPreferences;
import callbacks2.FilterCallback;
import app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class NewVerifyOtpMobile extends AppCompatActivity implements TextWatcher, FilterCallback {
    public TextView t1;
    public TextInputLayout textInputLayout;
    public static Activity activity;
    public LoadingDialog progressDialog;
    /**
     * Static so that values stored by the five-argument constructor are visible to the instance
     * Android creates; every instance shares them.
     */
    public static String countryCode, phoneNumber, enteredOtp;
    public static EditText otpInput;
    /**
     * Set true only after a Success compare reply and false after any other parsed reply.
     */
    public static boolean otpVerified = false;
    public LoadingDialog.ProgressDialogBuilder progressDialogBuilder;

    /**
     * Android instantiates activities through a public no-argument constructor; this one stores
     * nothing.
     */
    public NewVerifyOtpMobile() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.newotp_enter_mobile);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // requireNonNull throws a NullPointerException if setSupportActionBar above left no action
        // bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mToolbar.setNavigationOnClickListener(new DispatchClickListener(10, this));
        getSupportActionBar().setTitle("Verify Mobile Number");
        t1 = findViewById(R.id.txt_dia_new);
        ImageView changeMobile = (ImageView) findViewById(R.id.change_mobile);
        textInputLayout = (TextInputLayout) findViewById(R.id.input_forgot_enter_otp);
        // If the five-argument constructor never ran, string concatenation prints the missing
        // values as "null-null".
        String message = "Please enter the One Time Password (OTP) sent to your mobile number " + countryCode + "-" + phoneNumber;
        t1.setText(message);
        otpInput = (EditText) findViewById(R.id.inputOTP_1);
        otpInput.addTextChangedListener(this);
        Button verifyOtp = (Button) findViewById(R.id.btn_verify_otp);
        verifyOtp.setOnClickListener(new ViewClickDispatcher(10, this));
        Button reSendOtp = (Button) findViewById(R.id.ReSend_Otp_new);
        reSendOtp.setOnClickListener(new ActionClickDispatcher(12, this));
        otpInput.setOnEditorActionListener(new OtpEditorActionListener(this));
    }

    public void verifyOtp() {
        // When offline, only an alert is shown and no request is sent.
        if (ConnectivityReceiver.isConnected()) {
            enteredOtp = otpInput.getText().toString();
            // An empty field shows a toast instead of sending a request.
            if (!enteredOtp.equals("")) {
                String url;
                ApiResponseTask task;
                // Values are joined into the query unencoded; for example country code 1, phone
                // 5550100 and OTP 4821 yield
                // "country_code=1&phone_no=5550100&process=compare_otp&otp=4821" after the base
                // URL.
                url = ApiEndpoints.forgotPassKeyUrl + "country_code=" + countryCode + "&phone_no=" + phoneNumber + "&process=compare_otp" + "&otp=" + enteredOtp;
                task = new ApiResponseTask("Verifying...");
                task.context = NewVerifyOtpMobile.this;
                task.resultCallback = NewVerifyOtpMobile.this;
                // The second element matches the "otp_processing" name that onFilterSelected tests
                // when handling the compare result.
                task.execute(new String[]{url, "otp_processing"});
            } else {
                Toast.makeText(NewVerifyOtpMobile.this, "Enter valid verification code", Toast.LENGTH_LONG).show();
            }
        } else {
            new AlertDialog.Builder(NewVerifyOtpMobile.this).setMessage(R.string.no_internet_connection).setPositiveButton(android.R.string.ok, new CancelDialogListener(10)).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }


    @Override
    public void afterTextChanged(Editable editable) {
        // On each edit of a non-empty field, the field's whole current text is appended to
        // enteredOtp; verifyOtp reassigns enteredOtp from the field before building its request.
        if (otpInput.getText().length() > 0) {
            enteredOtp = enteredOtp + otpInput.getText().toString();
        }
    }


    /**
     * Inner task, so it reads the outer static number fields and writes the outer progressDialog
     * fields; onPreExecute runs on the UI thread before doInBackground, and onPostExecute runs
     * after it.
     */
    public final class RequestOtpTask extends AsyncTask {

        public Context context = null;

        public RequestOtpTask(Context con2) {
            this.context = con2;
        }

        @Override
        public Object doInBackground(Object[] params) {
            String stringBuilder;
            try {
                // RequestOtp Api Process Starts here
                String url = ApiEndpoints.forgotPassKeyUrl + "country_code=" + countryCode + "&phone_no=" + phoneNumber + "&process=request_otp";
                // Before fetching, the shared static ApiEndpoints.userToken is set to the device's
                // ANDROID_ID value.
                ApiEndpoints.userToken = Settings.Secure.getString(NewVerifyOtpMobile.this.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                stringBuilder = NetworkClient.fetch(1, url, true);
            } catch (Exception e) {
                // The "exception" marker is not empty, so onPostExecute tries to parse it; that
                // parse throws, is caught, and a retry toast is shown.
                stringBuilder = "exception";
                e.printStackTrace();
            }
            return stringBuilder;
        }

        @Override
        public void onPostExecute(Object result) {
            String response = (String) result;
            // The dialog field belongs to the outer activity, so it is checked for null and
            // dismissed only while still showing.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            try {
                // An empty response produces no toast at all.
                if (!response.equals("")) {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject responseJsonObject = jsonObject.getJSONObject("response");
                    // get returns an Object, so a msg that is not the exact string "Success" takes
                    // the retry branch.
                    if (responseJsonObject.get("msg").equals("Success")) {
                        Toast.makeText(context, "Verification code has been sent to your mobile number " + countryCode + phoneNumber + ".", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "Please try again.", Toast.LENGTH_LONG).show();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Please try again.", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialogBuilder = new LoadingDialog.ProgressDialogBuilder(NewVerifyOtpMobile.this);
            // Neither back nor an outside touch can close the dialog; only onPostExecute dismisses
            // it.
            progressDialogBuilder.cancelable = false;
            progressDialogBuilder.canceledOnTouchOutside = false;
            progressDialogBuilder.message = "Resending OTP";
            progressDialogBuilder.prepare();
            progressDialog = new LoadingDialog(progressDialogBuilder);
            progressDialog.show();

        }
    }

    // Handles the responses of the OTP resend and compare requests
    @Override
    public void onFilterSelected(String strName, ArrayList tags) {
        if (tags != null) {
            // The resend name is matched ignoring case, while "otp_processing" below must match
            // exactly; any other name does nothing.
            if (strName.equalsIgnoreCase("resend_otp")) {
                try {
                    // The first element of tags is cast to JSONObject; a wrong type or missing
                    // "response" lands in the catch, which only logs for resend.
                    JSONObject jsonObject = (JSONObject) tags.get(0);
                    JSONObject responseObj = jsonObject.getJSONObject("response");
                    if (responseObj.getString("msg").equals("Success")) {
                        Toast.makeText(activity.getApplicationContext(), "OTP has been sent successfully", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (strName.equals("otp_processing")) {
                try {
                    JSONObject jsonObject = (JSONObject) tags.get(0);
                    JSONObject responseObj = jsonObject.getJSONObject("response");
                    if (responseObj.getString("msg").equals("Success")) {
                        textInputLayout.setErrorEnabled(false);
                        otpVerified = true;
                        // The preference store is reached through the static activity from the
                        // constructor, not through this screen.
                        LoginPreferences.getInstance(activity).putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, true);
                        Intent intent = new Intent();
                        // The caller receives RESULT_OK with an empty Intent once this screen
                        // finishes.
                        setResult(Activity.RESULT_OK, intent);
                        this.finish();
                    } else {
                        Toast.makeText(NewVerifyOtpMobile.this, "Enter valid verification code", Toast.LENGTH_LONG).show();
                        otpVerified = false;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(NewVerifyOtpMobile.this, "Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // A null tags list, whatever the name, gets a generic retry toast.
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the first three arguments are stored, all into static fields; mobNum and paramss are
     * ignored.
     */
    public NewVerifyOtpMobile(StoreMobilePrompt storeContactActivity, String codeCountry, String phoneNum, String mobNum, String paramss) {
        activity = storeContactActivity;
        countryCode = codeCountry;
        phoneNumber = phoneNum;
    }
}
