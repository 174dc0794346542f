/*
 * Runs the sign-in screen for email and password, Google and Facebook; each path ends in a server
 * call whose JSON reply, for account status "1", sets the logged-in flag in LoginPreferences,
 * replaces the stored user in DatabaseHelper and closes the screen. Each button first checks
 * DatabaseHelper.hasUser(). When that is false, the click starts a token request and records the
 * wanted action in the static pendingAction, and onFilterSelected stores the returned session id
 * and then resumes that action. Login requests run in inner AsyncTask classes that share the
 * activity's progress dialog and user fields. onCreate also handles a "Block usage" extra, after
 * which finish reopens the home screen in a fresh task, and onStart runs a root check once and
 * posts any non-zero score.
 */
package com.garritia.selmetro.app.activity.foundation;

import app.network.ApiResponseTask;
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
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.garritia.selmetro.app.activity.account.password.ForgotPassword;
import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.skeleton.calcium.AppController;

import app.player.util.DialogButtonListener;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;

import app.auth.TermsActivity;

import callbacks2.FilterCallback;

import ui.dialog.DialogClickListener;

import graph.GraphCallback;

import app.ui.handlers.CancelDialogListener;
import app.ui.handlers.ContextDialogListener;
import app.ui.handlers.DismissDialogListener;

import app.ui.compose.NetworkClient;

import app.listeners2.DialogActionListener;
import app.listeners2.LoginDismissListener;
import app.listeners2.LoginNoWhitespaceFilter;

import app.network.ClassroomRequestTask;
import app.network.RemoteRequestTask;

import app.otp.OtpVerificationDialog;

import app.preferences.ErrorType;
import app.preferences.PrefKey;
import app.preferences.PrefType;

import app.report2.ErrorReportDialog;
import app.report2.ReportDefaults;

import app.storage.LoginPreferences;




import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.LoadingDialog;


/**
 * termsTextView and setupTermsText come from the superclass chain; the interfaces make this
 * activity the Google client's failure listener, the token task's FilterCallback and the click
 * handler for all four buttons.
 */
