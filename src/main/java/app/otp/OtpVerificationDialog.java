/*
 * Dialog that asks for a four-digit emailed code, one digit per field, and compares it with
 * expectedOtp held in memory. The dialog is its own text watcher, click listener and resend
 * callback. afterTextChanged moves focus forward as digits arrive, and four key listeners handle
 * backspace through the shared deleteKeyPressed flag. The resend button makes a new code and sends
 * it through ApiResponseTask, whose reply comes back to onFilterSelected. A matching code starts
 * VerifyOtpTask, which reports to the server, sets the static verified flag and, for a login
 * origin, stores the logged-in preference before closing the dialog.
 */
package app.otp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garritia.selmetro.app.R;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;

import app.preferences.PrefKey;
import app.preferences.PrefType;

import org.json.JSONObject;

import app.dialog.LoadingDialog;

import app.auth.TermsActivity;

import app.network.ApiResponseTask;

import app.api2.ApiEndpoints;

import app.ui.compose.NetworkClient;

import app.storage.LoginPreferences;

import callbacks2.FilterCallback;

public final class OtpVerificationDialog extends Dialog implements FilterCallback, View.OnClickListener, TextWatcher {

    public Button resendButton;
    public Button verifyButton;
    public TextView titleText;
    public RelativeLayout closeLayout;
    public EditText otpField1;
    public EditText otpField2;
    public EditText otpField3;
    public EditText otpField4;

