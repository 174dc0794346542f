/*
 * Asks the user for a mobile number to verify and routes them onward once verification succeeds.
 * onCreate reads the pincode, medium, verification flag, stored number and state list from the
 * intent and sets the prompt text. RequestOtpTask makes a four-digit code and requests an OTP for
 * the given country code and number; on a "Success" reply it opens NewVerifyOtpMobile for result
 * 1009. onActivityResult then sends the user to medium choice, pincode entry or the home screen.
 * When opened from change password, back works normally and logout is hidden; otherwise back asks
 * for confirmation.
 */
package com.garritia.selmetro.app.activity.account.personal;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.DialogClickListener;

import app.auth.LogoutCallback;

import filters.FilterClickListener;

import com.hbb20.CountryCodePicker;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.MediumChoice;
import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.helper.verify.NewVerifyOtpMobile;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;

import app.dialog.LoadingDialog;

import app.ui.handlers.CancelDialogListener;

import app.ui.compose.NetworkClient;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreMobilePrompt extends AppCompatActivity {

    public EditText mobile;
    public TextView messageTxt;
    public TextView textview;
    public LoadingDialog progressDialog;
    public MenuItem logout;
    public String pincode;
    public String medium;
    public String verification;
    public String localTelephone;
    public String pendingValue;
    public CountryCodePicker countryCodePicker;
    public JSONArray stateList = null;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Taken from the intent extra; when true, it skips stateList parsing, allows a plain back and
     * hides logout.
     */
    public boolean fromChangePassword = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 1009: result of the OTP verification screen

        if (requestCode == 1009 && resultCode == RESULT_OK) {
            // An empty medium is checked before a pincode of "0", and only the home-screen branch
            // clears the stack and finishes this screen. A null stateList, as after a failed parse
            // or when opened from change password, is sent as "[]".
            if(medium.equals("")){

                Intent mediumChoice = new Intent(StoreMobilePrompt.this, MediumChoice.class);
                mediumChoice.putExtra("pincode", pincode);
                mediumChoice.putExtra("stateList", (stateList != null ? stateList : new JSONArray()).toString());
                startActivity(mediumChoice);
            }
            else if (pincode.equals("0")){
                Intent pincodeDetails = new Intent(this, PincodeDetails.class);
                pincodeDetails.putExtra("stateList", (stateList != null ? stateList : new JSONArray()).toString());
                startActivity(pincodeDetails);
            }
            else{
                Intent i = new Intent(this, HomeScreen.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if(fromChangePassword){
            super.onBackPressed();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Because the dialog is not cancelable, it stays up until Yes or No is chosen.
            builder.setMessage(R.string.exit_prompt_mobile_screen).setCancelable(false).setPositiveButton("Yes", new DialogClickListener(1, this)).setNegativeButton("No", new CancelDialogListener(2));
            builder.create().show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobileno_entering_screen);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        Objects.requireNonNull(actionBar).setTitle("Verify Mobile Number");
        mobile= findViewById(R.id.mobile);
        messageTxt =  findViewById(R.id.sumbitno);
        textview =  findViewById(R.id.textview_mobile);

        pincode = getIntent().getStringExtra("pincode");
        medium = getIntent().getStringExtra("medium");
        verification = getIntent().getStringExtra("verification");
        localTelephone = getIntent().getStringExtra("telephone_local");
        Bundle bundle = getIntent().getExtras();
        // Read through the extras bundle so that an absent key gives false.
        fromChangePassword = bundle.getBoolean("fromChangePassword", false);

        if(!fromChangePassword){
            try {
                // A parse failure only logs, leaving stateList null.
                stateList = new JSONArray(getIntent().getStringExtra("stateList"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An empty stored number asks for one. Otherwise, with verification "1", the number is
        // prefilled with the cursor at its end and the button reads SEND OTP. Any other case
        // leaves the layout's defaults.
        if (localTelephone.equals("")) {
            messageTxt.setVisibility(View.VISIBLE);
            messageTxt.setText("Please enter your mobile number for verification.");
        } else if (verification.equals("1")) {
            mobile.setText(localTelephone);
            textview.setText("SEND OTP");
            messageTxt.setVisibility(View.VISIBLE);
            mobile.setSelection(mobile.getText().length());
            messageTxt.setText("Please Verify Your mobile number.");
        }

        textview.setOnClickListener(new FilterClickListener(StoreMobilePrompt.this, 3));
        countryCodePicker = findViewById(R.id.ccp);
    }

    /**
     * Requests an OTP for a country code and phone number and opens the verification screen on
     * success; the code itself is made in onPreExecute.
     */
    public final class RequestOtpTask extends AsyncTask<String,Void, String> {

        public String otp;
        public String countryCode;
        public String phoneNumber;
        public Context activity;

        public RequestOtpTask(StoreMobilePrompt activity) {
            this.activity = activity;

        }

        @Override
        public final String doInBackground(String... forgotPassDataParams) {
            String urlForgotPass;
            String msg;

            try {
                // Params, when given, must be at least three long: code, number and message. With
                // none, values from an earlier run are reused, and a null value is appended as
                // "null".
                if(forgotPassDataParams.length>0){
                    countryCode=forgotPassDataParams[0];
                    phoneNumber=forgotPassDataParams[1];
                    String toastMsgShow=forgotPassDataParams[2];
                }
                StringBuilder URLforgotpass = new StringBuilder();
                URLforgotpass.append(ApiEndpoints.forgotPassKeyUrl);
                URLforgotpass.append("country_code=");
                URLforgotpass.append(countryCode);
                URLforgotpass.append("&");
                URLforgotpass.append("phone_no=");
                URLforgotpass.append(phoneNumber);
                URLforgotpass.append("&");
                URLforgotpass.append("process=request_otp");
                urlForgotPass = URLforgotpass.toString();
                // The verified flag on NewVerifyOtpMobile is set before the request is sent.
                NewVerifyOtpMobile.otpVerified = true;

                // Any thrown exception turns the result into "exception", which fails JSON parsing
                // in onPostExecute and shows the retry toast.
                msg = NetworkClient.sendRequest(1, urlForgotPass, true);
            } catch (Exception e) {
                e.printStackTrace();
                msg = "exception";
            }
            return msg;

        }


        @Override
        public final void onPostExecute(String forgotPwdResult) {
            try {
                // The constructor only takes a StoreMobilePrompt, so this check passes whenever
                // activity was set.
                if (activity instanceof StoreMobilePrompt) {
                    StoreMobilePrompt prompt = (StoreMobilePrompt) activity;
                    if (prompt.progressDialog != null && prompt.progressDialog.isShowing()) {
                        prompt.progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // An empty reply, or a msg other than "Success", ends with no toast.
                if (!forgotPwdResult.equals("")) {

                    JSONObject forgotPwdJsonObj = new JSONObject(forgotPwdResult).getJSONObject("response");
                    if (forgotPwdJsonObj.getString("msg").equals("Success")) {
                        HashMap<String, String> user = DatabaseHelper.getUser();

                        String userName = user.get("name");
                        String username_created_at = user.get("created_at");
                        String username_email = user.get("email");
                        String userId = user.get("uid");
                        String mobileNumber = pendingValue;


                        // The code from onPreExecute travels only as the "otp" extra, and 1009
                        // matches the check in onActivityResult.
                        new NewVerifyOtpMobile(StoreMobilePrompt.this, countryCode, phoneNumber, username_email, userId);
                        Intent mobileNoEnteringScreen = new Intent(StoreMobilePrompt.this, NewVerifyOtpMobile.class);
                        mobileNoEnteringScreen.putExtra("otp", otp);
                        startActivityForResult(mobileNoEnteringScreen, 1009);

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(StoreMobilePrompt.this, "Unable to send OTP. Please try again.", Toast.LENGTH_SHORT).show();
            } //catch


        }// post execute


        @Override
        public final void onPreExecute() {
            // nextInt(9000) gives 0 to 8999, so the code always falls between 1000 and 9999 and
            // has four digits.
            int rand_int1 = new SecureRandom().nextInt(9000) + 1000;
            otp = String.valueOf(rand_int1);

        }
    } //async task

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_logout, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.logout) {
            // Logout runs on the thread pool executor rather than the default serial one.
            new LogoutCallback(this).request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        // Runs on every panel prepare, so logout is hidden again each time when the screen was
        // opened from change password.
        logout = menu.findItem(R.id.logout);
        if(fromChangePassword){
            logout.setVisible(false);
        }
        return super.onPreparePanel(featureId, view, menu);
    }
}
