package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import org.robolectric.RuntimeEnvironment;

import app.api2.DatabaseHelper;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.security.session.SessionCrypto;
import app.storage.LoginPreferences;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.PincodeDetails;
import com.garritia.selmetro.app.activity.account.personal.PersonalDetails;
import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;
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
        if (processOf != context) {
            processOf = context;
            newProcess();
            ((android.app.Application) context).registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity screen, android.os.Bundle state) {
                    created.add(screen);
                }
                public void onActivityStarted(Activity screen) { }
                public void onActivityResumed(Activity screen) { }
                public void onActivityPaused(Activity screen) { }
                public void onActivityStopped(Activity screen) { }
                public void onActivitySaveInstanceState(Activity screen, android.os.Bundle state) { }
                public void onActivityDestroyed(Activity screen) { }
            });
        }
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        LoginPreferences.instance = null;
        LoginPreferences.preferences = null;
        LoginPreferences.editor = null;
        LoginPreferences.getInstance(context);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature(new byte[] {1, 2, 3})};
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // FileProvider keeps each authority's folders in a static cache, and each test has folders of its own.
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return context;
    }

    /** The screens opened with open() that forgetSession closes. */
    private static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * Opens a screen as Android starts it (created, started, resumed, visible) and keeps it for
     * forgetSession to close: for screens that poll the server while they are shown.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The application of the test whose process state device() last reset: one reset a test. */
    private static Context processOf;

    /** The screens created since then, whose pollers go on when a test leaves them open. */
    private static final java.util.List<Activity> created = new java.util.ArrayList<>();

    /**
     * Stops each PeriodicTask the object holds, in its own fields or, one level down, in those of
     * the app's objects it holds (home's live-watcher loader): such a poller's scheduler outlives
     * its test, and each tick sends a request into whichever test runs then.
     */
    private static void stopPollers(Object holder, Class<?> upTo, boolean deeper) {
        for (Class<?> c = holder.getClass(); c != null && c != upTo; c = c.getSuperclass()) {
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(holder);
                    if (value instanceof app.network.PeriodicTask) {
                        ((app.network.PeriodicTask) value).stop();
                    } else if (deeper && value != null && value.getClass().getName().startsWith("app.")) {
                        stopPollers(value, Object.class, false);
                    }
                } catch (RuntimeException | IllegalAccessException e) {
                    // a field closed to reflection holds no poller of the app's
                }
            }
        }
    }

    /**
     * A new process has no earlier screen's poller or AsyncTask left to run, and none of the
     * statics an earlier test in this JVM leaves set: database handles on that test's files, a
     * blocked or refreshing account, downloads started and never finished, a poller's count of
     * credential tasks, the address and details kept by PincodeDetails and PersonalDetails, a demo
     * classroom's feature switches, FileProvider's roots, cached under the first test's data
     * folders, and a snackbar still queued.
     */
    private static void newProcess() {
        for (Activity screen : created) {
            stopPollers(screen, Activity.class, true);
        }
        created.clear();
        finishBackgroundTasks();
        DatabaseHelper.db = null;
        DatabaseHelper.dbRead = null;
        DatabaseHelper.dbHelper = null;
        SessionCrypto.accountBlocked = false;
        HomeScreen.isRefreshing = false;
        HomeScreen.searchHistory.clear();
        HomeScreen.pendingDownloads.clear();
        HomeScreen.contextEntries.clear();
        app.network.PeriodicTask.credentialTaskCount = 0;
        PincodeDetails.streetAddress = PincodeDetails.state = null;
        PincodeDetails.city = PincodeDetails.pincode = null;
        PincodeDetails.alternateNo = PincodeDetails.landmark = null;
        PincodeDetails.country = null;
        PersonalDetails.nameVar = null;
        PersonalDetails.lastNameVar = null;
        PersonalDetails.dobVar = null;
        PersonalDetails.gender_var = null;
        PersonalDetails.mediumVar = null;
        PersonalDetails.centerVar = null;
        BaseClassroomActivity.booleanFlags = null;
        newComposeWork();
        try {
            java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // Material's one snackbar queue: an earlier test's snackbar, whose timeout left with that
            // test's looper, would stay current and keep this test's snackbars waiting behind it
            java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Compose runs its main-thread work through one dispatcher for the whole JVM, which posts itself
     * to the main looper once and then waits for that message; Robolectric drops the looper's
     * messages after each test, so work an earlier test left queued would keep the next test's
     * screens from ever recomposing. A new process starts with none queued, and Compose's snapshot
     * manager starts again on the first screen.
     */
    private static void newComposeWork() {
        kotlin.Lazy<kotlin.coroutines.CoroutineContext> main = org.robolectric.util.ReflectionHelpers.getStaticField(
                androidx.compose.ui.platform.AndroidUiDispatcher.class, "Main$delegate");
        if (!main.isInitialized()) {
            return;
        }
        Object dispatcher = main.getValue().get(kotlinx.coroutines.CoroutineDispatcher.Key);
        synchronized (org.robolectric.util.ReflectionHelpers.getField(dispatcher, "lock")) {
            ((java.util.Collection<?>) org.robolectric.util.ReflectionHelpers.getField(dispatcher, "toRunTrampolined")).clear();
            ((java.util.Collection<?>) org.robolectric.util.ReflectionHelpers.getField(dispatcher, "toRunOnFrame")).clear();
            org.robolectric.util.ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false);
            org.robolectric.util.ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false);
            // Its frames come from this test's Choreographer, not the one Robolectric threw away.
            android.view.Choreographer now = android.view.Choreographer.getInstance();
            org.robolectric.util.ReflectionHelpers.setField(dispatcher, "choreographer", now);
            org.robolectric.util.ReflectionHelpers.setField(((androidx.compose.ui.platform.AndroidUiDispatcher) dispatcher).getFrameClock(), "choreographer", now);
        }
        org.robolectric.util.ReflectionHelpers.<java.util.concurrent.atomic.AtomicBoolean>getStaticField(
                androidx.compose.ui.platform.GlobalSnapshotManager.class, "started").set(false);
    }

    /**
     * Waits, up to 10 s, until no AsyncTask runs or waits: a request an earlier screen queued (home
     * queues its three one after another) would otherwise run on in the next test, signed out.
     */
    private static void finishBackgroundTasks() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long until = System.currentTimeMillis() + 10000;
        int idleChecks = 0;
        // twice idle in a row: a serial task hands the next to the pool as it ends
        while (idleChecks < 2 && System.currentTimeMillis() < until) {
            idleChecks = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? idleChecks + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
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
        waitFor(done, 10);
    }

    /**
     * The same, failing after the seconds given: for a screen whose requests queue behind others on
     * AsyncTask's one serial executor, which earlier tests in this JVM may still keep busy.
     */
    public static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
        long until = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
        Assert.assertTrue("timed out", done.getAsBoolean());
    }

    /** Leaves no screen opened with open(), no AsyncTask running, no handle on the user database and no blocked, refreshing or signed-in state to the next test in this JVM. */
    public static void forgetSession() {
        // as Android ends them: paused, stopped, destroyed, which stops what they poll
        for (ActivityController<?> screen : opened) {
            screen.close();
        }
        opened.clear();
        finishBackgroundTasks();
        // handles first: a request still finishing from an earlier screen reopens all three through getInstance
        DatabaseHelper.db = null;
        DatabaseHelper.dbRead = null;
        DatabaseHelper.dbHelper = null;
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
     * A later launch; the member signs in from home's toolbar; the drawer's Account item shows the
     * account screen in the home screen it restarts, once both its requests have answered.
     */
    public static app.question.AccountManageFragment account(String email, String password) throws InterruptedException {
        device();
        forgetSession();
        LoginPreferences.putValue(PrefType.BOOLEAN, PrefKey.FIRST_TIME, false);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class,
                nextStarted(Robolectric.buildActivity(SplashScreenActivity.class).setup().get())).setup().get();
        home.onMenuItemClick(home.toolbar.getMenu().findItem(R.id.action_login));
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        HomeScreen restarted = Robolectric.buildActivity(HomeScreen.class, signIn(home, login, email, password)).setup().get();
        ((com.google.android.material.navigation.NavigationView) restarted.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.manage_account, 0);
        app.question.AccountManageFragment[] shown = {null};
        waitFor(() -> (shown[0] = (app.question.AccountManageFragment) restarted.getSupportFragmentManager()
                .findFragmentById(R.id.fragment)) != null && shown[0].responseJson != null && shown[0].percentText.length() > 0);
        return shown[0];
    }

    /** Taps the account screen's row with this label; the screen it starts. */
    public static Intent accountRow(app.question.AccountManageFragment account, String label) {
        android.widget.ListView list = account.accountList;
        int position = account.menuItems.indexOf(label);
        while (shadowOf(account.getActivity()).getNextStartedActivity() != null) {
            // screens started before the tap
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(account.getActivity()).getNextStartedActivity();
    }

    /** Runs the main looper and background work for the given quarters of a second. */
    public static void idle(int quarterSeconds) throws InterruptedException {
        for (int i = 0; i < quarterSeconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    /** The row a list shows at a position, bound by its own adapter. */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        androidx.databinding.ViewDataBinding binding = androidx.databinding.DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            binding.executePendingBindings();
        }
        return holder.itemView;
    }

    /** Opens the filter screen the app started, ticks the given values and saves; the result it hands back. */
    public static Intent chooseFilters(Intent filter, String... values) {
        com.garritia.selmetro.app.activity.resources.FilterActivity screen =
                Robolectric.buildActivity(com.garritia.selmetro.app.activity.resources.FilterActivity.class, filter).setup().get();
        java.util.List<String> wanted = java.util.Arrays.asList(values);
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(screen.findViewById(R.id.linearLayout));
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof android.widget.CheckBox && wanted.contains(((android.widget.CheckBox) v).getText().toString())) {
                ((android.widget.CheckBox) v).setChecked(true);
            } else if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        screen.findViewById(R.id.button).performClick();
        return shadowOf(screen).getResultIntent();
    }

    /**
     * The player SDK as a new process finds it: WorkManager started by the initializer the manifest's
     * startup provider names (as Android does when the process starts), and none of the SDK's
     * singletons (offline database, download managers, crash reporter, settings) left from an
     * earlier test in this JVM.
     */
    public static Context playerProcess() throws Exception {
        Context context = device();
        app.offline.OfflineDatabase.instance = null;
        download.OfflineDownloadManager.instance = null;
        app.download.DownloadCache.manager = null;
        app.download.DownloadCache.downloadManager = null;
        app.download.DownloadCache.downloadCache = null;
        app.download.DownloadCache.databaseProvider = null;
        app.download.DownloadCache.downloadDirectory = null;
        app.download.DownloadCache.downloadTracker = null;
        app.download.DownloadCache.cacheInstances.clear();
        app.download.DownloadCache.cacheStates.clear();
        ralronia.SettingsStore.instance = null;
        java.lang.reflect.Field crashReporter = com.ralronia.aegis.VdoCrashlytics.class.getDeclaredField("vdoCrashlytics");
        crashReporter.setAccessible(true);
        crashReporter.set(null, null);
        // a device online with a validated network, as WorkManager's network constraint asks (API 26+)
        android.net.ConnectivityManager connectivity = context.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        new androidx.work.WorkManagerInitializer().create(context);
        return context;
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
