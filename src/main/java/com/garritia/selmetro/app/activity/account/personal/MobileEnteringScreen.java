/*
 * Screen for entering a mobile number, with a way to skip it. Skip leaves the screen and records
 * that the current user, by uid, skipped mobile verification, in a JSON object stored as a string
 * preference. Submit accepts only input exactly 10 characters long and then shows a progress
 * dialog that the user cannot cancel.
 */
package com.garritia.selmetro.app.activity.account.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.garritia.selmetro.app.R;

import app.api2.DatabaseHelper;
import app.auth.TermsActivity;
import app.player.listeners.ViewClickListener;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog.ProgressDialogBuilder;

public class MobileEnteringScreen extends TermsActivity {
    public EditText mobileInput;
    public TextInputLayout mobileLayout;
    public ProgressDialogBuilder progressBuilder;

    public TextView skipView;


    public static final int defaultValue = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_entering);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ViewClickListener(6, this));
        getSupportActionBar().setTitle("Mobile No");


        mobileLayout = (TextInputLayout) findViewById(R.id.input_layout_mobile);
        mobileInput = (EditText) findViewById(R.id.mobile);
        skipView = (TextView)findViewById(R.id.textview_skip);
        TextView submitView =  (TextView)findViewById(R.id.textview_mobile);

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed does not stop this handler, so the preference below is still
                // written in the same call.
                MobileEnteringScreen.this.onBackPressed();
                MobileEnteringScreen mobileActivity  = MobileEnteringScreen.this;
                LoginPreferences loginPreferences = LoginPreferences.getInstance(mobileActivity);
                String userSkipMobileVerificationValue = (String) loginPreferences.getValue(PrefType.STRING, PrefKey.IS_USER_SKIP_MOBILE_VERFICATION);
                try {
                    JSONObject jObject;
                    // An empty stored value means nobody has skipped yet, so a new object is
                    // started; otherwise the existing entries are kept and extended.
                    if(userSkipMobileVerificationValue.equals("")) {
                        jObject= new JSONObject();
                    }else {
                        jObject= new JSONObject(userSkipMobileVerificationValue);
                    }
                    // Keyed by uid so skips by several users on one device coexist; repeating a
                    // uid just sets true again. Example: {"u1":true} becomes
                    // {"u1":true,"u2":true}.
                    jObject.put((String) DatabaseHelper.getUser().get("uid"), true);
                    LoginPreferences.getInstance(mobileActivity).putValue(PrefType.STRING, PrefKey.IS_USER_SKIP_MOBILE_VERFICATION, jObject.toString());
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileInput.getText().toString();

                // Only the length is checked here: "12345" fails, while any 10-character input
                // passes.
                if(mobile.isEmpty() || mobile.length() != 10) {
                    mobileLayout.setError("Enter a valid 10 digit number");
                }
                else {
                    // Both cancel flags are false, so the dialog stays until code dismisses it.
                    progressBuilder = new ProgressDialogBuilder(MobileEnteringScreen.this);
                    progressBuilder.cancelable = false;
                    progressBuilder.canceledOnTouchOutside = false;
                    progressBuilder.message = "submitting...";
                    progressBuilder.prepare();
                    new LoadingDialog(progressBuilder).show();
                }

            }
        });

    }
}
