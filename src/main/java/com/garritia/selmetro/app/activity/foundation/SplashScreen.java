/*
 * Runs the launch sequence: set up shared global state, optionally check the server, optionally
 * report an app update, obtain a key, and then open the intro or home screen. Control passes from
 * onCreate to performHandshake or checkUpdateAndRoute, then through the background tasks'
 * callbacks (onHandshakeResult, onUpdateResult, onSecureKeyResult) to checkSecureKey and finally
 * openNextScreen. The fields launchIntent, notificationType and firstLaunch carry state between
 * these steps. Whenever a step fails or the device is offline, the shared retry layout is shown
 * and its button reruns that step.
 */
package com.garritia.selmetro.app.activity.foundation;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.firebase.iid.FirebaseInstanceId;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.UnderMaintenance;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.helper.AppLaunchHelper;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.skeleton.calcium.AppConfig;
import com.garritia.selmetro.app.skeleton.calcium.AppController;
import app.storage.LoginPreferences;
import app.storage.AppStorage;
import com.garritia.selmetro.app.skeleton.potassium.NotificationHolder;
import com.garritia.selmetro.app.skeleton.potassium.PreferenceStore;

import tasks.ConfigFetchTask;
import tasks.HandshakeTask;
import tasks.KeyFetchTask;
import tasks.SecureKeyTask;
import tasks.UserUpdateTask;

import constants.ApiRequestType;
import constants.NotificationType;
import constants.PrefFileType;
import constants.PrefKey;

import callbacks.UpdateCallback;
import callbacks.HandshakeCallback;
import callbacks.SecureKeyCallback;

import util.ApiRequest;
import util.NotificationTypeParser;

import logging.AppLogger;

import reporting.CrashReporter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves as the callback target for the handshake, update and secure-key tasks, so each of their
 * results resumes the launch sequence here.
 */
public class SplashScreen extends Activity implements UpdateCallback, HandshakeCallback, SecureKeyCallback
{
    LinearLayout backgroundLayout;
    ImageView logoView, nameView;

    /**
     * Starts as true but is replaced in onCreate by the stored FIRST_TIME flag, which also
     * defaults to true when it is absent.
     */
    boolean firstLaunch = true;
    /**
     * Holds the intent that launched this activity, so openNextScreen can copy notification extras
     * from it.
     */
    Intent launchIntent;
    boolean updateSuccess;
    /**
     * Parsed from the launch intent's MIME type, and null when the launch did not come from a
     * recognized notification.
     */
    NotificationType notificationType;
    Button retryButton;
    RelativeLayout retryLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        new StringBuilder("is ").append(AppConfig.flavorOne);
        new StringBuilder("is ").append(AppConfig.flavorTwo);
        new StringBuilder("is ").append(AppConfig.flavorThree);
        LoginPreferences.getInstance (this);
        super.onCreate (savedInstanceState);
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// Flip the full screen switch

        this.setContentView (R.layout.activity_splash_screen);// Set The Layout

        // SSL starts out enabled, and a handshake result of code 1 turns it off for the rest of
        // the run.
        AppConfig.setSslEnabled (true);

        new ConfigFetchTask (SplashScreen.this).execute();

        backgroundLayout =  findViewById(R.id.background);
        logoView =  findViewById(R.id.vision_logo);
        nameView =  findViewById(R.id.vision_name);

        retryButton =  findViewById(R.id.splash_screen_retry);
        retryLayout =  findViewById(R.id.splash_screen_RL_retry);

        new AppLaunchHelper(this).start();

        // close this instance when the launcher starts it on top of an existing task
        if( !isTaskRoot () && getIntent ().hasCategory (Intent.CATEGORY_LAUNCHER) && (getIntent ().getAction () != null && getIntent ().getAction ().equals (Intent.ACTION_MAIN)) )

        {
            finish ();
            return;
        }

        backgroundLayout =  findViewById(R.id.background);

