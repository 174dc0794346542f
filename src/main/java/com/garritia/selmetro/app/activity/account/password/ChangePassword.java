/*
 * Shows and manages a member's security settings: the mobile number with its verification state,
 * the password, and the photo ID. Data comes straight from intent extras, or, when the comingType
 * extra is "verify", from a member-detail request whose reply arrives in onFilterSelected tagged
 * "Manage_Account". Both paths end in setupViews, which fills the fields and attaches the click
 * handlers. Password results return through onActivityResult code 101, and an OTP-verified result
 * with code 1008 starts UpdateMobileTask to send the number. Static fields here and on
 * AccountManageFragment carry the number, a verification override and the editable flags across
 * screens and across instances of this activity.
 */
package com.garritia.selmetro.app.activity.account.password;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.account.personal.UpdatePhotoId;
import com.garritia.selmetro.app.helper.verify.NewVerifyOtpMobile;

import callbacks2.FilterCallback;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.dialog.LoadingDialog;
import app.question.AccountManageFragment;
import app.password.ChangePasswordClickListener;
import app.ui.compose.NetworkClient;
import app.player.listeners.MultiClickListener;
import app.network.ApiResponseTask;
import app.storage.AppStorage;
import app.transfer.TransferManager;
import app.constants.flags.NonAvailabilityView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity implements FilterCallback
{


    /**
     * Static, so the values outlive this activity. savedMobileNo is the number UpdateMobileTask
     * sends. updatedMobileNo and verificationOverride are set after a successful update and read
     * by setupViews, onResume and loadIntentData.
     */
    public static String savedMobileNo,updatedMobileNo,verificationOverride;
    /**
     * passwordStatus is text: "false" means no password is set yet.
     */
    public String userId,mobileNo,photoId, verification,pincode,medium,countryCode,passwordStatus;
    public EditText mobileEditText;
    public TextView mobileActionView, infoView,photoIdView, passwordInfoView, passwordButton;
    public NonAvailabilityView connectionSnackbar;
    public CardView cardView;
    public ImageView verifyTick;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changing_activity);
        Toolbar toolbar=findViewById(R.id.toolbar_new);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getSupportActionBar().setTitle("Security Details");


        // Keeps the keyboard closed on entry, even though the screen contains an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Clears the number left by an earlier instance before the intent value is copied in.
        ChangePassword.savedMobileNo = "";

        mobileEditText = findViewById(R.id.phone_new_update);
        photoIdView = findViewById(R.id.textview_photo_id);
        mobileActionView = findViewById(R.id.textview_number);
        passwordButton = findViewById(R.id.textview_password);
        passwordInfoView = findViewById(R.id.textview_info_new);
        cardView = findViewById(R.id.card_view);
        infoView=findViewById(R.id.textview_info_new_new);
        verifyTick=findViewById(R.id.verify_tick);

        HashMap<String, String> user = DatabaseHelper.getUser();
        // userId is appended to the member-detail URL and sent as "mid" when updating the mobile
        // number.
        userId = user.get("uid");
        String userName = user.get("name");
        String userEmail = user.get("email");
        String userCreatedAt = user.get("created_at");

        //Connection error view
        connectionSnackbar = new NonAvailabilityView(findViewById(android.R.id.content), this);
        connectionSnackbar.setMessage("Could not connect");
        connectionSnackbar.setButtonVisibility(View.VISIBLE);
        // Retry taps go to ChangePasswordClickListener, which is given this activity.
        connectionSnackbar.setButton("Retry", new ChangePasswordClickListener(this));
        connectionSnackbar.setImageResource(R.drawable.cloud_new);

        loadIntentData();
    }

    public final void loadIntentData()
    {
        mobileNo = getIntent().getStringExtra("mobileNo");
        ChangePassword.savedMobileNo = getIntent().getStringExtra("mobileNo");
        photoId = getIntent().getStringExtra("photoId");
        verification = getIntent().getStringExtra("verification");
        pincode = getIntent().getStringExtra("pincode");
        medium = getIntent().getStringExtra("medium");
        countryCode = getIntent().getStringExtra("country_code");
        if (getIntent().hasExtra("passwordStatus")) {
            passwordStatus = getIntent().getStringExtra("passwordStatus");
        }

        // A "2" stored after a successful mobile update replaces the intent value, so a reopened
        // screen shows the number as verified.
        if (ChangePassword.verificationOverride != null) {
            verification = ChangePassword.verificationOverride;
        }
        try {
            // A missing comingType extra makes this throw, and the catch below then shows the card
            // and fills it from the extras instead.
            if (getIntent().getStringExtra("comingType").equals("verify")) {
                ApiResponseTask memberDetail = new ApiResponseTask();
                memberDetail.context = this;
                memberDetail.resultCallback = this;
                // The second element, "Manage_Account", is the tag that onFilterSelected checks
                // before using the reply.
                memberDetail.execute(new String[]{ApiEndpoints.memberDetailUrl.concat(userId), "Manage_Account"});
            } else {
                cardView.setVisibility(View.VISIBLE);
                setupViews();
            }
        } catch (Exception ex) {
            cardView.setVisibility(View.VISIBLE);
            setupViews();
            ex.printStackTrace();
        }
    }
    /**
     * Expects countryCode, mobileNo and passwordStatus to be non-null when called. A number set by
     * a successful update replaces the one from the intent or the server.
     */
    public final void setupViews()
    {
        if (ChangePassword.updatedMobileNo != null) {
            mobileNo = ChangePassword.updatedMobileNo;
        }
        // With a country code "44" and number "12345", the field shows "44-12345"; with an empty
        // code it shows only the number.
        if (!countryCode.equals("")) {
            mobileEditText.setText(countryCode + "-" + mobileNo);
        } else {
            mobileEditText.setText(mobileNo);
        }
        LoadingDialog.ProgressDialogBuilder dialogBuilder = new LoadingDialog.ProgressDialogBuilder(this);
        dialogBuilder.cancelable = false;
        dialogBuilder.canceledOnTouchOutside = false;
        // Any value other than "false" counts as a password already set.
        if (passwordStatus.equals("false")) {
            passwordInfoView.setVisibility(View.VISIBLE);
            passwordButton.setText("SET PASSWORD");
        } else {
            passwordInfoView.setVisibility(View.GONE);
            passwordButton.setText("CHANGE");
        }
        // Verification "2" is the verified state. Any other non-null value with a number asks for
        // verification, and without a number the field is masked and asks for one. Null
        // verification falls to the last branch and shows the tick.
        if (verification != null && !verification.equals("2") && !mobileNo.equals("")) {
            mobileActionView.setText("VERIFY");
            infoView.setText("You have not verify the mobile no. Please verify mobile no.");
            infoView.setVisibility(View.VISIBLE);
        } else if (verification != null && !verification.equals("2") && mobileNo.equals("")) {
            mobileEditText.setText("**********");
            mobileActionView.setText("SET MOBILE NO");
            infoView.setText("You have not set the mobile no. Please set mobile no.");
            infoView.setVisibility(View.VISIBLE);
        } else {
            infoView.setVisibility(View.GONE);
            verifyTick.setVisibility(View.VISIBLE);
        }

        // The flag is filled in onFilterSelected on the "verify" path. Otherwise it keeps whatever
        // value AccountManageFragment already holds.
        if (AccountManageFragment.photoIdEditable) {
            photoIdView.setText("CHANGE");
        } else {
            photoIdView.setText("VIEW");
        }
        mobileActionView.setOnClickListener(new MultiClickListener(3, this));
        passwordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 ties the result back to the password branch of
                // onActivityResult.
                if (AccountManageFragment.passwordEditable) {
                    Intent intent = new Intent(ChangePassword.this, UpdateNewPassword.class);
                    intent.putExtra("hasPassword", passwordStatus);
                    startActivityForResult(intent, 101 );
                } else {
                    // A duration of 1 is Toast.LENGTH_LONG, and 0 elsewhere is Toast.LENGTH_SHORT.
                    Toast.makeText(ChangePassword.this, getResources().getString(R.string.reason_for_uneditable), 1).show();
                }
            }
        });
        photoIdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChangePassword.this, UpdatePhotoId.class);
                intent.putExtra("photoKey", photoId);
                startActivity(intent);
            }
        });
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent or a missing "updated" extra throws, and the catch ignores that
        // result.
        if (requestCode == 101) {
            try {
                if (resultCode == RESULT_OK && data.getStringExtra("updated").equals("true")) {
                    passwordInfoView.setVisibility(View.GONE);
                    passwordButton.setText("CHANGE");
                    // Records on the shared fragment state that a password now exists.
                    AccountManageFragment.passwordSet = "true";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Code 1008 acts only when NewVerifyOtpMobile reports otpVerified. The task then
                // sends the static savedMobileNo; it ignores the argument passed here.
                if (requestCode == 1008 && resultCode == RESULT_OK && NewVerifyOtpMobile.otpVerified) {
                    new UpdateMobileTask(getApplicationContext()).execute(new String[]{ChangePassword.savedMobileNo});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Shows the updated number without the country code prefix that setupViews adds.
            if (ChangePassword.updatedMobileNo != null) {
                mobileEditText.setText(ChangePassword.updatedMobileNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * A null list means the request failed: the card is hidden and the connection-error view
     * shown. An empty list gives a toast, and replies with other tags are ignored.
     */
    @Override
    public final void onFilterSelected(String response, ArrayList responseList)
    {
        if (responseList != null) {
            if (responseList.size() < 1) {
                Toast.makeText(this, "No Details", 0).show();
            } else if (response.equals("Manage_Account")) {
                try {
                    connectionSnackbar.setRootVisibility(View.GONE);
                    cardView.setVisibility(View.VISIBLE);
                    responseList.toString();
                    // Element 0 holds the member fields and element 1 the editable flags. A list
                    // with only one element throws, and the outer catch keeps whatever was
                    // assigned before that point.
                    mobileNo = ((JSONObject) responseList.get(0)).getString("telephone_local");
                    ChangePassword.savedMobileNo = ((JSONObject) responseList.get(0)).getString("telephone_local");
                    photoId = ((JSONObject) responseList.get(0)).getString("idproof");
                    verification = ((JSONObject) responseList.get(0)).getString("verification");
                    passwordStatus = ((JSONObject) responseList.get(0)).getString("passwd_set");
                    countryCode = ((JSONObject) responseList.get(0)).getString("country_code");
                    // optBoolean gives false for a missing key, so an absent flag disables that
                    // edit.
                    AccountManageFragment.mobileEditable = ((JSONObject) responseList.get(1)).optBoolean("mobile_editable");
                    ((JSONObject) responseList.get(1)).optBoolean("address_editable");
                    AccountManageFragment.centerEditable = ((JSONObject) responseList.get(1)).optBoolean("center_editable");
                    AccountManageFragment.photoEditable = ((JSONObject) responseList.get(1)).optBoolean("photo_editable");
                    AccountManageFragment.genderEditable = ((JSONObject) responseList.get(1)).optBoolean("gender_editable");
                    AccountManageFragment.passwordEditable = ((JSONObject) responseList.get(1)).optBoolean("password_editable");
                    AccountManageFragment.universityEditable = ((JSONObject) responseList.get(1)).optBoolean("university_editable");
                    AccountManageFragment.optionalEditable = ((JSONObject) responseList.get(1)).optBoolean("optional_editable");
                    AccountManageFragment.qualificationEditable = ((JSONObject) responseList.get(1)).optBoolean("qualification_editable");
                    ((JSONObject) responseList.get(1)).optBoolean("address_editable");
                    AccountManageFragment.photoIdEditable = ((JSONObject) responseList.get(1)).optBoolean("photoid_editable");
                    AccountManageFragment.nameEditable = ((JSONObject) responseList.get(1)).optBoolean("name_editable");
                    AccountManageFragment.attemptsEditable = ((JSONObject) responseList.get(1)).optBoolean("attempts_editable");
                    AccountManageFragment.dobEditable = ((JSONObject) responseList.get(1)).optBoolean("dob_editable");
                    AccountManageFragment.mediumEditable = ((JSONObject) responseList.get(1)).optBoolean("medium_editable");
                    ((JSONObject) responseList.get(1)).optBoolean("courier_editable");
                    // Runs before the lines below, which then show the number again in the same
                    // country code format.
                    setupViews();

                    if (mobileNo != null && !mobileNo.isEmpty()) {
                        mobileEditText.setText(countryCode.equals("") ? mobileNo : countryCode + "-" + mobileNo);
                        // The device id shared through ApiEndpoints is set to the loaded mobile
                        // number.
                        ApiEndpoints.deviceId = mobileNo;
                    }

                    if (verification != null && !verification.equals("2") && !mobileNo.isEmpty()) {
                        mobileActionView.setText("VERIFY");
                        infoView.setText("You have not verify the mobile no. Please verify mobile no.");
                        infoView.setVisibility(View.VISIBLE);
                    }
                    // Runs after the verify check, so an empty number replaces the VERIFY text
                    // with the set-number prompt.
                    if (mobileNo.isEmpty()) {
                        mobileEditText.setText("**********");
                        mobileActionView.setText("SET MOBILE NO");
                        infoView.setText("You have not set the mobile no. Please set mobile no.");
                        infoView.setVisibility(View.VISIBLE);
                    }
                    try {
                        // The photo ID is downloaded only when no file with that name is in the
                        // images folder. Its own catch keeps a failed download from affecting the
                        // rest of the screen.
                        if (!new File(AppStorage.getImagesFolderPath(), photoId).exists()) {
                            TransferManager.download(this, ApiEndpoints.studentPhotoIdProofFolder + photoId, ApiEndpoints.awsAccessKey);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            cardView.setVisibility(View.GONE);
            connectionSnackbar.setRootVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Shows a loading dialog that cannot be dismissed, posts "mid" and "mobile_no" to the
     * change-mobile URL, and on the reply updates the statics and views or shows a toast.
     * appContext is used only to look up error strings.
     */
    public final class UpdateMobileTask extends AsyncTask<String, Integer, String> {
        public final ChangePassword changePassword = ChangePassword.this;
        public Context appContext;
        public LoadingDialog progressDialog;

        public UpdateMobileTask(Context context) {
            appContext = context;
        }

        @Override
        public final void onPreExecute() {
            // Non-cancelable and immune to outside touches, so the dialog stays until
            // onPostExecute dismisses it.
            LoadingDialog.ProgressDialogBuilder dialogBuilder = new LoadingDialog.ProgressDialogBuilder(ChangePassword.this);
            dialogBuilder.cancelable = false;
            dialogBuilder.canceledOnTouchOutside = false;
            dialogBuilder.message = "Updating";
            dialogBuilder.prepare();
            progressDialog = dialogBuilder.build();
            progressDialog.show();
        }

        @Override
        public final String doInBackground(String... strings) {
            // The varargs argument is not read. The number sent is always the static
            // savedMobileNo.
            HashMap hashMap = new HashMap();
            hashMap.put("mid", userId);
            hashMap.put("mobile_no", ChangePassword.savedMobileNo);
            return NetworkClient.sendRequest(ApiEndpoints.changeMobileUrl, hashMap, 1);
        }

        @Override
        public final void onPostExecute(String result) {
            try {
                // The dialog is dismissed before parsing, so it closes even when the reply is
                // malformed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Expects {"response":{"msg":...}}. A null or malformed reply throws and is caught
                // with the generic error shown.
                JSONObject response = new JSONObject(result).getJSONObject("response");
                if (response.getString("msg").equals("Success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassword.this);
                    builder.setTitle("Mobile Number");
                    builder.setMessage("Updated Successfully");
                    // Setting these statics lets later setupViews and onResume calls, including in
                    // new instances, show the new number.
                    ApiEndpoints.deviceId = ChangePassword.savedMobileNo;
                    ChangePassword.updatedMobileNo = ChangePassword.savedMobileNo;
                    mobileActionView.setText("EDIT");
                    infoView.setVisibility(View.GONE);
                    verifyTick.setVisibility(View.VISIBLE);
                    // The OK button is handled by ChangePasswordBackListener, which is given this
                    // task.
                    builder.setPositiveButton("OK", new ChangePasswordBackListener(this));
                    builder.setCancelable(false);
                    builder.create().show();
                    // Read by the next loadIntentData so the number then counts as verified ("2").
                    verificationOverride = "2";
                } else if (response.getString("msg").equals("Failure")) {
                    Toast.makeText(ChangePassword.this, "Failure. Please try again.", 1).show();
                } else {
                    // Any reply message other than "Success" or "Failure" gets the generic error
                    // toast.
                    Toast.makeText(ChangePassword.this, appContext.getResources().getString(R.string.generic_error), 0).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ChangePassword.this, appContext.getResources().getString(R.string.generic_error), 0).show();
            }
        }
    }
}
