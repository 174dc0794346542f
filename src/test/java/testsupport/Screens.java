package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import org.robolectric.shadows.ShadowActivity;

import org.robolectric.RuntimeEnvironment;

import app.api2.DatabaseHelper;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.security.session.SessionCrypto;
import app.storage.LoginPreferences;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;

/** Device set-up and waiting for the next screen, for tests that start the app's own screens. */
public final class Screens {
    private Screens() {
    }

    /**
     * A device as the app finds it on a fresh install: an ANDROID_ID (Robolectric's settings start
     * without one), no preference handles left over from an earlier test in this JVM, and the
     * server replacement running, with every endpoint pointing at it, a signed install (Robolectric's
     * package starts without a signature) and the manifest's Picasso provider, which Android creates
     * when the process starts and Robolectric on first use.
     */
    public static Context device() {
        app.api2.ApiEndpoints.apiBaseUrl = TestServer.get().baseUrl();
        app.api2.ApiEndpoints.configureEndpoints(true);
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        LoginPreferences.instance = null;
        LoginPreferences.preferences = null;
        LoginPreferences.editor = null;
        LoginPreferences.getInstance(context);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature(new byte[] {1, 2, 3})};
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        return context;
    }

    /** Runs the main looper and background work until the activity starts another screen, or null after 10 s. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the main looper and background work until done holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
        Assert.assertTrue("timed out", done.getAsBoolean());
    }

    /** Leaves no handle on the user database and no blocked, refreshing or signed-in state to the next test in this JVM. */
    public static void forgetSession() {
        DatabaseHelper.dbHelper = null;
        DatabaseHelper.db = null;
        DatabaseHelper.dbRead = null;
        SessionCrypto.accountBlocked = false;
        HomeScreen.isRefreshing = false;
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, false);
    }

    /** A later launch up to home, which leaves the device with the session the server issued. */
    public static Context launchToHome() throws InterruptedException {
        Context context = device();
        DatabaseHelper.dbHelper = null;
        SessionCrypto.accountBlocked = false;
        HomeScreen.isRefreshing = false;
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Assert.assertEquals(HomeScreen.class.getName(), nextStarted(splash).getComponent().getClassName());
        return context;
    }

    /**
     * Signs a user in on the login screen that home opened for a result, and hands home the result
     * Android would (the login screen sets none); returns the intent home restarts with.
     */
    public static Intent signIn(HomeScreen home, Intent login, String email, String password) throws InterruptedException {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
        waitFor(screen::isFinishing);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens started before the result (the login screen itself) are not the restart
        }
        shadowOf(home).receiveResult(login, Activity.RESULT_CANCELED, null);
        return nextStarted(home);
    }

    /** A later launch, then the demo user signs in from home's toolbar; the home screen it restarts. */
    public static HomeScreen signedInHome() throws InterruptedException {
        device();
        forgetSession();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class,
                nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get())).setup().get();
        home.onMenuItemClick(home.toolbar.getMenu().findItem(R.id.action_login));
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        HomeScreen restarted = Robolectric.buildActivity(HomeScreen.class, signIn(home, login, "demo@example.com", "demo1234")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return restarted;
    }

    /** Opens the login screen on this device (it fetches its session token), fills the form and taps Login. */
    public static LoginActivity signInOnLoginScreen(String email, String password) {
        device();
        DatabaseHelper.dbHelper = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the form ignores clicks within 800 ms of the device's start (double-click guard)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Waits for the activity to start the screen for a result, skipping other starts; fails after 10 s. */
    public static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> screen) throws InterruptedException {
        ShadowActivity.IntentForResult[] found = {null};
        waitFor(() -> {
            ShadowActivity.IntentForResult next;
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A later launch: the launcher runs its start and opens home with the intent it builds; home once its start settles. */
    public static HomeScreen laterLaunchHome() throws InterruptedException {
        device();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        return openHome(nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get()));
    }

    /** Home started with the launcher's intent, after 5 s of its main looper and background work. */
    public static HomeScreen openHome(Intent next) throws InterruptedException {
        Assert.assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
        return home;
    }

    /**
     * Waits until the background work the screens queued one after another (AsyncTask.execute) has
     * run, so that none of it runs in the next test, against that test's device.
     */
    public static void awaitSerialTasks() throws InterruptedException {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(20, java.util.concurrent.TimeUnit.SECONDS);
    }
}