public class LoginActivity extends TermsActivity
        implements GoogleApiClient.OnConnectionFailedListener, FilterCallback, View.OnClickListener {

    /**
     * Request codes matched in onActivityResult: RC_SIGN_IN for the Google intent, RC_LOGIN for
     * RegisterActivity and RC_FORGOT for ForgotPassword.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Results with this code are forwarded to the Facebook CallbackManager.
     */
    private static final int FACEBOOK_SIGN_IN = 64206;
    private static final int RC_LOGIN = 100;
    private static final int RC_FORGOT = 7703;
    /**
     * For this code the progress dialog is dismissed, and the screen closes when the session is
     * logged in.
     */
    private static final int RC_LOGIN_FLOW = 998;
    public String updateTime;
    /**
     * email holds the trimmed, lower-cased form input until a successful email login replaces it
     * with the server's value.
     */
    public String memberId, email;
    public EditText emailField;
    public EditText passwordField;
    /**
     * Static, so every instance shares it: the action onFilterSelected resumes after a token
     * arrives (1 forgot password, 2 register, 3 Google, 4 email login); onCreate resets it to 0.
     */
    public static int pendingAction = 0;
    public SignInButton googleSignInButton;

    public GoogleApiClient googleApiClient;

    public LoginPreferences sessionManager;
    public DatabaseHelper userManager;

    public LoadingDialog.ProgressDialogBuilder progressBuilder;
    public LoadingDialog progressDialog;
    /**
     * When true, finish() opens HomeScreen in a fresh task instead of finishing; onCreate sets it
     * for the "Block usage" path.
     */
    public Boolean openHomeOnFinish = false;
    /**
     * userId takes the uid from the latest email-login reply; firstName, lastName and
     * facebookToken are also written by the Facebook profile tracker.
     */
    public String userId, fullName, firstName, lastName, facebookToken, photoUrl;
    public String createdAt, password, skippedMobileData;
    // the one-time code generated for the login OTP request
    public String tempText;
    /**
     * Time of the last accepted click, from SystemClock.elapsedRealtime, for the 800 ms debounce
     * in onClick.
     */
    public long lastClickTime = 0;
    /**
     * Shared formatter; onFilterSelected sets its zone to GMT+05:30 each time before formatting.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");
    /**
     * Set to this in onCreate and used as the Context for DatabaseHelper and LoginPreferences
     * lookups and for toasts.
     */
    public LoginActivity loginActivity;
    public CallbackManager facebookCallbackManager;
    /**
     * Started in onCreate and stopped in onDestroy together with the profile tracker.
     */
    private AccessTokenTracker fbApplicationContext;
    private ProfileTracker tracker;

    /**
     * Takes the Graph profile JSON and splits name on spaces, keeping only the first two words, so
     * "Mary Ann Lee" gives firstName Mary and lastName Ann, and a one-word name gives an empty
     * lastName. A missing name only prints a trace and keeps the names the profile tracker stored.
     * With an email present it starts SocialLoginTask. Without one, the JSONException path logs
     * out of Facebook and asks the user to register or log in.
     */
    public static void handleFacebookProfile(LoginActivity activity, JSONObject profile) {
        try {
            String[] fullName = profile.getString("name").split(" ");
            activity.firstName = fullName[0];

            if (fullName.length > 1) activity.lastName = fullName[1];
            else activity.lastName = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String email = profile.getString("email");
            activity.getApplicationContext();
            // Argument order is token, email, profile URL, first name, last name, type; here the
            // token slot is empty and facebookToken fills the profile URL slot.
            activity.new SocialLoginTask().execute(new String[]{"", email, activity.facebookToken,
                    activity.firstName, activity.lastName, "facebook"});
        } catch (JSONException e) {
            // Reached when "email" is absent: the Facebook session is logged out before a
            // non-cancellable choice between registering and logging in is shown.
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
            LoginManager.getInstance().logOut();
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("Could not find Email ID");
            alertDialog.setMessage("We could not fetch your email address from Facebook. Would you like to go to Login or Register as a new user?")
                    .setCancelable(false)
                    .setPositiveButton("Register As New", new ContextDialogListener(1, activity))
                    .setNegativeButton("Login", new DialogClickListener(1));
            alertDialog.create().show();
            e.printStackTrace();
        }
    }

    /**
     * Builds a token URL with the device id, FCM token, SDK level, model and app version, and runs
     * it with the filter name "gettingToken", which onFilterSelected matches because the activity
     * is set as resultCallback. Callers store pendingAction right after calling this, so that
     * handler knows which action to resume.
     */
    public final void requestToken() {
        ApiResponseTask GetTaskObject = new ApiResponseTask("Please wait..");
        GetTaskObject.context = this;
        GetTaskObject.resultCallback = this;
        String getURL = ApiEndpoints.tokenUrl +
                "android_id=" +
                ApiEndpoints.deviceId +
                "&token=" +
                FirebaseInstanceId.getInstance().getToken() +
                "&a_level=" +
                Build.VERSION.SDK +
                "&device_name=" +
                Build.MODEL + "&app_v=109";
        GetTaskObject.execute(new String[]{getURL, "gettingToken", "Not Encyrpt"});
    }

    /**
     * Turns a Google sign-in result into a SocialLoginTask call of type "google"; an unsuccessful
     * result only shows the Google button again. Any exception, such as a null display name
     * reaching split, ends in a failure toast.
     */
    public final void handleGoogleResult(GoogleSignInResult result) {
        try {
            String lName = "";
            result.isSuccess();
            result.getStatus().getStatusCode();
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                String idToken = "";
                String personName = "";
                String email = "";
                String personPhotoUrl = "";
                // The photo URL is read last, so when it is null and toString throws, the token,
                // name and email are already set and the photo stays an empty string.
                try {
                    acct.getDisplayName();
                    acct.getEmail();
                    idToken = acct.getIdToken();
                    personName = acct.getDisplayName();
                    email = acct.getEmail();
                    personPhotoUrl = acct.getPhotoUrl().toString();
                } catch (NullPointerException e) {
                }

                // The last word of the display name becomes the last name
                if (personName.split("\\w+").length > 1) {
                    try {
                        // Example: "Ana Maria Silva".split("\\w+") gives ["", " ", " "], length 3,
                        // so lName becomes "Silva" and personName "Ana Maria"; a one-word name
                        // like "Ana" splits into an empty array and is left whole.
                        lName = personName.substring(personName.lastIndexOf(" ") + 1);
                        personName = personName.substring(0, personName.lastIndexOf(' '));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                getApplicationContext();
                // The Google ID token fills the token slot and the photo URL the profile URL slot.
                new SocialLoginTask().execute(new String[]{idToken, email, personPhotoUrl, personName, lName, "google"});
            } else findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(loginActivity, R.string.failed_google_login, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the default Google account first when the client is connected; the chosen account
     * comes back to onActivityResult under RC_SIGN_IN.
     */
    public final void startGoogleSignIn() {
        if (googleApiClient != null && googleApiClient.isConnected())
            googleApiClient.clearDefaultAccountAndReconnect();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * With openHomeOnFinish set, the flag is cleared and HomeScreen starts with NEW_TASK and
     * CLEAR_TASK, which removes this activity with the rest of the task instead of calling
     * super.finish(); because the flag is cleared first, a second call finishes normally.
     */
    @Override
    public final void finish() {
        if (openHomeOnFinish) {
            openHomeOnFinish = false;
            Intent mainScreen = new Intent(this, HomeScreen.class);
            mainScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainScreen);
        } else {
            super.finish();
        }
    }

    /**
     * RC_LOGIN_FLOW is checked apart from the chain below. Results from register (RC_LOGIN) and
     * forgot password (RC_FORGOT) close this screen only if the session became logged in
     * meanwhile; otherwise the form stays open.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_LOGIN_FLOW) {
            if (sessionManager.isLoggedIn()) {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                finish();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        }
        if (requestCode == RC_SIGN_IN) {
            try {
                // Any exception while reading or handling the Google result is only logged.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleGoogleResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == FACEBOOK_SIGN_IN) {
            // The Facebook SDK needs the raw result to complete the login button callback
            // registered in onCreate.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == RC_LOGIN) {
            if (sessionManager.isLoggedIn()) {
                finish();
            }
        }
        if (requestCode == RC_FORGOT) {
            if (sessionManager.isLoggedIn())
                if (sessionManager.isLoggedIn()) {
                    finish();
                }
        }
    }

    /**
     * Debounces taps: a tap less than 800 ms after the last accepted one is dropped without
     * updating lastClickTime. For example, with a tap accepted at 10000 ms, a tap at 10500 is
     * ignored and one at 10850 goes through. Every branch checks hasUser() first; when false it
     * requests a token and stores the action in pendingAction.
     */
    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
            v.getId();
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        v.getId();
        switch (v.getId()) {
            case R.id.sign_in_button: {
                if (DatabaseHelper.getInstance(loginActivity).hasUser()) {
                    // Google sign-in needs connectivity; offline, an alert whose OK button only
                    // dismisses it is shown instead.
                    if (ConnectivityReceiver.isConnected()) startGoogleSignIn();
                    else {
                        AlertDialog alertDialog = new AlertDialog.Builder(this)
                                .setMessage(R.string.no_internet_connection)
                                .setPositiveButton(android.R.string.ok, new ErrorDismissListener())
                                .show();
                    }
                } else {
                    requestToken();
                    pendingAction = 3;
                }
                break;
            }
            case R.id.btnLogin: {
                if (ConnectivityReceiver.isConnected()) {
                    // The email is trimmed and lower-cased before checking; the password is used
                    // exactly as typed.
                    email = emailField.getText().toString().trim().toLowerCase();
                    password = passwordField.getText().toString();
                    // Accepted only if the email contains "@" and "." and matches
                    // Patterns.EMAIL_ADDRESS, and the password has at least one character;
                    // otherwise a toast asks for credentials.
                    if ((!email.isEmpty() && email.contains("@") && email.contains("."))
                            && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches() &&
                            (!TextUtils.isEmpty(email)) && password.length() >= 1) {
                        if (DatabaseHelper.getInstance(loginActivity).hasUser()) {
                            LoginTask postreq = new LoginTask();
                            postreq.execute(new String[]{email, password});
                        } else {
                            requestToken();
                            // The typed email and password stay in the fields email and password,
                            // which case 4 in onFilterSelected passes to LoginTask.
                            pendingAction = 4;
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter the credentials!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setMessage(R.string.no_internet_connection)
                            .setPositiveButton(android.R.string.ok, new NoInternetDismissListener())
                            .show();
                }
                break;
            }
            case R.id.btnLinkToRegisterScreen: {
                if (DatabaseHelper.getInstance(loginActivity).hasUser()) {
                    Intent i = new Intent(this, RegisterActivity.class);
                    // Registration returns under RC_LOGIN, which closes this screen if the user
                    // ended up logged in.
                    startActivityForResult(i, RC_LOGIN);
                } else {
                    requestToken();
                    pendingAction = 2;
                }
                break;
            }
            case R.id.forgot: {
                if (DatabaseHelper.getInstance(loginActivity).hasUser()) {
                    startActivityForResult(new Intent(this, ForgotPassword.class), RC_FORGOT);
                } else {
                    requestToken();
                    pendingAction = 1;
                }
                break;
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the main layout fails to inflate, a fallback layout is used; the findViewById calls
        // below then need the same ids in it.
        try {
            setContentView(R.layout.activity_login);
        } catch (InflateException e) {
            e.printStackTrace();
            setContentView(R.layout.content_login_inflate_issue);
        }
        loginActivity = this;
        // A non-null "Block usage" reason clears the cached classroom posts, makes finish() reopen
        // HomeScreen and requests a new token with op=NEW_TOKEN before a dialog is shown.
        String reason = getIntent().getStringExtra("Block usage");
        if (reason != null) {
            BaseClassroomActivity.classroomPosts.clear();
            openHomeOnFinish = true;
            new ClassroomRequestTask("gettingKey", this, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ApiEndpoints.tokenUrl +
                    "android_id=" + ApiEndpoints.deviceId +
                    "&op=NEW_TOKEN" +
                    "&token=" +
                    FirebaseInstanceId.getInstance().getToken() +
                    "&a_level=" +
                    Build.VERSION.SDK +
                    "&device_name=" +
                    Build.MODEL + "&app_v=109" + "&newTokenRequest=true"});
            // The switch matches the exact reason texts; any other text shows no dialog, but the
            // cleanup and token request above still happen. The null check above keeps this String
            // switch from throwing.
            switch (reason) {
                case "Your account has been blocked.":
                    String msg = getIntent().getStringExtra("account action");
                    AlertDialog alertDialogSessionExpire = new AlertDialog.Builder(this)
                            .setMessage(msg)
                            .setPositiveButton(android.R.string.ok, new DismissDialogListener(3)).show();
                    break;

                case "Not a valid Session id":
                    ErrorReportDialog.reportProblem(loginActivity,
                            loginActivity.getResources().getString(R.string.simultaneous_login_message),
                            "Suspicious account activity", ErrorType.AUTO_LOGOUT);
                    break;
                case "":
                    new AlertDialog.Builder(new ContextThemeWrapper(loginActivity, R.style.VisionAppTheme_Base_AlertDialog)).setMessage(R.string.account_blocked_message).setCancelable(false).setPositiveButton(getString(android.R.string.ok), new CancelDialogListener(4)).show();
                    break;
            }
        } else if (!DatabaseHelper.getInstance(loginActivity).hasUser()) {
            boolean is_logged_in = ApiEndpoints.syncEnabled;
            FirebaseInstanceId.getInstance().getToken();
            String tokenUrl = ApiEndpoints.tokenUrl +
                    "android_id=" +
                    ApiEndpoints.deviceId +
                    "&token=" +
                    FirebaseInstanceId.getInstance().getToken() +
                    "&a_level=" +
                    Build.VERSION.SDK +
                    "&device_name=" +
                    Build.MODEL + "&app_v=109";
            new RemoteRequestTask(this, "gettingKey", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{tokenUrl});
        }
        FacebookSdk.sdkInitialize(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar_login_activity_staring);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        termsTextView = findViewById(R.id.textview_tnc);
        setupTermsText();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The ID token asked for here is what handleGoogleResult passes as the first
        // SocialLoginTask argument.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(AppIndex.API).build();

        findViewById(R.id.sign_in_button).setOnClickListener(this);

        googleSignInButton = findViewById(R.id.sign_in_button);
        googleSignInButton.setSize(SignInButton.SIZE_WIDE);
        googleSignInButton.setScopes(gso.getScopeArray());
        googleSignInButton.setColorScheme(SignInButton.COLOR_DARK);
        // Relabels the first TextView inside the Google button; the break stops the loop, so only
        // one child is changed.
        for (int i = 0; i < googleSignInButton.getChildCount(); i++) {
            View cv = googleSignInButton.getChildAt(i);
            if (cv instanceof TextView) {
                TextView tv = (TextView) cv;
                tv.setTextSize(15);
                tv.setText("LOG IN WITH GOOGLE+");
                break;
            }
        }


        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        Button loginButton = (Button) findViewById(R.id.btnLogin);
        Button registerButton = (Button) findViewById(R.id.btnLinkToRegisterScreen);
        emailField.addTextChangedListener(new FieldTextWatcher(emailField));
        passwordField.addTextChangedListener(new FieldTextWatcher(passwordField));
        TextView forgot = (TextView) findViewById(R.id.forgot);
        // Reset because pendingAction is static and may still hold an action from an earlier
        // instance.
        pendingAction = 0;

        // setFilters replaces any filters from the layout, so this is the email field's only input
        // filter.
        LoginNoWhitespaceFilter acceptOnlyEn = new LoginNoWhitespaceFilter();
        emailField.setFilters(new InputFilter[]{acceptOnlyEn});
        forgot.setOnClickListener(this);

        // Shared by all three tasks; each onPreExecute sets the message, prepares the builder and
        // builds a new LoadingDialog into progressDialog.
        progressBuilder = new LoadingDialog.ProgressDialogBuilder(this);
        progressBuilder.cancelable = false;
        progressBuilder.canceledOnTouchOutside = false;
        // Both singletons must be set before any task's onPostExecute writes through them.
        userManager = DatabaseHelper.getInstance(getApplicationContext());
        sessionManager = LoginPreferences.getInstance(getApplicationContext());
        // finish() does not return from onCreate, so the rest of the setup still runs for an
        // already logged-in session.
        if (sessionManager.isLoggedIn()) {
            finish();
        }
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginButton fbButton = findViewById(R.id.fb_login_button);
        // Only the email permission is requested; handleFacebookProfile stops without an email.
        fbButton.setPermissions(Arrays.asList("email"));
        fbApplicationContext = new EmptyCallback();
        // Copies the current profile id and names into the activity fields. Each read has its own
        // try, so one failing read does not skip the others; a null profile makes all three fail
        // and leaves the fields as they were.
        tracker = new ProfileTracker() {
            @Override
            public final void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                try {
                    facebookToken = currentProfile.getId().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    firstName = currentProfile.getFirstName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    lastName = currentProfile.getLastName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        fbButton.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public final void onSuccess(LoginResult loginResult) {
                loginResult.toString();
                GraphCallback graphCallback = new GraphCallback(6, LoginActivity.this);

                AccessToken accessToken = loginResult.getAccessToken();
                GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken, graphCallback);
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email");
                graphRequest.setParameters(parameters);
                graphRequest.executeAsync();
                loginResult.toString();
            }

            @Override
            public final void onCancel() {
            }

            // Errors only print a trace, and cancel does nothing, so the form stays as it was.
            @Override
            public final void onError(FacebookException exception) {
                exception.toString();
                exception.printStackTrace();
            }
        });

        fbApplicationContext.startTracking();
        tracker.startTracking();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Email and password login with arguments {email, password}. doInBackground runs off the UI
     * thread and builds and sends the request; onPreExecute and onPostExecute run on the UI thread
     * and manage the shared dialog and the activity's state.
     */
    public final class LoginTask extends AsyncTask {
        public static final int DEFAULT_STATE = 0;
        public final LoginActivity activity = LoginActivity.this;

        @Override
        public final void onPreExecute() {
            progressBuilder.message = "Logging in";
            progressBuilder.prepare();
            progressDialog = new LoadingDialog(progressBuilder);
            progressDialog.show();
        }

        @Override
        public final Object doInBackground(Object... arg0) {
            // Callers pass new String[]{...}, which becomes the varargs array itself, so the cast
            // to String[] works; separate string arguments would arrive as an Object[] and the
            // cast would fail.
            String[] arguments = (String[]) arg0;
            String email = arguments[0];
            String password = arguments[1];
            StringBuilder postData = new StringBuilder();
            postData.append("login=").append(URLEncoder.encode(email));
            MessageDigest md = null;
            // The password is sent as the lowercase hex of its MD5 digest over its default-charset
            // bytes, not as typed.
            try {
                md = MessageDigest.getInstance( "MD5" );
            } catch ( NoSuchAlgorithmException e ) {
                e.printStackTrace();
            }
            md.update(password.getBytes());
            byte byteData[] = md.digest();
            StringBuilder hexString = new StringBuilder();
            // Each of the 16 digest bytes becomes two hex digits. Masking with 0xFF turns a byte
            // of -1 into 255, giving "ff" instead of "ffffffff", and %02x pads 10 to "0a", so the
            // result is always 32 characters.
            for (byte aByteData : byteData) {
                hexString.append(String.format("%02x", 0xFF & aByteData));
            }
            String result = hexString.toString();
            password = result;

            // Refreshes the shared device id from ANDROID_ID, so token URLs built later from
            // ApiEndpoints.deviceId use this value.
            ApiEndpoints.deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // Only the email, device id and model are URL-encoded; the hex password and the
            // version contain no characters that need encoding.
            postData.append("&passwd=").append(password).append("&version=109").append("&device_id=");
            postData.append(URLEncoder.encode(ApiEndpoints.deviceId))
                    .append("&fcm_token=").append(FirebaseInstanceId.getInstance().getToken())
                    .append("&api_level=").append(Build.VERSION.SDK)
                    .append("&device_name=").append(URLEncoder.encode(Build.MODEL));
            return NetworkClient.sendRequest(1, ApiEndpoints.loginUrl + postData.toString(), Boolean.TRUE);
        }

        /**
         * The dialog is dismissed first inside the try, so it closes even when parsing fails. The
         * reply holds data.error, data.uid and data.user, plus response.account_status and
         * response.msg; a missing key or unparseable body lands in the catch and shows "Try
         * Again".
         */
        @Override
        public final void onPostExecute(Object result) {
            String responseBody = (String) result;
            String accountStatus, message;
            JSONObject response;
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                JSONObject fullData = new JSONObject(responseBody);
                JSONObject data = fullData.getJSONObject("data");
                boolean error = data.getBoolean("error");
                // userId is set from uid before the status switch, so it changes even for status
                // "0" or "2".
                if (!error) {
                    userId = data.getString("uid");
                    response = fullData.getJSONObject("response");
                    accountStatus = response.getString("account_status");
                    message = response.getString("msg");
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
                    switch (accountStatus) {
                        // "0": the server message is shown in a Login dialog and the user stays on
                        // this screen.
                        case "0":
                            alertDialog.setTitle("Login");
                            alertDialog.setMessage(message);
                            alertDialog.setPositiveButton("OK", new DismissDialogListener(4));
                            Dialog alert = alertDialog.create();
                            alert.show();
                            break;
                        // "1": the full name is first_name, a space and last_name; the logged-in
                        // flag is set and stored users are cleared before the new one is saved,
                        // then the screen closes.
                        case "1":
                            JSONObject userData = data.getJSONObject("user");
                            fullName = userData.getString("first_name");
                            fullName = fullName.concat(" " + userData.getString("last_name"));
                            email = userData.getString("email");
                            createdAt = userData.getString("created_at");
                            memberId = userData.getString("member_id");
                            photoUrl = userData.getString("photo");
                            sessionManager.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, true);
                            userManager.clearUsers();
                            userManager.saveUser(fullName, email, memberId, createdAt, userId, photoUrl);
                            finish();
                            invalidateOptionsMenu();
                            break;
                        // "2": a non-cancellable Yes/No question with the server message, both
                        // buttons sharing one DialogActionListener; any other status shows
                        // nothing.
                        case "2":
                            AlertDialog.OnClickListener listener = new DialogActionListener(0, this);
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage(message)
                                    .setPositiveButton("Yes", listener)
                                    .setNegativeButton("No", listener)
                                    .show();
                            break;
                    }

                } else {
                    // When data.error is true, error_msg is shown as a short toast.
                    String errorText = data.getString("error_msg");
                    Toast.makeText(getApplicationContext(), " " + errorText, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_LONG).show();
            }

            super.onPostExecute(responseBody);
        }
    }

    /**
     * Connection failures from the auto-managed Google client are ignored.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Returns true without adding any items.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up button acts like Back.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs only while the ROOT_DETECTION_API_NOT_CALLED preference still reads as its default
     * true: it scores the device, posts a non-zero score and then stores the flag as false.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Integer score = ReportDefaults.score;
        // Root detection runs only until it has been reported once
        if ((Boolean) LoginPreferences.getInstance(loginActivity)
                .getValueOrDefault(PrefType.BOOLEAN, PrefKey.ROOT_DETECTION_API_NOT_CALLED, Boolean.TRUE)) {
            // The shared score and details are reset so values from an earlier run are not added
            // in.
            ReportDefaults.score = 0;
            ReportDefaults.lastError = "";
            String tags = Build.TAGS;
            // Each check adds its own power of two: test-keys 1, any su file 2, output from "which
            // su" 4, any listed package 8. A score of 11 therefore means test-keys, an su file and
            // a package were all found.
            if (tags != null && tags.contains("test-keys")) {
                ReportDefaults.score = ReportDefaults.score + 1;
                ReportDefaults.lastError = ReportDefaults.lastError + "test-keys; ";
            }
            final String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                    "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
            boolean suPresent = false;
            // Every path found is added to the details, but the 2 is added only once.
            for (int i = 0; i < paths.length; i++) {
                String path = paths[i];
                if (new File(path).exists()) {
                    if (!suPresent) {
                        ReportDefaults.score = ReportDefaults.score + 2;
                        suPresent = true;
                    }
                    ReportDefaults.lastError = ReportDefaults.lastError + path + "; ";
                }
            }
            Process process = null;
            try {
                // If the command cannot run, the Throwable is swallowed and this check adds
                // nothing; a started process is destroyed in finally.
                process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                // Only the first output line is read; any line at all counts as a hit.
                String str = in.readLine();
                if (str != null) {
                    ReportDefaults.score = ReportDefaults.score + 4;
                    ReportDefaults.lastError = ReportDefaults.lastError + "positive execution of - system/xbin/which; ";
                }
            } catch (Throwable t) {

            } finally {
                if (process != null) process.destroy();
            }

            ArrayList<String> packages = new ArrayList<String>();
            packages.add("com.noshufou.android.su");
            packages.add("com.thirdparty.superuser");
            packages.add("eu.chainfire.supersu");
            packages.add("com.koushikdutta.superuser");
            packages.add("com.zachspong.temprootremovejb");
            packages.add("com.ramdroid.appquarantine");

            PackageManager pm = AppController.appContext.getPackageManager();
            int found = 0;
            for (int i = 0; i < packages.size(); i++) {
                String uri = packages.get(i);
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, so only installed ones reach found++ and are added with a comma.
                    pm.getPackageInfo(uri, PackageManager.GET_META_DATA);
                    found++;
                    ReportDefaults.lastError = ReportDefaults.lastError + packages.get(i) + ", ";
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            if (found > 0) {
                ReportDefaults.score = ReportDefaults.score + 8;
                // The prefix goes in front of everything gathered so far: with test-keys and
                // /sbin/su found, the text starts "forbidden packages - test-keys; /sbin/su; " and
                // ends with the package names and "; ".
                ReportDefaults.lastError = "forbidden packages - " + ReportDefaults.lastError + "; ";
            }
            // Nothing is sent when no check matched.
            if (ReportDefaults.score > 0) {
                Integer rootScore = ReportDefaults.score;
                String rootDetails = ReportDefaults.lastError;
                new RemoteRequestTask(this, "postDeviceRooted", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{ApiEndpoints.rootInfoUrl, String.valueOf(rootScore), rootDetails});
            }
            // Written even when the score is 0, so later starts skip every check.
            LoginPreferences.getInstance(AppController.appContext).putValue(PrefType.BOOLEAN, PrefKey.ROOT_DETECTION_API_NOT_CALLED, false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * A null list is ignored and an empty one asks the user to try again. For "gettingToken", the
     * session_id of the first JSON object is stored and the action in pendingAction is resumed;
     * other filter names do nothing.
     */
    @Override
    public final void onFilterSelected(String filter, ArrayList result) {
        if (result == null) return;
        if (result.size() < 1) {
            try {
                Toast.makeText(this, "Try Again", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (filter.equals("gettingToken")) {
                try {
                    // The timestamp uses the shared pattern in the fixed GMT+05:30 zone, whatever
                    // the device zone is.
                    Calendar c = Calendar.getInstance();
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                    String formattedDate = dateFormat.format(c.getTime());
                    JSONObject jsonObject = (JSONObject) result.get(0);
                    String sessionId = jsonObject.getString("session_id");
                    // Stores a placeholder user with empty name, email and member id, the
                    // timestamp as createdAt and the session id in the userId position, in the
                    // same saveUser order LoginTask uses.
                    userManager.saveUser("","","",formattedDate,sessionId,"");
                    switch (pendingAction) {
                        case 1:
                            // Any value other than 1 to 4 only shows "Please try again.".
                            startActivityForResult(new Intent(this, ForgotPassword.class), RC_FORGOT);

                            break;
                        case 2:
                            Intent intent = new Intent(this, RegisterActivity.class);
                            startActivityForResult(intent, RC_LOGIN);

                            break;
                        case 3:
                            startGoogleSignIn();
                            break;
                        case 4:
                            // Reuses the email and password stored by the login click.
                            LoginTask postreq = new LoginTask();
                            postreq.execute(new String[]{email, password});
                            break;
                        default:
                            Toast.makeText(this, "Please try again.", Toast.LENGTH_LONG).show();
                            break;
                    }

                } catch (Exception e) {
                    // A missing session_id or a failing action is only logged, and the pending
                    // action does not run.
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops both Facebook trackers started in onCreate before the normal teardown.
        if (fbApplicationContext != null) fbApplicationContext.stopTracking();
        if (tracker != null) tracker.stopTracking();
        super.onDestroy();
    }

    /**
     * Sends an email and OTP pair to verifyUrl; the constructor's context is used for the failure
     * toast. When the reply's msg is "Success", a non-cancellable OtpVerificationDialog for login
     * opens with the same otp and email.
     */
    public final class SendOtpTask extends AsyncTask {

        public String email, otp;
        public Context context;
        public final LoginActivity activity = LoginActivity.this;

        public SendOtpTask(Context context) {
            this.context = context;
        }

        @Override
        public final void onPreExecute() {
            progressBuilder.message = "Sending verification code";
            progressBuilder.prepare();
            progressDialog = new LoadingDialog(progressBuilder);
            progressDialog.show();
        }

        @Override
        public final Object doInBackground(Object... arg0) {
            String[] arguments = (String[]) arg0;
            email = arguments[0];
            otp = arguments[1];
            String data = "";
            try {
                data += ApiEndpoints.verifyUrl;
                data += "email=" + URLEncoder.encode(email);
                data += "&otp=" + otp;
                data = NetworkClient.sendRequest(1, data, Boolean.TRUE);
            } catch (Exception e) {
                e.printStackTrace();
                // The text "exception" is not valid JSON, so onPostExecute ends in its
                // JSONException catch and only logs.
                return "exception";
            }
            return data;
        }

        @Override
        public final void onPostExecute(Object result) {
            String responseBody = (String) result;
            JSONObject response;
            Object msg;
            super.onPostExecute(responseBody);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An empty body is skipped silently; the dialog was already dismissed above.
                if (!responseBody.equals("")) {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    response = jsonObject.getJSONObject("response");
                    msg = response.get("msg");

                    // msg is compared as an Object, so only a string value of exactly "Success"
                    // opens the dialog; anything else toasts that the email was not found.
                    if (msg.equals("Success")) {
                        Dialog dialog = new OtpVerificationDialog(LoginActivity.this, otp, email, "login");
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        dialog.setOnDismissListener(new LoginDismissListener(this));
                    } else
                        Toast.makeText(context, "Email not found. Please try again.", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Google or Facebook login against signupUrl, with arguments {token, email, profile URL, first
     * name, last name, type}. Its fields firstName, email, lastName and memberId hide the
     * activity's fields of the same names, so values set here stay in the task.
     */
    public final class SocialLoginTask extends AsyncTask {
        public String firstName, email, profile_url, login_type, lastName, memberId;
        public static final int DEFAULT_TYPE = 0;

        @Override
        public final void onPreExecute() {
            // Wrapped in try because onPreExecute runs inside execute, so a failure to show the
            // dialog would otherwise throw to the caller.
            try {
                progressBuilder.message = "Logging in";
                progressBuilder.prepare();
                progressDialog = new LoadingDialog(progressBuilder);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final Object doInBackground(Object... arg0) {
            String[] arguments = (String[]) arg0;
            firstName = arguments[3];
            lastName = arguments[4];
            String token = arguments[0];
            email = arguments[1];
            profile_url = arguments[2];
            login_type = arguments[5];
            login_type.equals("google");
            try {

                // Quotes are doubled before the names are sent
                if (firstName.contains("'")) {
                    // For example O'Neil becomes O''Neil.
                    firstName = firstName.replaceAll("'", "''");
                }
                if (lastName.contains("'")) {
                    lastName = lastName.replaceAll("'", "''");
                }
                // A null profile URL, or one without "http", is sent as an empty string.
                if (profile_url == null) {
                    profile_url = "";
                } else if (!profile_url.contains("http")) {
                    profile_url = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Device id refreshed as in LoginTask.
                ApiEndpoints.deviceId = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", login_type);
                params.put("first_name", firstName);
                params.put("last_name", lastName);
                params.put("email", email);
                params.put("version", String.valueOf(109));
                params.put("device_id", ApiEndpoints.deviceId);
                params.put("fcm_token", FirebaseInstanceId.getInstance().getToken());
                params.put("api_level", Build.VERSION.SDK);
                params.put("device_name", Build.MODEL);
                params.put("profile_url", profile_url);
                return NetworkClient.sendPost(ApiEndpoints.signupUrl, params, 1);
            } catch (Exception e) {
                e.printStackTrace();
                return "exception";
            } finally {
                // For Facebook the SDK session is logged out after the request, whether it
                // returned or threw; finally runs after the return value is computed.
                if (login_type.equals("facebook")) {
                    FacebookSdk.sdkInitialize(getApplicationContext());
                    LoginManager.getInstance().logOut();
                }
            }

        }

        /**
         * For status "1", result[0] holds member_id, firstname, lastname, time and optionally
         * photo, and result[1] holds session_id, which is stored as userId. A body of "exception",
         * a missing key or a null body throws into the catch, which logs out of Facebook.
         */
        @Override
        public final void onPostExecute(Object result) {
            String responseBody = (String) result;
            JSONObject jsonObject, response;
            JSONArray resultArray;
            String accountStatus, message;
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!responseBody.equals("")) {
                    JSONObject fullData = new JSONObject(responseBody);
                    response = fullData.getJSONObject("response");
                    accountStatus = response.getString("account_status");
                    message = response.getString("msg");
                    switch (accountStatus) {
                        case "0":
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
                            alertDialog.setTitle("Login");
                            alertDialog.setMessage(message);
                            // "0" shows the server message; "2" and unknown statuses do nothing
                            // beyond the dismissed dialog.
                            alertDialog.setPositiveButton("OK", new DialogButtonListener(2));
                            alertDialog.create().show();
                            break;
                        case "1":
                            resultArray = fullData.getJSONArray("result");
                            jsonObject = resultArray.getJSONObject(0);
                            memberId = jsonObject.getString("member_id");
                            String firstName = jsonObject.getString("firstname");
                            String lastName = jsonObject.getString("lastname");
                            String createdAt = jsonObject.getString("time");
                            String userId = resultArray.getJSONObject(1).getString("session_id");
                            String photoUrl;
                            try {
                                photoUrl = jsonObject.getString("photo");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A missing photo is stored as the text "null", not as an empty
                                // string.
                                photoUrl = "null";
                            }
                            if (resultArray.length() > 0) {
                                sessionManager.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, true);
                                userManager.clearUsers();
                                // email here is the task's own field, set from the arguments in
                                // doInBackground, not from the reply.
                                String fullName = firstName + " " + lastName;
                                userManager.saveUser(fullName, email, memberId, createdAt, userId, photoUrl);
                                String skipped = response.getJSONObject("student_response").getString("mobile_no");
                                if (skipped.equals("")) {
                                    try {
                                        skippedMobileData = (String) LoginPreferences.getInstance(LoginActivity.this)
                                                .getValue(PrefType.STRING, PrefKey.IS_USER_SKIP_MOBILE_VERFICATION);
                                        JSONObject jsonObject1 = new JSONObject();
                                        if (!skippedMobileData.equals(""))
                                            jsonObject1 = new JSONObject(skippedMobileData);
                                        jsonObject1.has(memberId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                finish();
                                invalidateOptionsMenu();
                                findViewById(R.id.sign_in_button).setVisibility(View.GONE);
                            } else {
                                FacebookSdk.sdkInitialize(getApplicationContext());
                                LoginManager.getInstance().logOut();
                            }
                            break;
                        case "2":
                            break;
                    }
                }
            } catch (Exception e) {
                FacebookSdk.sdkInitialize(getApplicationContext());
                LoginManager.getInstance().logOut();
                e.printStackTrace();
            }
        }

    }

    /**
     * Attached to both input fields in onCreate and keeps the view it watches; none of its
     * callbacks change the text.
     */
    public final class FieldTextWatcher implements TextWatcher {

        public View view;

        public FieldTextWatcher(EditText view) {
            this.view = view;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {

            }
        }
    }

}