        AppStorage.init (this);
        // Stores the system notification manager in a static holder so code outside this activity
        // can post notifications.
        NotificationHolder.notificationManager = (NotificationManager) AppController.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        AppConfig.appRunning = true;
        // The device id is kept globally because checkSecureKey builds its request URL from it.
        AppConfig.androidId = Settings.Secure.getString(SplashScreen.this.getContentResolver(), Settings.Secure.ANDROID_ID);

        DisplayMetrics dimension = getResources().getDisplayMetrics();
        AppConfig.screenWidth = dimension.widthPixels;
        AppConfig.screenHeight = dimension.heightPixels;

        // Masking keeps only the size bits. Small and normal map to 1, large to 2, xlarge to 3,
        // and an undefined size falls back to 1.
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                AppConfig.screenSizeType = 2;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                AppConfig.screenSizeType = 1;
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                AppConfig.screenSizeType = 1;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                AppConfig.screenSizeType = 3;
                break;
            default:
                AppConfig.screenSizeType = 1;
        }
        PreferenceStore.init (this);
        // The cast assumes PreferenceStore returns a Boolean for this key. On a fresh install the
        // default of true sends the user to the intro screen.
        firstLaunch = (boolean) PreferenceStore.get (PrefFileType.GENERAL, PrefKey.FIRST_TIME, true);
        try{
            // parseBoolean gives true only for the text "true" in any case, so missing or other
            // contents skip the handshake. Any exception while reading also falls through to
            // checkUpdateAndRoute below.
            boolean isEnableHandshake = Boolean.parseBoolean (AppStorage.readFile (this,"Log.conf"));
            AppLogger.info ("Should handshake "+isEnableHandshake);
            if(isEnableHandshake){
                performHandshake ();
            }else{
                checkUpdateAndRoute ();
            }
        }catch (Exception e){
            checkUpdateAndRoute ();
        }
    }

    /**
     * When online and logged in but not yet marked up to date, this sends the user update and
     * returns early, and onUpdateResult continues the flow. In every other case it records the
     * launch intent and checks the key after a one second delay.
     */
    final void checkUpdateAndRoute(){
        if(ConnectivityReceiver.isConnected()){

            PreferenceStore.init (this);
            // the update call is skipped once it succeeded for this version code
            boolean upToDate = false;
            // upToDate is true only when the update flag is set and the stored version code equals
            // 49. For example, with the flag set but a stored code of 48, a logged-in user sends
            // the update again.
            if((boolean) PreferenceStore.get (PrefFileType.GENERAL, PrefKey.UPDATE_VERSION_API_CALLED, false)){
                PreferenceStore.init (this);
                upToDate = (int) PreferenceStore.get (PrefFileType.VERSION, PrefKey.APP_VERSION_CODE, 49) == 49;
            }
            if (!upToDate) {
                String android_id = Settings.Secure.getString(SplashScreen.this.getContentResolver(), Settings.Secure.ANDROID_ID);
                LoginPreferences.getInstance (this);
                if (LoginPreferences.isLoggedIn ()) {
                     // The result arrives in onUpdateResult, which reads launchIntent and
                     // notificationType again because this early return skips the assignments
                     // below.
                     new UserUpdateTask(this,"UpdateUserRowOnAppUpdate",false,(byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                             new String[]{AppConfig.baseUrl + "android_id=" + android_id + "&token=" + FirebaseInstanceId.a().d()
                                    + "&a_level=" + Build.VERSION.SDK + "&device_name="+Build.MODEL+"&app_v=49&op=UPDATE" });
                    return;
                }
            }

        }
        this.launchIntent = getIntent();
        new StringBuilder().append(launchIntent.getType() + "  lol") ;
        notificationType = NotificationTypeParser.parse(launchIntent.getType());
        // The Handler is created on the main thread inside the activity callbacks, so
        // checkSecureKey runs on the UI thread and can touch the retry views.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkSecureKey();
            }
        }, 1000);
    }


    /**
     * Both branches call finish afterwards, so Back from the next screen does not return to the
     * splash.
     */
    private void openNextScreen() {
        new StringBuilder("App Launched for the First time : ").append(firstLaunch);
        // Saving FIRST_TIME as false means only the first launch goes to the intro. Notification
        // extras are not passed on in this branch.
        if(firstLaunch) {
            startActivity(new Intent(SplashScreen.this, IntroScreen.class));
            PreferenceStore.init (this);
            PreferenceStore.put (PrefFileType.GENERAL, PrefKey.FIRST_TIME, false);
        } else {

            Intent intent = new Intent(SplashScreen.this, HomeScreen.class);


            try {
                if (notificationType != null) {
                    // Each notification type copies its own extras from the launch intent onto the
                    // home screen intent, under the same keys.
                    switch (notificationType) {
                        case TYPE_AIR:
                            intent.putExtra("url", launchIntent.getStringExtra("url"));
                            intent.putExtra("airId", launchIntent.getStringExtra("airId"));
                            intent.putExtra("dateair", launchIntent.getStringExtra("dateair"));
                            intent.putExtra("subtitle", launchIntent.getStringExtra("subtitle"));
                            break;
                        case TYPE_CLASSROOM_HANDOUT_RELEASED:
                            intent.putExtra("packageId", getIntent().getStringExtra("packageId"));
                            break;
                        case TYPE_MAINS_GOOD_COPIES:
                            intent.putExtra("testId", getIntent().getStringExtra("testId"));
                            intent.putExtra("packageId", getIntent().getStringExtra("packageId"));
                            break;
                        case TYPE_PT_TEST_RELEASED:
                            intent.putExtra("package_id", getIntent().getStringExtra("package_id"));
                            intent.putExtra("PACKAGE_NAME", getIntent().getStringExtra("PACKAGE_NAME"));
                            break;
                        case TYPE_DISCUSSION_VIDEO_ONGOING:
                            intent.putExtra("showChat", getIntent().getStringExtra("showChat"));
                            intent.putExtra("videoId", getIntent().getStringExtra("videoId"));
                            intent.putExtra("videoType", getIntent().getStringExtra("videoType"));
                            // If the showChat extra is missing, this call throws. The catch below
                            // then reports the error and marks the launch as not from a
                            // notification.
                            if (getIntent().getStringExtra("showChat").equalsIgnoreCase("yes")) {
                                intent.putExtra("packageId", getIntent().getStringExtra("packageId"));
                                intent.putExtra("language", getIntent().getStringExtra("language"));
                                intent.putExtra("title", getIntent().getStringExtra("title"));
                                intent.putExtra("startTime", getIntent().getStringExtra("startTime"));
                                intent.putExtra("endTime", getIntent().getStringExtra("endTime"));
                            }
                            break;
                        case TYPE_MAINS_COPY_CHECKED:
                            // This is an int extra with a default of -1. There is no break after
                            // this case, so it also copies pid and pname from the next case.
                            intent.putExtra("PackageId", (getIntent().getIntExtra("PackageId", -1)));
                            intent.putExtra("PackageName", getIntent().getStringExtra("PackageName"));
                        case TYPE_LIVE_CLASS_STARTING:
                            intent.putExtra("pid", getIntent().getStringExtra("pid"));
                            intent.putExtra("pname", getIntent().getStringExtra("pname"));
                            break;
                        case TYPE_PRELIMS_TEST_RESULT_DECLARED:
                            intent.putExtra("tid", getIntent().getStringExtra("tid"));
                            intent.putExtra("tname", getIntent().getStringExtra("tname"));
                            intent.putExtra("pid", getIntent().getStringExtra("pid"));
                            break;
                        case TYPE_COURSE_REGISTRATION:
                            intent.putExtra("typecoursee", getIntent().getStringExtra("typecoursee"));
                            intent.putExtra("idcoursee", getIntent().getStringExtra("idcoursee"));
                            break;
                        case TYPE_STUDY_MATERIAL_UPLOADED:

                        // These types pass no extras, but they still get the intent type set
                        // below, just like the cases that copy extras.
                        case TYPE_AIR_FRAGMENT:
                        case TYPE_TEACHER_REPLIED_CLASSROOM_QUERY:
                        case TYPE_PRELIMS_QUESTION_ANSWERED:
                        case TYPE_ASSIGNMENT_COPY_CHECKED:
                        case TYPE_TOPPER:
                        case TYPE_HINDI_MAGAZINE:
                        case TYPE_ENGLISH_MAGAZINE:
                        case TYPE_INFOGRAPHICS:
                        case TYPE_TALK_INTERVIEW:
                        case TYPE_COURSE_DETAIL:
                        case TYPE_VALUE_ADDED:
                            break;

                        // Types not listed above are tagged NotFromNotification, yet they still
                        // get the intent type set below.
                        default:
                            intent.putExtra("NotFromNotification", true);
                            break;
                    }
                    // The home screen receives the notification kind as this intent's MIME type,
                    // the same field it was parsed from on the launch intent.
                    intent.setType(notificationType.toString());
                }
            } catch (Exception e) {
                CrashReporter.report(e);
                intent.putExtra("NotFromNotification", true);
            }
            startActivity(intent);
        }

        finish();
    }

    /**
     * When offline, the retry button calls this method again. The online branch hides the retry
     * layout before starting the task.
     */
    private void performHandshake(){
        AppLogger.debug ("Handshaking...");
        if(ConnectivityReceiver.isConnected()) {
            retryLayout.setVisibility(View.INVISIBLE);
            new HandshakeTask(SplashScreen.this).execute();
        }else {
            retryLayout.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    performHandshake();
                }
            });
        }
    }
    @Override
    public final void onHandshakeResult(boolean success, int code) {
        AppLogger.info ("Interface input. success = "+ success + " code = " + code);
        AppLogger.info ("Handshaking...");
        if(success && code== 0){
            AppLogger.info ("Server Running (0)");
            checkUpdateAndRoute();
            // Writing "false" makes onCreate skip the handshake on later launches. After a code 1
            // result the file is not rewritten, so the handshake runs again next time.
            AppStorage.writeFile (this,"false","Log.conf");
        }else if(success && code== 1){
            AppLogger.info ("Please use HTTP. Problem in SSL (1)");
            // Turning SSL off before checkUpdateAndRoute means the calls that follow in this run
            // see SSL disabled.
            AppConfig.setSslEnabled(false);
            checkUpdateAndRoute ();
        }else {
            AppLogger.info ("Server Down. Show Maintenance screen (2)");
            startActivity(new Intent(SplashScreen.this, UnderMaintenance.class));
            finish();
        }
    }

    /**
     * There are three paths. Online and logged out, it requests a new token. Online and logged in,
     * it fetches the secure key, whose result comes back in onSecureKeyResult. Offline, it
     * proceeds only when a key is already stored and otherwise shows the retry layout.
     */
    public final void checkSecureKey() {
        if (ConnectivityReceiver.isConnected ()) {
            LoginPreferences.getInstance (this);
            if (!LoginPreferences.isLoggedIn ()) {
                AppConfig.androidId = Settings.Secure.getString (SplashScreen.this.getContentResolver (), Settings.Secure.ANDROID_ID);
                LoginPreferences.getInstance (SplashScreen.this);
                // The login state is read again after getInstance is called with this activity. If
                // it now reports logged in, only updateSuccess is set and no screen is opened from
                // this branch.
                if (!LoginPreferences.isLoggedIn ()) {
                    new KeyFetchTask("gettingKey",this,false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            new String[]{AppConfig.baseUrl + "android_id=" + AppConfig.androidId + "&op=NEW_TOKEN&token=" +
                                    FirebaseInstanceId.a().d() + "&a_level=" + Build.VERSION.SDK +
                                    "&device_name=" + Build.MODEL + "&app_v=49"});
                } else {
                    updateSuccess = true;
                }
            } else {
                // The context and callback fields must be set before execute, so the result
                // reaches onSecureKeyResult with the "secureKey" label.
                SecureKeyTask secureKeyTask = new SecureKeyTask ("secureKey", (byte) 0);
                secureKeyTask.context = this;
                secureKeyTask.callback = this;
                secureKeyTask.execute (AppConfig.secureKeyUrl,"secureKey");
            }

        } else {
            LoginPreferences.getInstance (this);
            if (LoginPreferences.isLoggedIn()) {
                PreferenceStore.init (this);
                // An empty string is the default, so a key that was never stored counts the same
                // as a missing one.
                Object secureKey = PreferenceStore.get (PrefFileType.SECURE, PrefKey.SHARE_PREFERANCE_SECRET_KEY, "");
                // offline with a stored key: continue and queue the secure call for when the connection returns
                if (!secureKey.equals ("")) {
                    openNextScreen ();
                    // The request is queued on ConnectivityReceiver.pendingRequests so the secure
                    // API call can be made once connectivity returns. The return then skips the
                    // retry layout below.
                    ApiRequest apiRequest = new ApiRequest (SplashScreen.this, ApiRequestType.CALLING_SECURE_API, "", new ArrayList<String>());
                    ConnectivityReceiver.pendingRequests.add (apiRequest);
                    return;
                }
            }
            // This is reached when offline and either logged out or without a stored key. Tapping
            // retry hides the layout and runs the whole key check again.
            retryLayout.setVisibility (View.VISIBLE);
            retryButton.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick (View view) {
                    retryLayout.setVisibility (View.INVISIBLE);
                    checkSecureKey ();
                }
            });
        }


    }

    @Override
    public final void onSecureKeyResult(ArrayList<JSONObject> jsonObjectResult, String string) {
        new StringBuilder().append(jsonObjectResult+" ddc");
        // A null or empty result list counts as a failure and offers a retry of checkSecureKey.
        if (jsonObjectResult == null || jsonObjectResult.size() <= 0) {

            retryLayout.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retryLayout.setVisibility(View.INVISIBLE);
                    checkSecureKey();
                }
            });
        } else {
            // Only results labelled "secureKey" open the next screen. Other labels are ignored, so
            // nothing else in this method routes the user.
            if (string.equals("secureKey")) {
                openNextScreen();
            }
        }

    }

    @Override
    public final void onUpdateResult(final boolean success, final String methodName) {
        // updateSuccess records the outcome of every update callback, not only the successful
        // ones.
        updateSuccess = success;
        if(success){
            // Storing version code 49 and setting the update flag makes checkUpdateAndRoute treat
            // the app as up to date on later launches, so the user update is sent only once.
            if(methodName.equals ("update")){
                PreferenceStore.init (this);
                PreferenceStore.put (PrefFileType.VERSION, PrefKey.APP_VERSION_CODE, 49);
                PreferenceStore.init (this);
                PreferenceStore.put (PrefFileType.GENERAL, PrefKey.UPDATE_VERSION_API_CALLED, true);
                launchIntent = getIntent();
                notificationType = NotificationTypeParser.parse(launchIntent.getType());
            }
            // On success, the key check follows directly here, instead of after the one second
            // delay used in checkUpdateAndRoute.
            checkSecureKey();

        }else {

            retryLayout.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retryLayout.setVisibility(View.INVISIBLE);
                    // The retry repeats whichever step failed. An "update" failure reruns
                    // checkUpdateAndRoute, and any other method name reruns checkSecureKey.
                    if(methodName.equals ("update")){
                        checkUpdateAndRoute();
                    }else{
                        checkSecureKey ();
                    }
                }
            });
        }
    }
}
