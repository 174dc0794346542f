/*
 * Runs the sign-up screen: an email form plus Google and Facebook sign-in. A register click
 * validates the form and starts EmailRegisterTask, which sends the hashed password and a generated
 * four-digit code to the signup endpoint and, on account_status "2", opens OtpVerificationDialog
 * with that code. A Google result reaching onActivityResult is split into names for
 * SocialRegisterTask, which on account_status "1" sets the logged-in preference, replaces the
 * stored user and finishes. Every task builds a fresh progressDialog from the shared
 * progressConfig and dismisses it when handling the response. onCreate must create googleApiClient
 * and callbackManager before onStart and onActivityResult use them.
 */
package com.garritia.selmetro.app.activity.foundation;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.InflateException;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import app.player.util.DialogButtonListener;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.auth.TermsActivity;
import app.player4.MultiCallback;
import ui.dialog.DialogClickListener;
import app.listeners2.PasswordVisibilityListener;
import app.listeners2.RegisterNoWhitespaceFilter;
import app.listeners.CancelClickListener;
import app.listeners.DismissClickListener;
import app.ui.compose.NetworkClient;
import app.otp.OtpVerificationDialog;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.dialog.LoadingDialog;
import app.storage.LoginPreferences;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;



/**
 * Extends TermsActivity, which supplies termsTextView and setupTermsText used in onCreate; the
 * activity itself is the Google connection-failure listener and the click listener for the
 * register, login-link and Google buttons.
 */