    public Activity ownerActivity;
    /**
     * The code that entries are compared with on this device. Each resend replaces it.
     */
    public String expectedOtp;
    public int verificationType;
    public String enteredOtp;
    public String email;
    public String origin;
    /**
     * Set by the key listeners on backspace, then read and cleared in afterTextChanged. The
     * constructor sets it to false before anything can unbox it.
     */
    public Boolean deleteKeyPressed;
    /**
     * Counts wrong non-empty entries since the last code. The third one closes the dialog.
     */
    public int attemptCount;
    /**
     * Static, so it keeps the last result after the dialog closes. Each new dialog resets it to
     * false.
     */
    public static boolean verified;


    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Fields are checked in order, and focus goes to the first empty one: typing a digit in
        // field 1 while field 2 is empty moves focus to field 2. After a backspace the flag skips
        // this jump, so deleting does not pull focus forward again.
        if (otpField1.getText().length() > 0) {
            this.enteredOtp = this.enteredOtp + this.otpField1.getText().toString();
            if (this.otpField2.getText().length() > 0) {
                this.enteredOtp = this.enteredOtp + this.otpField2.getText().toString();

                if (this.otpField3.getText().length() > 0) {
                    this.enteredOtp = this.enteredOtp + this.otpField3.getText().toString();

                    if (this.otpField4.getText().length() > 0) {
                        this.enteredOtp = this.enteredOtp + this.otpField4.getText().toString();
                    } else if (!deleteKeyPressed) {
                        otpField4.requestFocus();
                    }

                } else if (!this.deleteKeyPressed) {
                    this.otpField3.requestFocus();
                }

            } else if (!this.deleteKeyPressed) {
                this.otpField2.requestFocus();
            }
        }
        // Cleared after every change, so only the change caused by the backspace is skipped.
        this.deleteKeyPressed = false;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.cross_button_otp) {
            this.dismiss();

        } else if (viewId == R.id.resend_new_otp) {

            // New four-digit code between 1000 and 9999
            this.expectedOtp = String.valueOf(new SecureRandom().nextInt(9000) + 1000);
            // A new code gets a fresh set of three attempts.
            this.attemptCount = 0;

            ApiResponseTask resendOtpTask = new ApiResponseTask("resend_otp", 0);
            resendOtpTask.context = this.ownerActivity;
            resendOtpTask.resultCallback = this;
            // The tag "resend_otp" matches the key onFilterSelected handles, so the reply to this
            // request shows a sent or retry message.
            resendOtpTask.execute(new String[]{ApiEndpoints.verifyUrl + "email=" + URLEncoder.encode(this.email) + "&otp=" + this.expectedOtp, "resend_otp"});

        } else if (viewId == R.id.btn_verify) {

            // Each field is trimmed and joined, so the digits are read fresh on every press.
            this.enteredOtp = this.otpField1.getText().toString().trim() + this.otpField2.getText().toString().trim() + this.otpField3.getText().toString().trim() + this.otpField4.getText().toString().trim();
            if (this.expectedOtp.equals(this.enteredOtp)) {
                VerifyOtpTask verifyOtpTask = new VerifyOtpTask();
                // The two arguments become email and otpValue in doInBackground, so
                // verificationType is what gets sent as the value parameter.
                verifyOtpTask.execute(email, String.valueOf(verificationType));
            } else if (!this.enteredOtp.equals("")) {
                // The count rises before the remainder is computed. The first wrong entry shows 2
                // attempt(s) left, the second shows 1, and the third closes the dialog. Empty
                // entries do not count.
                String attemptsLeft = String.valueOf(3 - ++this.attemptCount);
                if (this.attemptCount == 3) {
                    Toast.makeText(this.getContext(), "Exceeded number of attempts. Verification code no longer valid.", Toast.LENGTH_LONG).show();
                    dismiss();
                } else {
                    Toast.makeText(this.getContext(), "Incorrect Verification code. " + attemptsLeft + " attempt(s) left.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this.getContext(), "Enter valid verification code", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE
        this.requestWindowFeature(1);
        // This follows requestWindowFeature because Android needs window features requested before
        // content is set.
        this.setContentView(R.layout.enter_otp);
        this.otpField1 = (EditText) this.findViewById(R.id.inputOTP_1);
        this.otpField2 = (EditText) findViewById(R.id.inputOTP_2);
        this.otpField3 = (EditText) findViewById(R.id.inputOTP_3);
        this.otpField4 = (EditText) findViewById(R.id.inputOTP_4);
        this.verifyButton = (Button) findViewById(R.id.btn_verify);
        this.resendButton = (Button) findViewById(R.id.resend_new_otp);
        this.titleText = (TextView) findViewById(R.id.txt_dia_new);
        this.closeLayout = (RelativeLayout) findViewById(R.id.cross_button_otp);
        // The dialog watches all four fields, so one afterTextChanged handles typing in any of
        // them. Each field also gets its own backspace listener that knows its neighbour.
        this.otpField1.addTextChangedListener(this);
        this.otpField2.addTextChangedListener(this);
        this.otpField3.addTextChangedListener(this);
        this.otpField4.addTextChangedListener(this);
        this.otpField1.setOnKeyListener(new FirstOtpKeyListener(this));
        this.otpField2.setOnKeyListener(new SecondOtpKeyListener(this));
        this.otpField3.setOnKeyListener(new ThirdOtpKeyListener(this));
        this.otpField4.setOnKeyListener(new FourthOtpKeyListener(this));
        this.resendButton.setOnClickListener(this);
        this.verifyButton.setOnClickListener(this);
        this.closeLayout.setOnClickListener(this);
        String firstMessage = "Verification code has been sent to  your email ID - ";
        firstMessage = firstMessage + email + ". Please enter it here to proceed.";
        titleText.setText(firstMessage);
    }

    @Override
    public void onFilterSelected(String key, ArrayList dataList) {
        // Only the resend reply is handled. Its first list item must be a JSON object whose
        // response object has msg: Success shows the sent message, any other msg asks the user to
        // try again, and parse errors are only printed.
        if (dataList != null) {
            if (key.equalsIgnoreCase("resend_otp")) {
                try {
                    JSONObject response = ((JSONObject) dataList.get(0)).getJSONObject("response");
                    if (response.get("msg").equals("Success")) {
                        Toast.makeText(this.ownerActivity.getApplicationContext(), "Verification Code has been sent successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this.ownerActivity.getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The caller generates the code and passes it in. verificationType is fixed at 1, and
     * ColorDrawable(0), a fully transparent colour, makes the window background transparent.
     */
    public OtpVerificationDialog(TermsActivity activity, String expectedOtp, String email, String origin) {
        super(activity);
        this.deleteKeyPressed = false;
        this.attemptCount = 0;
        this.ownerActivity = activity;
        this.expectedOtp = expectedOtp;
        this.email = email;
        this.verificationType = 1;
        this.origin = origin;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        verified = false;
    }


    /**
     * Reports a matched code to the server off the main thread. onPreExecute builds a
     * non-cancelable progress dialog, doInBackground sends the request, and onPostExecute reads
     * the reply and closes the dialogs.
     */
    public final class VerifyOtpTask extends AsyncTask<String, Integer, String> {
        public LoadingDialog progressDialog;
        public String email;
        public String otpValue;

        @Override
        public final void onPreExecute() {
            LoadingDialog.ProgressDialogBuilder dialog = new LoadingDialog.ProgressDialogBuilder(OtpVerificationDialog.this.ownerActivity);
            dialog.cancelable = false;
            dialog.canceledOnTouchOutside = false;
            dialog.title = "Verifying";
            dialog.message = "Updating information...";
            dialog.prepare();

            this.progressDialog = dialog.build();
        }

        @Override
        public final String doInBackground(String... params) {
            this.email = params[0];
            this.otpValue = params[1];

            // Stays "exception" if the request throws. That text is not JSON, so onPostExecute
            // fails to parse it and shows the retry message from its catch block.
            String response = "exception";
            try {
                String endpoint = ApiEndpoints.verificationCompleteUrl + "email=" + URLEncoder.encode(this.email) + "&value=" + otpValue;
                response = NetworkClient.request(1, endpoint,Boolean.TRUE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        public final void onPostExecute(String result) {
            try {
                // An empty reply skips both outcomes and only closes the progress dialog, leaving
                // the code dialog open.
                if (result.length() != 0) {
                    JSONObject jsonObj = new JSONObject(result);
                    String response = jsonObj.getJSONObject("response").getString("msg");
                    if (response.equals("Success")) {
                        Context applicationContext = OtpVerificationDialog.this.ownerActivity.getApplicationContext();
                        Toast.makeText(applicationContext, "Verification Complete", Toast.LENGTH_LONG).show();
                        OtpVerificationDialog.verified = true;

                        // Only a login origin marks the user as logged in; other origins just
                        // record verified.
                        if (OtpVerificationDialog.this.origin.equals("login")) {
                            LoginPreferences loginPrefs = LoginPreferences.getInstance(OtpVerificationDialog.this.ownerActivity);
                            loginPrefs.getClass();
                            LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, true);
                        }
                        OtpVerificationDialog.this.dismiss();
                    } else {
                        Toast.makeText(OtpVerificationDialog.this.ownerActivity.getApplicationContext(), "Try Again Verification Not Complete", Toast.LENGTH_SHORT).show();
                        OtpVerificationDialog.verified = false;
                        OtpVerificationDialog.this.dismiss();
                    }
                }

                // The progress dialog is closed here on the normal path and again in the catch
                // block, so it does not stay up when parsing fails.
                if ((this.progressDialog != null) && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if ((this.progressDialog != null) && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                Toast.makeText(OtpVerificationDialog.this.ownerActivity.getApplicationContext(), "Try Again Verification Not Complete", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