public class RegisterActivity extends TermsActivity implements
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    /**
     * Form fields bound in onCreate and read only when the register button is clicked; the email
     * field also gets a whitespace filter.
     */
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText mobileInput;
    public EditText passwordInput;
    public static final int DEFAULT_CODE = 0;
    /**
     * Request code for the Google sign-in intent started from onClick; onActivityResult uses it to
     * pick the Google result parser.
     */
    public static final int RC_SIGN_IN = 9001;
    /**
     * Shared by all three task classes: each assigns a new dialog here in onPreExecute, so only
     * the most recent dialog can be dismissed through this field, and every dismissal checks for
     * null and isShowing first.
     */
    public LoadingDialog progressDialog;
    /**
     * Created in onCreate as non-cancelable, also by outside touch; tasks assign title
     * (EmailRegisterTask also message) before prepare, and nothing here resets those fields, so a
     * message set by an earlier task stays on the builder.
     */
    public LoadingDialog.ProgressDialogBuilder progressConfig;
    /**
     * Built in onCreate with enableAutoManage tied to this activity and connected in onStart; the
     * Google button clears its default account before each sign-in intent.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Fed by onActivityResult for request code 64206 and registered with the LoginButton, so
     * Facebook login results reach the callback set up in onCreate.
     */
    public CallbackManager callbackManager;
    /**
     * Both trackers start at the end of onCreate and stop in onDestroy, which null-checks them.
     */
    private AccessTokenTracker fbAccessTokenTracker;
    private ProfileTracker fbProfileTracker;
    /**
     * Written by the profile tracker: fbAccessToken receives the profile id, fbUserId the first
     * name and fbUserName the last name, whatever the names suggest.
     */
    public String fbAccessToken,fbUserId,fbUserName;
    /**
     * Set from server responses by LoginTask and by the "2" branch of EmailRegisterTask; only
     * LoginTask passes them on to DatabaseHelper. SocialRegisterTask uses its own memberId field
     * instead.
     */
    public String memberId;
    public String createdTime;
    public String photoUrl;
    /**
     * Captured on register click; email is trimmed and lower-cased there, and LoginTask later
     * overwrites it with the email returned by the server.
     */
    public String mobile;
    public String email;
    public String fullName;
    /**
     * Singleton from the application context; tasks call clearUsers before saveUser so only one
     * user record is kept.
     */
    public DatabaseHelper sessionManager;
    /**
     * Raw password text captured on register click; the tasks send only its MD5 hex digest.
     */
    public String password;

    /**
     * Dispatches by request code: 64206 goes to the Facebook callback manager, 998 to a
     * login-state check, RC_SIGN_IN to the Google result, and any other code just dismisses the
     * progress dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This test stands apart from the if-else chain below, so a 64206 result also falls into
        // the final else and dismisses a showing progress dialog.
        if (requestCode == 64206) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 998) {
            // When the screen launched with code 998 returns, a stored logged-in flag means
            // sign-in completed there, so this screen closes; in both cases a showing progress
            // dialog is dismissed first.
            LoginPreferences preferences = LoginPreferences.getInstance(this);
            if(preferences.isLoggedIn())
            {
                if((progressDialog!=null)&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                RegisterActivity.this.finish();
            }
            else
            {
                if((progressDialog!=null)&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }

        } else if (requestCode==RC_SIGN_IN){
            // Any exception in this branch, such as a null result or a null display name reaching
            // the split below, is caught at the end and shown as the failed Google register toast.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            try {
                String last_name = "";
                if (result.isSuccess()) {
                    // Signed in successfully.
                    GoogleSignInAccount acct = result.getSignInAccount();
                    String idToken = "";
                    String full_name;
                    String location;
                    String imageuri;
                    // Nested catches: a null photo URL keeps the email already read but empties
                    // the image, while a null account leaves token, name, email and image all
                    // empty. Here location carries the email address.
                    try {
                        idToken = acct.getIdToken();
                        full_name = acct.getDisplayName();
                        location = "";
                        try {
                            location = acct.getEmail();
                            imageuri = acct.getPhotoUrl().toString();
                        } catch (NullPointerException e) {
                            imageuri = "";
                        }
                    } catch (NullPointerException e) {
                        full_name = "";
                        location = "";
                        imageuri = "";
                    }
                    SocialRegisterTask s = new SocialRegisterTask(RegisterActivity.this);
                    // the display name is split at its last space into first and last name
                    String first_name = full_name;
                    // Splitting on word runs yields the separators between them, so the length
                    // exceeds 1 only with at least two words; "Mary Ann Lee" becomes first name
                    // "Mary Ann" and last name "Lee", while a single word keeps last_name empty.
                    if (full_name.split("\\w+").length>1 && full_name.contains(" ")){

                        last_name = full_name.substring(full_name.lastIndexOf(" ")+1);
                        first_name = full_name.substring(0, full_name.lastIndexOf(' '));
                    }
                    // Order matters: SocialRegisterTask reads index 0 as token, 1 email, 2 photo
                    // URL, 3 first name, 4 last name and 5 the login type sent to the server.
                    s.execute(new String[] {idToken, location, imageuri, first_name, last_name, "google"});
                } else {
                    // On an unsuccessful sign-in the Google button is made visible again, undoing
                    // the hiding a successful social registration does.
                    final SignInButton google_signIn_button = (SignInButton) findViewById(R.id.sign_in_button_new);
                    google_signIn_button.setVisibility(View.VISIBLE);
                }
            } catch (Exception ne) {
                ne.printStackTrace();
                Toast.makeText(RegisterActivity.this, R.string.failed_google_register, Toast.LENGTH_SHORT).show();
            }
        } else {
            if((progressDialog!=null)&&progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Returns RESULT_OK to the caller, whereas the login-link button returns RESULT_CANCELED; the
     * toolbar home button also comes here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * One timestamp shared by every button, so the 800 ms window blocks a second click on any of
     * them.
     */
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {

        // mis-clicking prevention, using threshold of 800 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 800){
            return;
        }

        // Recorded before the switch, so even a click that fails validation or finds no connection
        // starts a new window; a press 500 ms after a register attempt is ignored, one at 900 ms
        // is handled.
        lastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {

            case R.id.btnLinkToLoginScreen:
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.btnRegister:
                // Connectivity is checked before any network task; without a connection only a
                // dialog is shown.
                if(ConnectivityReceiver.isConnected()){
                    // Collects a label for each bad field, in form order, to build the dialog
                    // message.
                    ArrayList<String> invalid = new ArrayList<String>();
                    String first_name = firstNameInput.getText().toString();
                    String last_name = lastNameInput.getText().toString();
                    email = emailInput.getText().toString().trim().toLowerCase();
                    mobile = mobileInput.getText().toString();
                    password = passwordInput.getText().toString();

                    if(first_name.isEmpty())
                    {
                        invalid.add("First Name");
                    }if(last_name.isEmpty())
                    {
                        invalid.add("Last Name");
                    }
                    // The email was trimmed and lower-cased above, so surrounding spaces or
                    // capitals do not make this pattern test fail.
                    if(TextUtils.isEmpty(email) || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches())
                    {
                        invalid.add("Email");
                    }
                    // Only the length is tested: exactly 10 characters, with no check of the
                    // characters themselves.
                    if((mobile.length() != 10))
                    {
                        invalid.add("Mobile");
                    }
                    if((password.length()<1))
                    {
                        invalid.add("Password");
                    }
                    // Repeats the per-field conditions and adds explicit '@' and '.' tests on the
                    // email; any failure shows the dialog and no request is sent.
                    if(((first_name.isEmpty())||(last_name.isEmpty())||(!email.contains("@")) || (!email.contains("."))||mobile.length()!=10)||(!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches())||(TextUtils.isEmpty(email))||(password.length()<1))
                    {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(RegisterActivity.this);
                        builder1.setTitle("SignUp");
                        // Joins the labels with commas, so ["Email", "Mobile"] gives the message
                        // "Invalid Email, Mobile".
                        StringBuilder four = new StringBuilder("");
                        for (int i = 0; i < invalid.size(); i++) {
                            four.append(invalid.get(i));
                            if(i!=invalid.size()-1){
                                four.append(", ");
                            }
                        }
                        builder1.setMessage("Invalid "+four.toString());
                        builder1.setPositiveButton("OK", new DialogClickListener(2));
                        builder1.create().show();
                    }else {
                        try {
                            Context context = getApplicationContext();
                            EmailRegisterTask registerTask = new EmailRegisterTask();
                            // EmailRegisterTask.doInBackground reads these by position 0 to 4, so
                            // this order must match.
                            registerTask.execute(new String[]{first_name, last_name, email, mobile, password});
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Failed to register. Try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                }else {
                    // Shown when offline; no task starts.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(RegisterActivity.this);
                    builder1.setMessage(R.string.no_internet_connection).setPositiveButton(android.R.string.ok, new CancelClickListener(2)).show();
                }
                break;

            case R.id.sign_in_button_new:
                if(ConnectivityReceiver.isConnected()){
                    // Clearing the default account makes the chooser appear again instead of
                    // reusing the last Google account; it only runs when the client is already
                    // connected.
                    if(googleApiClient != null && googleApiClient.isConnected()){
                        googleApiClient.clearDefaultAccountAndReconnect();
                    }
                    // The result comes back to onActivityResult under RC_SIGN_IN.
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                }else {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    builder1.setMessage(R.string.no_internet_connection).setPositiveButton(android.R.string.ok, new DismissClickListener(3)).show();
                }
            default:
                break;
        }
    }

    /**
     * Required by enableAutoManage in onCreate; connection failures cause no action here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Builds the UI, Google client and Facebook wiring in a fixed order: the Facebook SDK is
     * initialised and callbackManager created before the LoginButton callback is registered, and
     * the trackers start only after all listeners exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try
        {
            // If the main layout fails to inflate, a fallback layout is used; every findViewById
            // below is dereferenced without a null check, so that layout needs the same view ids.
            setContentView(R.layout.activity_register);
        }
        catch(InflateException e)
        {
            e.printStackTrace();
            setContentView(R.layout.content_register_inflate_issue);
            //Bad Inflate
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_activity_register));
        // Non-null because the toolbar was installed as the action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // termsTextView belongs to TermsActivity and must be assigned before setupTermsText runs.
        termsTextView = findViewById(R.id.textview_tnc);
        setupTermsText();
        getSupportActionBar().setTitle("SIGN UP");
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // requestEmail is what lets getEmail in onActivityResult return the address.
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Initialises the Facebook SDK before CallbackManager, LoginButton and the trackers below
        // are used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // enableAutoManage registers this activity as the connection-failure listener; the client
        // also gets the App Indexing API.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(AppIndex.API).build();

        SignInButton google_signIn_button_new = (SignInButton) findViewById(R.id.sign_in_button_new);
        google_signIn_button_new.setSize(SignInButton.SIZE_WIDE);
        google_signIn_button_new.setScopes(gso.getScopeArray());
        google_signIn_button_new.setColorScheme(SignInButton.COLOR_DARK);
        // Relabels the Google button by finding its first TextView child and changing its size and
        // text; the loop stops after the first match.
        for (int i = 0; i < google_signIn_button_new.getChildCount(); i++) {
            View v = google_signIn_button_new.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setTextSize(15);
                tv.setText("SIGNUP WITH GOOGLE+");
                break;
            }
        }

        firstNameInput = findViewById(R.id.name);
        lastNameInput = findViewById(R.id.lname);
        emailInput = findViewById(R.id.email);
        mobileInput = findViewById(R.id.mobile);
        passwordInput = findViewById(R.id.password);
        final Button register_button = findViewById(R.id.btnRegister);
        final Button linkToLogin_button = findViewById(R.id.btnLinkToLoginScreen);
        // Every field gets its own TextChangeWatcher; its callbacks do not change the text.
        emailInput.addTextChangedListener(new TextChangeWatcher(emailInput));
        firstNameInput.addTextChangedListener(new TextChangeWatcher(firstNameInput));
        lastNameInput.addTextChangedListener(new TextChangeWatcher(lastNameInput));
        passwordInput.addTextChangedListener(new TextChangeWatcher(passwordInput));
        mobileInput.addTextChangedListener(new TextChangeWatcher(mobileInput));

        google_signIn_button_new.setOnClickListener(this);
        register_button.setOnClickListener(this);
        linkToLogin_button.setOnClickListener(this);

        RegisterNoWhitespaceFilter registerNoWhitespaceFilter = new RegisterNoWhitespaceFilter();
        // setFilters replaces the field's filter array, so the email field ends up with only this
        // filter.
        emailInput.setFilters(new InputFilter[]{registerNoWhitespaceFilter});

        CheckBox show_password_box = findViewById(R.id.showPassword);
        show_password_box.setOnCheckedChangeListener(
                new PasswordVisibilityListener(this));
        // Non-cancelable so the user cannot dismiss the progress dialog while a request runs.
        progressConfig = new LoadingDialog.ProgressDialogBuilder(this);
        progressConfig.cancelable = false;
        progressConfig.canceledOnTouchOutside = false;
        sessionManager = DatabaseHelper.getInstance(getApplicationContext());

        LoginPreferences preferences = LoginPreferences.getInstance(this);
        // An already logged-in user closes the screen at once; finish does not return, so the rest
        // of onCreate still runs and the trackers are started and later stopped.
        if(preferences.isLoggedIn())
        {
            RegisterActivity.this.finish();
        }

        try{
            // Prefills the names from the "ffast" and "flast" extras only when both are present;
            // any failure is only logged.
            if(getIntent().hasExtra("ffast") && getIntent().hasExtra("flast")){
                firstNameInput.setText(getIntent().getStringExtra("ffast"));
                lastNameInput.setText(getIntent().getStringExtra("flast"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Must exist before registerCallback below and before onActivityResult forwards code 64206
        // results.
        callbackManager = CallbackManager.Factory.create();
        LoginButton loginButton = (LoginButton) findViewById(R.id.fb_login_button_new);
        // Only the email permission is requested.
        loginButton.setPermissions(Arrays.asList("email"));

        // AccessTokenCallback ignores token changes, so only the profile tracker below copies any
        // data.
        fbAccessTokenTracker = new AccessTokenCallback();
        // Each field is copied in its own try block so one failure does not skip the others; when
        // currentProfile is null each block just logs its exception.
        fbProfileTracker = new ProfileTracker() {
            @Override
            public void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                try {
                    String id = currentProfile.getFirstName();
                    fbAccessToken = currentProfile.getId().toString();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                try {
                    fbUserId = currentProfile.getFirstName();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                try {
                    fbUserName = currentProfile.getLastName();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        };
        // On success a Graph "me" request for id, name and email runs asynchronously, with its
        // response going to MultiCallback; cancel does nothing and errors are only logged.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginResult.toString();
                AccessToken accessToken = loginResult.getAccessToken();
                GraphRequest request = GraphRequest.newMeRequest(accessToken, new MultiCallback(9, this));
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();

                loginResult.toString();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                exception.toString();
                exception.printStackTrace();
            }
        });
        // Tracking begins only after both trackers and the login callback are set up.
        fbAccessTokenTracker.startTracking();
        fbProfileTracker.startTracking();


    }


    /**
     * The toolbar home arrow behaves like the back button, returning RESULT_OK; super is still
     * called for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects the client built in onCreate; connection is asynchronous, so the Google button
        // checks isConnected before clearing the account.
        googleApiClient.connect();
    }
    /**
     * Logs in with params [login, plain password]: the password is hashed to hex MD5 and sent with
     * device details as query parameters; on account_status "1" the returned user is stored and
     * the screen closes.
     */
    public final class LoginTask extends AsyncTask {
        @Override
        public void onPreExecute() {

            progressConfig.title = "Logging in";
            progressConfig.prepare();
            progressDialog = new LoadingDialog(progressConfig);
            progressDialog.show();

        }

        @Override
        public Object doInBackground(Object[] arg0) {
            String[] params = (String[]) arg0;
            StringBuilder parameters = new StringBuilder();
            parameters.append("login=" + URLEncoder.encode(params[0]));
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            }
            // The digest covers the password's bytes in the platform default charset.
            md.update(params[1].getBytes());

            byte byteData[] = md.digest();

            // convert the byte to hex format
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < byteData.length; i++) {
                // Formats each byte as two lowercase hex digits: adding 0x100 forces three digits
                // and substring drops the leading 1, so byte 0x05 becomes "105" then "05" and byte
                // -1 becomes "1ff" then "ff"; 16 bytes give 32 characters.
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }
            String password = sb.toString();
            // The Android ID is stored in the static ApiEndpoints.userToken, shared with the other
            // tasks, and sent as device_id.
            ApiEndpoints.userToken = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // If getToken returns null, string concatenation sends the text "null" as fcm_token.
            parameters.append("&passwd=" + password + "&version=109" + "&device_id=" + URLEncoder.encode(ApiEndpoints.userToken)+ "&fcm_token=" + FirebaseInstanceId.getInstance().getToken() + "&api_level=" + Build.VERSION.SDK+ "&device_name=" + URLEncoder.encode(Build.MODEL));


            String URL = ApiEndpoints.loginUrl + parameters.toString();
            String responseString = NetworkClient.request(1,URL, true);
            return responseString;
        }

        @Override
        public void onPostExecute(Object s2) {
            String result = (String) s2;
            try {
                // Dismissed before parsing so the dialog closes even when the JSON is malformed.
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                JSONObject obj = new JSONObject(result);
                JSONObject data = obj.getJSONObject("data");

                // The "error" flag in data decides between handling the response and toasting
                // error_msg.
                if (!data.getBoolean("error")) {
                    String uid = data.getString("uid");
                    JSONObject response = obj.getJSONObject("response");
                    String msg = "";
                    String account_status="";
                    account_status = response.getString("account_status");
                    msg = response.getString("msg");
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(RegisterActivity.this);
                    // Status "0" shows the server message and "1" stores the user; other values do
                    // nothing. The "1" case runs on into default, which only breaks.
                    switch (account_status) {
                        case "0":
                            builder1.setTitle("Sign Up");
                            builder1.setMessage(msg);
                            builder1.setPositiveButton("OK", new CancelClickListener(3));
                            builder1.create().show();
                            break;
                        case "1":
                            JSONObject user = data.getJSONObject("user");
                            fullName = user.getString("first_name") + " " + user.getString("last_name");
                            email = user.getString("email");
                            createdTime = user.getString("created_at");
                            memberId = user.getString("member_id");
                            photoUrl = user.getString("photo");

                            LoginPreferences prefs = LoginPreferences.getInstance(RegisterActivity.this);
                            // The logged-in flag set here is the one onCreate and the code-998
                            // branch check to close this screen.
                            prefs.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, true);


                            // Clearing first leaves exactly one stored user; uid goes in the
                            // argument position where SocialRegisterTask passes session_id.
                            sessionManager.clearUsers();
                            sessionManager.saveUser(fullName, email, memberId, createdTime, uid, photoUrl);
                            RegisterActivity.this.finish();
                        default:
                            break;
                    }
                } else {
                    Toast.makeText(getApplicationContext(),  " " + data.getString("error_msg"), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), "Json error: " + ex.getMessage(), Toast.LENGTH_LONG).show();

            }
            super.onPostExecute(result);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Trackers are stopped before super.onDestroy so they deliver no changes once the activity is
     * gone.
     */
    @Override
    public void onDestroy() {
        if (fbAccessTokenTracker != null) fbAccessTokenTracker.stopTracking();
        if (fbProfileTracker != null) fbProfileTracker.stopTracking();
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Registers by email: hashes the password, sends the form with a locally generated code, and
     * handles account_status "0" (message), "1" (Yes/No dialog) and "2" (OTP verification).
     */
    public final class EmailRegisterTask extends AsyncTask {
        public final RegisterActivity registerActivity = RegisterActivity.this;
        /**
         * Filled in doInBackground and read in onPostExecute; this email shadows the activity's
         * email field, and otp is set in onPreExecute.
         */
        public String firstName, lastName, email, userMobile, userPassword, otp;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // nextInt(9000) yields 0 to 8999, so the code is 1000 to 9999 and always four digits;
            // it is sent in the signup URL and later given to OtpVerificationDialog, so both use
            // the same value.
            int otp_key = new SecureRandom().nextInt(9000) + 1000;
            otp = String.valueOf(otp_key);

            progressConfig.message = "Registering...";
            progressConfig.title = "Please Wait.";
            progressConfig.prepare();
            progressDialog = new LoadingDialog(progressConfig);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public Object doInBackground(Object[] arg0) {
            String[] params = (String[]) arg0;
            // Positions follow the array built in onClick: first name, last name, email, mobile,
            // password.
            firstName = params[0];
            lastName = params[1];
            email = params[2];
            userMobile = params[3];
            userPassword = params[4];

            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            }
            // Same MD5-to-hex encoding as LoginTask, so the same password yields the same
            // 32-character string.
            md.update(params[4].getBytes());

            byte byteData[] = md.digest();

            // convert the byte to hex format
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < byteData.length; i++) {
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }
            String password = sb.toString();
            ApiEndpoints.userToken = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String responseString;
            try {
                // Each single quote is doubled before URL encoding, so "O'Neil" is sent as
                // "O''Neil"; the contains check only skips the regex when there is none.
                if (firstName.contains("'")) {
                    firstName = firstName.replaceAll("'", "''");
                }
                if (lastName.contains("'")) {
                    lastName = lastName.replaceAll("'", "''");
                }
                // Names, email and device model are URL-encoded; mobile, the hex password, otp and
                // device_id are appended as they are.
                String URL = ApiEndpoints.signupUrl + "type=selmetro&first_name=" + URLEncoder.encode(firstName) + "&last_name=" + URLEncoder.encode(lastName) + "&email=" + URLEncoder.encode(email) + "&mobile="+ userMobile+ "&password=" + password + "&otp=" + otp + "&version=109" + "&device_id=" + ApiEndpoints.userToken+ "&fcm_token=" + FirebaseInstanceId.getInstance().getToken() + "&api_level=" + Build.VERSION.SDK+ "&device_name=" + URLEncoder.encode(Build.MODEL);
                responseString = NetworkClient.request(1,URL,true);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure returns the string "exception", which fails JSON parsing in
                // onPostExecute and ends in the failed-registration toast.
                responseString = "exception";
            }
            return responseString;
        }

        @Override
        public void onPostExecute(Object s2) {
            String response = (String) s2;
            // process message
            try {

                // An empty response only closes the dialog; no message is shown.
                if (response.equals("")) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    JSONObject jsonObject_ = new JSONObject(response);
                    JSONObject jsonObject2 = jsonObject_.getJSONObject("response");
                    String status = jsonObject2.getString("status");
                    // Dismissed after reading the status; if the "response" object is missing, the
                    // catch below dismisses instead.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String msg = jsonObject2.getString("msg");
                    String account_status = jsonObject2.getString("account_status");

                    switch (account_status)
                    {
                        case "0":
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                            builder.setTitle("SignUp");
                            builder.setMessage(msg);
                            builder.setPositiveButton("OK", new DialogButtonListener(3));
                            builder.create().show();
                            break;
                        }
                        case "1":
                        {
                            // One listener handles both buttons; the dialog is not cancelable, so
                            // the user must pick Yes or No.
                            ForgotPasswordDialogListener listener = new ForgotPasswordDialogListener(this);
                            AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                            builder.setCancelable(false);
                            builder.setMessage(msg)
                                    .setPositiveButton("Yes", listener)
                                    .setNegativeButton("No", listener).show();
                            break;
                        }
                        case "2":
                        {
                            // The result array is required even when status is not "true"; if it
                            // is missing the catch shows the failure toast.
                            JSONArray jsonArray = jsonObject_.getJSONArray("result");
                            Objects.toString(jsonArray);
                            // Member details are copied only when status is "true"; otherwise the
                            // fields keep earlier values and the OTP dialog still opens.
                            if (status.equals("true")) {

                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                memberId = jsonObject.getString("member_id");
                                String first_name = jsonObject.getString("firstname");
                                String last_name = jsonObject.getString("lastname");
                                createdTime = jsonObject.getString("time");
                                photoUrl = jsonObject.getString("photo");
                                fullName = first_name + " " + last_name;
                            }
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            String userEmail = email;
                            RegisterActivity context = RegisterActivity.this;
                            String title = "register";
                            // The dialog receives the code generated in onPreExecute and the
                            // submitted email; it cannot be closed by back or outside touch.
                            Dialog mobileVerifyDialog = new OtpVerificationDialog(context, otp, userEmail, title);
                            mobileVerifyDialog.setCancelable(false);
                            mobileVerifyDialog.setCanceledOnTouchOutside(false);
                            mobileVerifyDialog.show();
                            // The dismiss listener is attached after show and receives this task.
                            mobileVerifyDialog.setOnDismissListener(new RegisterDismissListener(this));
                            break;
                        }
                        default:
                            break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Failed to register. Try again.", Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Registers or signs in a social account: posts names, email, photo URL and login type with
     * device details, then on account_status "1" stores the login and closes the screen; any
     * exception while handling the response logs out of Facebook.
     */
    public final class SocialRegisterTask extends AsyncTask {
        public String firstName, lastName, email, profileUrl, loginType;

        /**
         * Used for LoginPreferences when storing the login flag; the Google caller passes this
         * activity.
         */
        public Context context;
        public static final int DEFAULT_CODE = 0;
        /**
         * Shadows the activity's memberId, so a social registration does not update that field.
         */
        public String memberId;

        public SocialRegisterTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            // Only the title is set; the message stays whatever an earlier task left on
            // progressConfig.
            progressConfig.title = "Signing in";
            progressConfig.prepare();

            progressDialog = new LoadingDialog(progressConfig);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] arg0) {
            // Positions follow the array built in onActivityResult: token, email, photo URL, first
            // name, last name, login type.
            String[] params = (String[]) arg0;
            firstName = params[3];
            lastName = params[4];
            String userToken = params[0];
            email = params[1];
            profileUrl = params[2];
            loginType = params[5];
            String responseString;
            try {
                URLEncoder.encode(profileUrl, "UTF-8");
                // Single quotes in names are doubled as in EmailRegisterTask, so "D'Arcy" becomes
                // "D''Arcy".
                if (firstName.contains("'")) {
                    firstName = firstName.replaceAll("'", "''");
                }
                if (lastName.contains("'")) {
                    lastName = lastName.replaceAll("'", "''");
                }
                // A photo value without "http", such as the empty string set when Google has no
                // photo, is sent as empty.
                if (profileUrl == null || !(profileUrl.contains("http"))) {
                    profileUrl = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ApiEndpoints.userToken = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // Fields go into a map passed to requestWithParams rather than being concatenated
                // into the URL as the email task does.
                HashMap<String, String> data = new HashMap<>();
                data.put("type", loginType);
                data.put("first_name", firstName);
                data.put("last_name", lastName);
                data.put("email", email);
                // The same version number 109 is sent by LoginTask and EmailRegisterTask.
                data.put("version", String.valueOf(109));
                data.put("device_id", ApiEndpoints.userToken);
                data.put("fcm_token", FirebaseInstanceId.getInstance().getToken());
                data.put("api_level", Build.VERSION.SDK);
                data.put("device_name", Build.MODEL);
                data.put("profile_url", profileUrl);
                responseString = NetworkClient.requestWithParams(ApiEndpoints.signupUrl, data, 1);
            } catch (Exception e) {
                e.printStackTrace();
                responseString = "exception";
            }
            return responseString;
        }

        @Override
        public void onPostExecute(Object s2) {
            String response = (String) s2;
            // process message
            try {

                // Dismissed before parsing, so even a failed response closes the dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An empty response does nothing further; "exception" fails parsing and goes to
                // the catch.
                if (!response.equals("")) {
                    JSONObject object = new JSONObject(response);
                    // Both "result" and "response" are read before the status switch, so a
                    // response missing "result" fails even for status "0".
                    JSONArray jsonArray = object.getJSONArray("result");
                    JSONObject jsonObject2 = object.getJSONObject("response");
                    String status = jsonObject2.getString("status");
                    String account_status = jsonObject2.getString("account_status");
                    String msg = jsonObject2.getString("msg");
                    switch (account_status)
                    {
                        case "0":
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                            builder.setTitle("SignUp");
                            builder.setMessage(msg);
                            builder.setPositiveButton("OK", new DialogClickListener(3));
                            builder.create().show();
                            break;
                        }
                        case "1":{
                            // For status "1", result[0] holds the user and result[1] the
                            // session_id; photo is optional and falls back to the text "null".
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            memberId = jsonObject.getString("member_id");
                            String firstName = jsonObject.getString("firstname");
                            String lastName = jsonObject.getString("lastname");
                            String mainCreatedTime = jsonObject.getString("time");
                            JSONObject resultObject = jsonArray.getJSONObject(1);
                            String session_id = resultObject.getString("session_id");
                            String main_photo = "null";
                            try {
                                main_photo = jsonObject.getString("photo");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jsonArray.length() > 0) {

                                LoginPreferences prefs = LoginPreferences.getInstance(context);
                                // Sets the flag that onCreate and the code-998 branch check.
                                prefs.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, true);

                                sessionManager.clearUsers();
                                // session_id goes in the argument where LoginTask passes uid;
                                // clearUsers first keeps a single stored user.
                                sessionManager.saveUser(firstName + " " + lastName, email, memberId, mainCreatedTime, session_id, main_photo);
                                JSONObject response_student = jsonObject2.getJSONObject("student_response");
                                // An empty mobile_no leads to reading the skip-verification
                                // preference, a JSON object keyed by member id; an empty
                                // preference is treated as an empty object.
                                String number = response_student.getString("mobile_no");
                                if (number.equals("")) {
                                    try {
                                        LoginPreferences prefs_ = LoginPreferences.getInstance(RegisterActivity.this);
                                        String msk = (String) prefs_.getValue(PrefType.STRING, PrefKey.IS_USER_SKIP_MOBILE_VERFICATION);
                                        JSONObject json;
                                        if (!msk.equals("")) {
                                            json = new JSONObject(msk);
                                        } else {
                                            json = new JSONObject();
                                        }

                                        if (!json.has(memberId)) {
                                            RegisterActivity.this.getClass();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // finish does not stop this method, so the options menu is still
                                // invalidated and the Google button hidden afterwards.
                                RegisterActivity.this.finish();
                                RegisterActivity.this.invalidateOptionsMenu();
                                final SignInButton google_signIn_button = (SignInButton) findViewById(R.id.sign_in_button_new);
                                google_signIn_button.setVisibility(View.GONE);
                            } else {
                                FacebookSdk.sdkInitialize(getApplicationContext());
                                LoginManager.getInstance().logOut();
                            }
                            break;}

                        case "2":{
                            break;}
                        default:
                            break;
                    }

                }

            } catch (Exception e) {
                // Any failure while handling the response logs out of Facebook, whichever provider
                // started the sign-in; the SDK is initialised first so LoginManager can be used.
                FacebookSdk.sdkInitialize(getApplicationContext());
                LoginManager.getInstance().logOut();
                e.printStackTrace();
            }

        }
    }


    /**
     * Attached to each form field in onCreate; it keeps the field, but none of its callbacks
     * alters the text or activity state.
     */
    public final class TextChangeWatcher implements TextWatcher {
        public View view;

        public TextChangeWatcher(EditText edt) {
            view = edt;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            int activeEditTextId = view.getId();
        }
    }
}
