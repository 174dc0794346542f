package com.garritia.selmetro.app.homeScreen.TopLevel;

import app.preferences.MaterialType;
import dagger.android.AndroidInjection;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.AndroidInjector;
import com.garritia.selmetro.app.inject.HasFragmentInjector;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Ref;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.DiscussionActivity;
import com.garritia.selmetro.app.activity.account.courses.StudentManageCourses;
import com.garritia.selmetro.app.activity.classroom.AllClassroomHandoutsActivity;
import com.garritia.selmetro.app.activity.classroom.assignments.SubmittedAssignmentsActivity;
import com.garritia.selmetro.app.activity.courses.CompleteCourseDetail;
import com.garritia.selmetro.app.activity.doubts.AllClassDoubtsActivity;
import com.garritia.selmetro.app.activity.doubts.AllPrelimsDoubtsListViewActivity;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.activity.mains.MainsGoodCopiesActivity;
import com.garritia.selmetro.app.activity.mains.MainsSection;
import com.garritia.selmetro.app.activity.prelims.PreliminaryResultActivity;
import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;
import com.garritia.selmetro.app.activity.resources.StudentMaterialPackageDetail;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.component.dailynews.activity.DailyNewsListActivity;
import com.garritia.selmetro.app.skeleton.calcium.AppController;

import app.network.ApiResponseTask;
import app.network.ClassroomRequestTask;
import app.network.RemoteRequestTask;
import app.network.UpdateCheckTask;

import app.viewmodel.LiveStreamTokenTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executors;

import app.remote.FragmentCallback;
import app.remote.LiveWatcherLoader;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.constants.flags.AccountToggleListener;
import app.constants.flags.DrawerBaseActivity;
import app.constants.flags.HomeDrawerToggle;
import app.constants.flags.HomePageChangeListener;
import app.constants.flags.HomeTabSelectedListener;
import app.constants.flags.LoginClickListener;
import app.constants.flags.ManageAccountClickListener;
import app.constants.flags.NavigationItemListener;

import app.preferences.NotificationType;
import app.preferences.PrefKey;
import app.preferences.PrefType;

import app.model.AnchorInfo;
import app.model.ContextEntry;
import app.model.NotificationItem;

import app.auth.AudioPlayerDialog;
import app.auth.ChatLauncher;
import app.auth.LocationReporter;
import app.auth.MediaPermissions;
import app.auth.RateUsDialog;
import app.auth.TargetSequenceLauncher;
import app.auth.TimeIntervalChecker;

import app.viewmodel.AppViewModel;

import videos.VideoListFragment;
import videos.VideoSectionFragment;

import app.models.MonthInfo;
import app.dialogs.ContactBottomSheet;
import app.dialog.DialogClickListener;
import app.ui.handlers.CancelDialogListener;
import app.player.listeners.ViewClickListener;
import app.classroom.receivers.NetworkChangeReceiver;
import app.storage.AppStorage;
import app.storage.LoginPreferences;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;

import callbacks2.FilterCallback;


import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import widgets.ViewUtils2;

import kotlin.collections.ArraysKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The toolbar's menu clicks arrive through onMenuItemClick, filter results through
 * onFilterSelected, and fragment injection through supportFragmentInjector.
 */
public class HomeScreen extends DrawerBaseActivity implements Toolbar.OnMenuItemClickListener, FragmentCallback, FilterCallback, HasFragmentInjector {
    /**
     * Handed out by supportFragmentInjector as the injector for this activity's fragments.
     */
    public DispatchingAndroidInjector<Fragment> fragmentRegistry;
    /** Files whose download is under way, by url and material type. */
    public static final PendingDownloads pendingDownloads = new PendingDownloads();

    /**
     * Pairs a download url with its material type. Both fields are final, so an entry never
     * changes after it is added.
     */
    public static final class PendingDownload {
        public final String url;
        public final MaterialType type;

        public PendingDownload(String url, MaterialType type) {
            this.url = url;
            this.type = type;
        }
    }

    /**
     * Adds a lookup by url alone. Because contains(String) is more specific than the inherited
     * contains(Object), a call with a String argument runs the url scan. Passing a PendingDownload
     * still uses ArrayList equality, which for this class is identity.
     */
    public static final class PendingDownloads extends ArrayList<PendingDownload> {
        /** Whether a download of this url is under way. */
        public boolean contains(String url) {
            // A linear scan that returns at the first entry with an equal url. An empty list
            // returns false. Example: with entries for urls a and b, contains("b") returns true on
            // the second pass.
            for (PendingDownload download : this) {
                if (download.url.equals(url)) return true;
            }
            return false;
        }
    }
    /**
     * Stays null until onFragmentReady creates it, so every use in this class checks for null
     * first.
     */
    public LiveWatcherLoader promptManager;
    /**
     * Holds the fragment from the most recent onFragmentReady call. The fragment-host callbacks
     * reach the announcement and special-package lists through it.
     */
    public HomeFragment homeFragment;
    /**
     * Weak references let detached fragments be collected. getAttachedFragments skips cleared
     * references but does not remove them.
     */
    public ArrayList<WeakReference<Fragment>> attachedFragments = new ArrayList<>();
    public static ArrayList<String> searchHistory = new ArrayList<>();
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Index of the tab that updateTabColors highlights. TYPE_TRENDING_TAB sets it to 1 before
     * repainting.
     */
    public int selectedTab = 0;
    public ChatLauncher chatLauncher;

    public Toolbar toolbar;
    /**
     * tabTitles and tabIcons are parallel arrays: index i gives one tab's title and icon. Tabs are
     * found by their icon through indexOf, so both arrays must be reordered together.
     */
    public String[] tabTitles = {"Home", "Trending", "Progress", "Courses"};
    public Integer[] tabIcons = {R.drawable.home_home, R.drawable.home_trending, R.drawable.home_performance, R.drawable.home_courses};
    /**
     * Taken from tabTitles when the activity is built, so it is 4. It sets the loop bounds in
     * onCreate and updateTabColors and the adapter's page count.
     */
    public int tabCount = tabTitles.length;
    public HomeData homeData = new HomeData();
    /**
     * Cleared in onPause and set in onResume. onFragmentReady schedules a watcher load only while
     * it is true.
     */
    public boolean isInForeground = true;
    public MediaPermissions permissionHelper;
    /**
     * Static, so any instance or other class can raise it. The next onResume calls
     * restartWithPendingItem and then resets it to FALSE.
     */
    public static Boolean needsRefresh = Boolean.FALSE;
    public static ArrayList<ContextEntry> contextEntries = new ArrayList<>();
    public static ArrayList<String> downloadQueue = new ArrayList<>();
    public static boolean isRefreshing, isLoading;
    public final NetworkChangeReceiver connectivityReceiver = new NetworkChangeReceiver();
    /**
     * Fires on the local "notification_custom_action" broadcast and only refreshes the badge. It
     * is registered with LocalBroadcastManager in onCreate.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            HomeScreen.this.updateNotificationBadge();
        }
    };


    /**
     * Builds a fresh list of the fragments still reachable, dropping those whose weak reference
     * has been cleared. If all are gone, the result is empty, never null.
     */
    public final ArrayList<Fragment> getAttachedFragments() {
        final ArrayList<Fragment> list = new ArrayList<Fragment>();
        for (final WeakReference<Fragment> weakReference : this.attachedFragments) {
            final Fragment fragment = weakReference.get();
            if (fragment != null) {
                list.add(fragment);
            }
        }
        return list;
    }

    @Override
    public final void onAttachFragment(final Fragment fragment) {
        // Records each attached fragment weakly, so this list never keeps a fragment alive.
        this.attachedFragments.add(new WeakReference<Fragment>(fragment));
    }

    @Override
    public final void openCourseRegistration() {
        // Finds the Courses tab by its icon instead of a fixed index. With the current arrays,
        // home_courses is at index 3, so the pager moves to page 3.
        this.viewPager.setCurrentItem(ArraysKt.indexOf(this.tabIcons, R.drawable.home_courses));
    }

    @Override
    public final void openHomeScreen() {
        // With the current arrays, home_home is at index 0, so this returns the pager to the first
        // page.
        this.viewPager.setCurrentItem(ArraysKt.indexOf(this.tabIcons, R.drawable.home_home));
    }

    public final void showWalkthroughOnce() {
        // The walkthrough runs only while the WALKTHROUGH_SHOWN_HOME preference is false. It
        // anchors one target to each tab and two to the toolbar.
        if (!(Boolean) LoginPreferences.getInstance(this).getValue(PrefType.BOOLEAN, PrefKey.WALKTHROUGH_SHOWN_HOME)) {
            TargetSequenceLauncher targetSequenceLauncher = new TargetSequenceLauncher(this);
            ArrayList<AnchorInfo> list = new ArrayList<AnchorInfo>();
            final String titleLiveTest = "Home";
            final String titleTrending = "Trending";
            final String titleProgress = "Progress";
            final String titleCourse = "Courses";
            final String titleChat = "Chat";
            final String titleMenu = "Panel";
            final String descLiveTest = "Get details of Live Tests and other important information";
            final String descTrending = "Direct access to latest resources and tests";
            final String descProgress = "All the stats related to your performance and progress";
            final String descCourse = "Buy from a range of courses designed for you";
            final String descChat = "Have any doubt or need counselling? Live chat with us!";
            final String descMenu = "Access downloads, resources, classes and test series";
            // getCustomView needs the custom views that onCreate sets on each tab. That is why
            // this method is only called after onCreate's tab loop has run.
            list.add(new AnchorInfo(this.tabLayout.getTabAt(ArraysKt.indexOf(this.tabIcons, R.drawable.home_home)).getCustomView(), titleLiveTest, descLiveTest));
            list.add(new AnchorInfo(this.tabLayout.getTabAt(ArraysKt.indexOf(this.tabIcons, R.drawable.home_trending)).getCustomView(), titleTrending, descTrending));
            list.add(new AnchorInfo(this.tabLayout.getTabAt(ArraysKt.indexOf(this.tabIcons, R.drawable.home_performance)).getCustomView(), titleProgress, descProgress));
            list.add(new AnchorInfo(this.tabLayout.getTabAt(ArraysKt.indexOf(this.tabIcons, R.drawable.home_courses)).getCustomView(), titleCourse, descCourse));
            // The chat target points at the toolbar's R.id.chat menu item. The next target uses
            // the toolbar alone, without an item id.
            list.add(new AnchorInfo(this.toolbar, R.id.chat, titleChat, descChat));
            list.add(new AnchorInfo(this.toolbar, titleMenu, descMenu));
            // A finished sequence and a cancelled one show the same welcome toast. Single steps do
            // nothing.
            targetSequenceLauncher.showTargets(list, new TapTargetSequence.Listener() {
                @Override
                public final void onSequenceFinish() {
                    ViewUtils2.showToast(HomeScreen.this, "Welcome to ExampleAcademy");
                }

                @Override
                public final void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                }

                @Override
                public final void onSequenceCanceled(TapTarget lastTarget) {
                    ViewUtils2.showToast(HomeScreen.this, "Welcome to ExampleAcademy");
                }
            });
            targetSequenceLauncher.startSequence();
            // The flag is saved right after the sequence starts, not when it finishes, so a
            // walkthrough the user cancels is not offered again.
            LoginPreferences.getInstance(this).putValue(PrefType.BOOLEAN, PrefKey.WALKTHROUGH_SHOWN_HOME, true);
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        // Injection runs before super.onCreate, so injected members are already set when the
        // superclass restores fragments.
        AndroidInjection.inject(this);
        super.onCreate(bundle);
        this.setContentView(R.layout.home_screen);
        // Endpoints are configured only when homeMainUrl is still null, so a later activity start
        // keeps the existing configuration.
        if (ApiEndpoints.homeMainUrl == null) {
            ApiEndpoints.configureEndpoints(true);
        }
        this.chatLauncher = new ChatLauncher(this);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.toolbar.setTitle(this.getString(R.string.app_name));
        this.viewPager = this.findViewById(R.id.viewPager);
        this.tabLayout = this.findViewById(R.id.tabLayout);
        // With 4 tabs the limit is 3. The ViewPager then keeps all four HomeFragment pages alive
        // instead of recreating them on swipes.
        this.viewPager.setOffscreenPageLimit(this.tabCount - 1);
        this.viewPager.setAdapter(new HomeTabsAdapter(this.getSupportFragmentManager()));
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views below
        // must be set after this call or they would be replaced.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.addOnTabSelectedListener(new HomeTabSelectedListener(this));
        this.viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
        int tabPosition = 0;
        // Inflates one home_tab view per position and fills it with the matching icon and title.
        // Example: position 2 gets home_performance and "Progress".
        while (tabPosition < this.tabCount) {
            final View customContainer = View.inflate(this, R.layout.home_tab, null);
            final ImageView image = customContainer.findViewById(R.id.icon);
            final TextView title = customContainer.findViewById(R.id.title);
            image.setImageResource(this.tabIcons[tabPosition]);
            title.setText(this.tabTitles[tabPosition]);
            // -1 is MATCH_PARENT, so the custom view fills the whole tab in both directions.
            customContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            this.tabLayout.getTabAt(tabPosition).setCustomView(customContainer);
            ++tabPosition;
        }
        // Runs once all custom views exist, so the tab at selectedTab, 0 at first, starts
        // highlighted.
        this.updateTabColors();
        this.fragmentContainer = this.findViewById(R.id.fragment);
        this.navigationView = this.findViewById(R.id.nav_view);
        this.drawerLayout = this.findViewById(R.id.drawer_layout);
        this.navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        // The toggle is registered as the drawer listener, and syncState aligns its toolbar icon
        // with the drawer's current open or closed state.
        final ActionBarDrawerToggle actionBarDrawerToggle = new HomeDrawerToggle(this, this.drawerLayout, this.toolbar);
        this.drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // inflateMenu adds items to what is already there, so the menu is cleared first to avoid
        // duplicate drawer entries.
        this.navigationView.getMenu().clear();
        this.navigationView.inflateMenu(R.menu.activity_main_drawer);
        this.navigationView.getMenu();
        final ImageView imageViewExpandMenu = this.navigationView.getHeaderView(0).findViewById(R.id.expand_image);
        this.refreshNavHeader();
        final View headerView = this.navigationView.getHeaderView(0);
        // These header views are kept in fields from the base activity. Their click listeners
        // below handle login, account toggling and account management.
        this.contentView = headerView.findViewById(R.id.logged_out_view);
        this.emailText = headerView.findViewById(R.id.user_mail_id);
        this.nameText = headerView.findViewById(R.id.user_name);
        final ImageView imageViewExpandMenu2 = headerView.findViewById(R.id.expand_image);
        this.profileImage = headerView.findViewById(R.id.imageView_nav_header);
        this.iconImage = headerView.findViewById(R.id.notification);
        this.badgeText = headerView.findViewById(R.id.actionbar_notifcation_textview);
        imageViewExpandMenu2.setOnClickListener(new AccountToggleListener(this));
        this.contentView.setOnClickListener(new LoginClickListener(this));
        this.profileImage.setOnClickListener(new ManageAccountClickListener(this));
        // The notification icon and its badge are shown only for a logged-in user. A logged-out
        // user gets the icon hidden with GONE, so it takes no space.
        if (LoginPreferences.getInstance(AppController.appContext).isLoggedIn()) {
            this.iconImage.setVisibility(View.VISIBLE);
            this.iconImage.setOnClickListener(new ViewClickListener(10, this));
            this.updateNotificationBadge();
        } else {
            this.iconImage.setVisibility(View.GONE);
        }
        this.loadUserProfile();
        this.guard = new MediaPermissions(this);
        // Starts an update check. Its handling is inside UpdateCheckTask.
        new UpdateCheckTask(this).execute();
        try {
            final Signature[] signatures = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (int i = 0; i < signatures.length; ++i) {
                Objects.toString(signatures[i]);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A device token is requested only when the local database has no user. The ANDROID_ID is
        // also stored in ApiEndpoints.userToken.
        if (!DatabaseHelper.getInstance(this).hasUser()) {
            ApiEndpoints.userToken = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // Each free-text value is passed through Uri.encode, so spaces or symbols in a device
            // model or token cannot break the query string. The SDK level is appended as it is.
            final String builder = ApiEndpoints.tokenUrl +
                    "android_id=" +
                    Uri.encode(ApiEndpoints.userToken) +
                    "&op=NEW_TOKEN&token=" +
                    Uri.encode(FirebaseInstanceId.getInstance().getToken()) +
                    "&a_level=" +
                    Build.VERSION.SDK +
                    "&device_name=" +
                    Uri.encode(Build.MODEL) +
                    "&app_v=" +
                    109 +
                    "&newTokenRequest=true";
            // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside other
            // AsyncTasks instead of waiting in the default serial queue.
            new ClassroomRequestTask("gettingKey", this, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, builder);
        }
        // When the static search history is null, it and the download queue are replaced with
        // empty lists. The cache subfolder is then deleted if present and created again.
        if (HomeScreen.searchHistory == null) {
            HomeScreen.searchHistory = new ArrayList<>();
            HomeScreen.downloadQueue = new ArrayList<>();
            final File secureExternalPath = new File(this.getCacheDir(), "ExampleAcademy");
            if (secureExternalPath.exists()) {
                secureExternalPath.delete();
            }
            secureExternalPath.mkdirs();
        }
        // The second array element, "secureKey", is passed with the url. The task reports back to
        // this activity through resultCallback.
        final String[] array = {ApiEndpoints.secureInfoUrl, "secureKey"};
        final ApiResponseTask apiResponseTaskLoadUser = new ApiResponseTask("secureKey", 0);
        apiResponseTaskLoadUser.context = this;
        apiResponseTaskLoadUser.resultCallback = this;
        apiResponseTaskLoadUser.execute(array);
        final AppViewModel appViewModel = new AppViewModel();
        final Ref.ObjectRef valueHolder = new Ref.ObjectRef<>();
        // Runs on a new single-thread executor. valueHolder is a Kotlin reference cell that the
        // task and the view model can share.
        Executors.newSingleThreadExecutor().execute(new LiveStreamTokenTask(valueHolder, appViewModel));
        this.toolbar.inflateMenu(R.menu.home_screen_menu);
        // The login item is visible only when logged out. Filter and search start hidden, and
        // prepareFragmentHost hides them again.
        this.toolbar.getMenu().findItem(R.id.action_login).setVisible(!LoginPreferences.getInstance(this).isLoggedIn());
        this.toolbar.getMenu().findItem(R.id.filter).setVisible(false);
        this.toolbar.getMenu().findItem(R.id.search).setVisible(false);
        this.toolbar.setOnMenuItemClickListener(this);
        // Each receiver registered here is unregistered in onDestroy through the same mechanism.
        // The system receiver and the LocalBroadcastManager receiver must stay paired like this.
        this.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.notificationReceiver, new IntentFilter("notification_custom_action"));
        // For a logged-in user, notification handling, the walkthrough and the rate dialog are
        // deferred. onFilterSelected runs them once the manage_account_home_screen result arrives.
        if (LoginPreferences.getInstance(this).isLoggedIn()) {
            HomeScreen.isRefreshing = false;
            final ApiResponseTask apiResponseTaskLoadUser2 = new ApiResponseTask();
            apiResponseTaskLoadUser2.context = this;
            apiResponseTaskLoadUser2.resultCallback = this;
            apiResponseTaskLoadUser2.execute(new String[]{ApiEndpoints.memberDetailUrl, "manage_account_home_screen"});
        } else {
            // A logged-out user has no member details to wait for, so the same three steps run at
            // once.
            this.handleNotificationIntent(this.getIntent());
            this.showWalkthroughOnce();
            new RateUsDialog(this).show();
        }
        // Must be set before onStart, which reads permissionHelper right away.
        this.permissionHelper = new MediaPermissions(this);
    }

    @Override
    public final void onDestroy() {
        // Receivers are removed in reverse order of registration, each with the same mechanism
        // that added it, before super.onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.notificationReceiver);
        this.unregisterReceiver(this.connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem paramMenuItem) {
        // Handles the toolbar's chat, login and call items. The result is true for every item, so
        // the click always counts as consumed.
        int itemId = paramMenuItem.getItemId();
        if (itemId == R.id.chat) {
            // Chat opens only when ConnectivityReceiver reports a connection. Otherwise a
            // no-internet toast is shown.
            if (ConnectivityReceiver.isConnected()) {
                this.chatLauncher.startChat();
            } else {
                ViewUtils2.showToast(this, this.getString(R.string.no_internet_connection));
            }
        } else if (itemId == R.id.action_login) {
            // Request code 1 marks the login result. onResume shows or hides the login item again,
            // so a successful login hides it.
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else if (itemId == R.id.call) {
            try {
                // The contact sheet is built from homeData.topSection.studentCareContact. Any
                // exception while parsing it or showing the sheet is printed, and the click still
                // returns true.
                VideoListFragment.CallInfo callInfo = new VideoListFragment.CallInfo(this.homeData.topSection.studentCareContact);
                // An empty title shows a please-wait toast instead of the sheet. Otherwise the
                // phone numbers and the title go to the bottom sheet as "phone" and "title"
                // arguments.
                if (!callInfo.title.isEmpty()) {
                    String title = callInfo.title;
                    String[] phone = callInfo.phones;
                    FragmentManager fm = getSupportFragmentManager();
                    Bundle args1 = new Bundle();
                    args1.putStringArray("phone", phone);
                    args1.putString("title", title);
                    ContactBottomSheet callBottomSheet = new ContactBottomSheet();
                    callBottomSheet.setArguments(args1);
                    callBottomSheet.show(fm, "Call Dialog");
                } else {
                    Toast.makeText(this, R.string.msg_please_wait, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public final void handleNotificationIntent(final Intent intent) {
        intent.getType();
        // A missing intent type, or one that fromValue maps to null, leaves the intent unhandled.
        if (intent.getType() != null) {
            final NotificationType typeFromValue = NotificationItem.fromValue(intent.getType());
            if (typeFromValue != null) {
                // The stored notification count drops by one for every recognised type except
                // pending-menu-item, default and livestream-webhook. The badge is then refreshed.
                if (!typeFromValue.equals(NotificationType.TYPE_PENDING_MENU_ITEM)) {
                    if (!typeFromValue.equals(NotificationType.DEFAULT_TYPE)) {
                        if (!typeFromValue.equals(NotificationType.TYPE_LIVESTREAM_WEBHOOK)) {
                            try {
                                final LoginPreferences instance = LoginPreferences.getInstance(this.getApplicationContext());
                                final PrefType integer = PrefType.INTEGER;
                                final PrefKey notification_COUNT_DATA = PrefKey.NOTIFICATION_COUNT_DATA;
                                final int n = (Integer) instance.getValue(integer, notification_COUNT_DATA);
                                // The count is decremented only when above zero, so it never goes
                                // negative. Example: a stored 3 becomes 2. A stored 0 is left as
                                // it is, and the badge is not refreshed.
                                if (n > 0) {
                                    LoginPreferences.getInstance(this.getApplicationContext()).putValue(integer, notification_COUNT_DATA, n - 1);
                                    this.updateNotificationBadge();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                // Most cases read extras from getIntent(), while TYPE_AIR and
                // TYPE_PENDING_MENU_ITEM read from the intent parameter. Both callers in this
                // class pass getIntent(), so these are the same intent.
                switch (typeFromValue) {
                    case TYPE_STUDY_MATERIAL_UPLOADED:
                        final Intent intent1 = new Intent(this, StudentMaterialPackageDetail.class);
                        intent1.putExtra("id", this.getIntent().getStringExtra("id"));
                        this.startActivity(intent1);
                        break;
                    case TYPE_TRENDING_TAB:
                        // selectedTab is set before updateTabColors, so the trending tab, index 1,
                        // is highlighted at the same moment the pager moves to it.
                        this.selectedTab = 1;
                        this.viewPager.setCurrentItem(1);
                        this.updateTabColors();
                        break;

                    case TYPE_MATERIAL:
                        // Content-type notifications open the matching drawer entry through
                        // updateNavigationDrawer with that item's id.
                        this.updateNavigationDrawer(R.id.nav_study_material);
                        break;
                    case TYPE_VALUE_ADDED:
                        this.updateNavigationDrawer(R.id.nav_vam);
                        break;
                    case TYPE_QUIZ:
                        this.updateNavigationDrawer(R.id.nav_quiz);
                        break;
                    case TYPE_WEEKLY_FOCUS:
                        this.updateNavigationDrawer(R.id.nav_weekly_focus);
                        break;
                    case TYPE_INFOGRAPHICS:
                        this.updateNavigationDrawer(R.id.nav_infographics);
                        break;
                    case TYPE_DAILY_NEWS:
                        // With a month_info extra, the daily news list for that month opens
                        // directly, and the inner break leaves the switch. Without it, the daily
                        // news drawer item opens instead.
                        final MonthInfo monthInfo = (MonthInfo) this.getIntent().getParcelableExtra("month_info");
                        if (monthInfo != null) {
                            final Intent intentDailyNews = new Intent(this, DailyNewsListActivity.class);
                            intentDailyNews.putExtra("month_info", monthInfo);
                            this.startActivity(intentDailyNews);
                            break;
                        }
                        this.updateNavigationDrawer(R.id.nav_daily_news);
                        break;
                    case TYPE_HINDI_MAGAZINE:
                        this.updateNavigationDrawer(R.id.nav_magazine);
                        break;
                    case TYPE_ENGLISH_MAGAZINE:
                        this.updateNavigationDrawer(R.id.nav_ca);
                        break;
                    case TYPE_TALK_INTERVIEW:
                        this.updateNavigationDrawer(R.id.nav_talks_and_interview);
                        break;
                    case TYPE_TOPPER:
                        this.updateNavigationDrawer(R.id.nav_toppers);
                        break;
                    case TYPE_INTERVIEW:
                        this.updateNavigationDrawer(R.id.nav_interview);
                        break;
                    case TYPE_AIR:
                        // Plays the audio in a dialog that a touch outside cannot close. The url,
                        // date, subtitle and id come from the notification's extras, and the
                        // quality is fixed at "low".
                        final Dialog dialog2 = new AudioPlayerDialog(this, intent.getStringExtra("url"), intent.getStringExtra("dateair"), "low", intent.getStringExtra("subtitle"), intent.getStringExtra("airId"));
                        dialog2.setCanceledOnTouchOutside(false);
                        dialog2.show();
                        break;
                    case TYPE_AIR_FRAGMENT:
                        this.updateNavigationDrawer(R.id.nav_air);
                        break;
                    case TYPE_CLASSROOM_HANDOUT_RELEASED:
                        final Intent intent2 = new Intent(this, AllClassroomHandoutsActivity.class);
                        intent2.putExtra("packageId", this.getIntent().getStringExtra("packageId"));
                        this.startActivity(intent2);
                        break;
                    case TYPE_TEACHER_REPLIED_CLASSROOM_QUERY:
                        this.startActivity(new Intent(this, AllClassDoubtsActivity.class));
                        break;
                    case TYPE_PRELIMS_QUESTION_ANSWERED:
                        this.startActivity(new Intent(this, AllPrelimsDoubtsListViewActivity.class));
                        break;
                    case TYPE_ALL_COURSES:
                        this.openCourseRegistration();
                        break;
                    case TYPE_MAINS_GOOD_COPIES:
                        intent.getType();
                        final Intent intent4 = new Intent(this, MainsGoodCopiesActivity.class);
                        intent4.putExtra("testId", this.getIntent().getStringExtra("testId"));
                        intent4.putExtra("packageId", this.getIntent().getStringExtra("packageId"));
                        intent4.putExtra("notifications", "true");
                        this.startActivity(intent4);
                        break;
                    case TYPE_DISCUSSION_VIDEO_ONGOING:
                        final String stringExtra = this.getIntent().getStringExtra("videoType");
                        final String stringExtra2 = this.getIntent().getStringExtra("videoId");
                        final String stringExtra3 = this.getIntent().getStringExtra("videoTitle");
                        final String stringExtra4 = this.getIntent().getStringExtra("packageId");
                        // The request body defaults to prelimsdiscussion. Example: videoType
                        // "Mains" with videoId "42" gives {"video": "mainsdiscussion",
                        // "video_id":"42"}. Any type other than prelims or mains keeps the
                        // default.
                        String http = "{\"video\": \"prelimsdiscussion\", \"video_id\":\"" + stringExtra2 + "\"}";
                        // The match ignores case, and videoType must be present because
                        // equalsIgnoreCase is called on it.
                        if (stringExtra.equalsIgnoreCase("prelims")) {
                            http = "{\"video\": \"prelimsdiscussion\", \"video_id\":\"" + stringExtra2 + "\"}";
                        } else {
                            if (stringExtra.equalsIgnoreCase("mains")) {
                                http = "{\"video\": \"mainsdiscussion\", \"video_id\":\"" + stringExtra2 + "\"}";
                            }
                        }
                        final Intent intent5 = new Intent(this, DiscussionActivity.class);
                        intent5.putExtra("customhttp", http);
                        intent5.putExtra("type", stringExtra);
                        intent5.putExtra("videoId", stringExtra2);
                        intent5.putExtra("videoTitle", stringExtra3);
                        intent5.putExtra("packageId", stringExtra4);
                        this.startActivity(intent5);
                        break;
                    case TYPE_PRELIMS_TEST_RESULT_DECLARED:
                        final Intent intent6 = new Intent(this, PreliminaryResultActivity.class);
                        intent6.putExtra("tid", this.getIntent().getStringExtra("tid"));
                        intent6.putExtra("tname", this.getIntent().getStringExtra("tname"));
                        intent6.putExtra("pid", this.getIntent().getStringExtra("pid"));
                        this.startActivity(intent6);
                        break;

                    case TYPE_PT_TEST_RELEASED:
                        try {
                            final Bundle bundle3 = new Bundle();
                            bundle3.putString("package_id", this.getIntent().getStringExtra("package_id"));
                            // The uid comes from the stored user record. Any exception while
                            // building the bundle is printed, and no activity starts.
                            bundle3.putString("UID", (String) DatabaseHelper.getUser().get("uid"));
                            bundle3.putString("PACKAGE_NAME", this.getIntent().getStringExtra("PACKAGE_NAME"));
                            final Intent intent7 = new Intent();
                            intent7.putExtra("test_detail", bundle3).setClass(this, PreliminaryTestActivity.class);
                            this.startActivity(intent7);
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                        break;
                    case TYPE_ASSIGNMENT_COPY_CHECKED:
                        this.startActivity(new Intent(this, SubmittedAssignmentsActivity.class));
                        break;
                    case TYPE_MAINS_COPY_CHECKED:
                        final Intent intent8 = new Intent(this, MainsSection.class);
                        // PackageId is read as an int with -1 when absent. PackageName and the
                        // source tag are passed as strings.
                        intent8.putExtra("PackageId", this.getIntent().getIntExtra("PackageId", -1));
                        intent8.putExtra("PackageName", this.getIntent().getStringExtra("PackageName"));
                        intent8.putExtra("WhereFrom", "HomeScreenNotification");
                        this.startActivity(intent8);
                        break;

                    case TYPE_COURSE_DETAIL:
                        this.startActivity(new Intent(this, StudentManageCourses.class));
                        break;
                    case TYPE_COURSE_REGISTRATION:
                        final Intent intent9 = new Intent(this, CompleteCourseDetail.class);
                        intent9.putExtra("typecoursee", this.getIntent().getStringExtra("typecoursee"));
                        intent9.putExtra("idcoursee", this.getIntent().getStringExtra("idcoursee"));
                        this.startActivity(intent9);
                        break;
                    case TYPE_LIVE_CLASS_STARTING:
                        // The pid is saved to preferences first and then read back to build the
                        // package-details url. The section request therefore uses the value just
                        // stored, with pname as its second argument.
                        LoginPreferences.getInstance(this).putValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID, this.getIntent().getStringExtra("pid"));
                        final RemoteRequestTask sectionTask = new RemoteRequestTask(this, "sectionAndSubSection", true);
                        sectionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ApiEndpoints.packageDetailsBasicUrl + LoginPreferences.getInstance(this).getValue(PrefType.STRING, PrefKey.CLASSROOM_ACTIVITY_PID), this.getIntent().getStringExtra("pname")});
                        break;
                    case TYPE_PENDING_MENU_ITEM:
                        try {
                            // A missing ID extra becomes -1 and goes to updateNavigationDrawer as it is;
                            // any exception is logged.
                            this.updateNavigationDrawer(intent.getIntExtra("ID", -1));
                        } catch (Exception ex3) {
                            ex3.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        TimeIntervalChecker timeIntervalChecker = new TimeIntervalChecker();
        timeIntervalChecker.enabled = true;
        // Collects every missing permission into one list so the user sees a single request.
        int statusFine = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int statusCoarse = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ArrayList pendingPermissions = new ArrayList();
        // Location permissions are asked again at most once every 168 hours
        if (timeIntervalChecker.checkTimeInterval(PrefKey.LAST_ASKED_FOR_LOCATION_PERMISSION, "168:00:00")) {
            // 0 is PackageManager.PERMISSION_GRANTED, so only permissions that are not granted are
            // added.
            if (statusFine != 0) {
                pendingPermissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (statusCoarse != 0) {
                pendingPermissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
        // When the helper reports missing permissions, its list is added as well.
        if (permissionHelper.checkPermissions()) {
            pendingPermissions.addAll(permissionHelper.getMissingPermissions());
        }
        // On API 33 and above, the notification permission is added to the helper's own list. The
        // next step copies that list into the pending request.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(permissionHelper.getContext(), android.Manifest.permission.POST_NOTIFICATIONS) != 0) {
            permissionHelper.getPermissions().add(android.Manifest.permission.POST_NOTIFICATIONS);
        }
        if (!permissionHelper.getPermissions().isEmpty()) {
            pendingPermissions.addAll(permissionHelper.getPermissions());
        }
        // Request code 3 links this request to onRequestPermissionsResult. An empty list sends no
        // request at all.
        if (!pendingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) pendingPermissions.toArray(new String[pendingPermissions.size()]), 3);
        }
    }

    @Override
    @TargetApi(23)
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for code 3 are handled. An interrupted request delivers empty arrays, which
        // the length check skips.
        if (requestCode == 3) {
            if (grantResults.length > 0) {
                // indexOf returns -1 for any permission that was not part of this request, so each
                // block below runs only for permissions actually asked for.
                int storagePermissionIndex = ArraysKt.indexOf(permissions, this.permissionHelper.getStoragePermission());
                int indexCoarseLocation = ArraysKt.indexOf(permissions, android.Manifest.permission.ACCESS_COARSE_LOCATION);
                int indexFineLocation = ArraysKt.indexOf(permissions, android.Manifest.permission.ACCESS_FINE_LOCATION);
                if (storagePermissionIndex >= 0) {
                    // When storage is granted, READ_EXTERNAL_STORAGE is requested too, and the app
                    // folders are set up unless AppStorage already reports them ready.
                    if (grantResults[storagePermissionIndex] == 0) {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                        if (!AppStorage.foldersReady) {
                            AppStorage.init(this);
                        }
                    } else {
                        // A denied storage permission with a rationale still allowed gets an
                        // explanation that asks again. Otherwise a dialog points the user to the
                        // settings screen.
                        if (this.shouldShowRequestPermissionRationale(this.permissionHelper.getStoragePermission())) {
                            (new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.VisionAppTheme_Base_AlertDialog))).setMessage(R.string.reason_for_storage).setCancelable(false).setPositiveButton(this.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    permissionHelper.requestPermissions();
                                }
                            }).setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // backAfterResult is set first. It is the flag
                                    // shouldExitOnBack checks, so this back press can close the
                                    // activity without the second-press prompt.
                                    backAfterResult = true;
                                    onBackPressed();
                                }
                            }).show();
                        } else {
                            (new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.VisionAppTheme_Base_AlertDialog))).setMessage(R.string.how_to_give_permission_from_settings).setCancelable(false).setPositiveButton(this.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Opens this app's details page in system settings, built from
                                    // the package name. The result comes back under request code
                                    // 2.
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    try {
                                        startActivityForResult(intent, 2);
                                    } catch (ActivityNotFoundException e) {
                                        // If no activity handles the app-details screen, the
                                        // general settings screen opens instead.
                                        startActivityForResult(new Intent("android.settings.SETTINGS"), 2);
                                    }
                                }
                            }).setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    backAfterResult = true;
                                    onBackPressed();
                                }
                            }).show();
                        }
                    }
                }

                // On API 33 and above, an explanation dialog is shown only if the notification
                // permission was part of this request and the system still allows a rationale.
                if (Build.VERSION.SDK_INT >= 33) {
                    int notificationPermissionIndex = ArraysKt.indexOf(permissions, android.Manifest.permission.POST_NOTIFICATIONS);
                    if (notificationPermissionIndex >= 0 && this.shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                        ((new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.VisionAppTheme_Base_AlertDialog))).setMessage(R.string.reason_for_notification).setCancelable(false).setPositiveButton(this.getString(android.R.string.ok), new DialogClickListener(4, this))).setNegativeButton("Dismiss", new CancelDialogListener(11)).show();
                    }
                }

                // Location reporting starts only when both location permissions were requested
                // this time and both are now granted. The check uses checkSelfPermission rather
                // than grantResults.
                if (indexCoarseLocation >= 0 && indexFineLocation >= 0 && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == 0 && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                    LocationReporter reporter = new LocationReporter(this);
                    reporter.startLocationReport();
                }
            }
        }
    }

    @Override
    public final void prepareFragmentHost() {

        // Hides filter and search, reschedules the watcher load, and empties each home list's
        // countdown timer list. The adapter is then notified so the rows rebind.
        toolbar.getMenu().findItem(R.id.filter).setVisible(false);
        toolbar.getMenu().findItem(R.id.search).setVisible(false);

        if (promptManager != null) {
            promptManager.scheduleWatcherLoad();
        }

        // The timer list is cleared and the adapter notified only when the list is non-empty, so
        // an empty list skips a needless rebind. The same steps follow for the special-packages
        // list.
        if (homeFragment != null && homeFragment.getAnnouncementsFragment() != null) {
            VideoListFragment f = homeFragment.getAnnouncementsFragment();
            if (f.countdownTimers != null) {
                if (f.countdownTimers.size() > 0) {
                    f.countdownTimers.clear();
                    f.listHolder.recycler.getAdapter().notifyDataSetChanged();
                }
            }
        }
        if (homeFragment != null && homeFragment.getSpecialPackagesFragment() != null) {
            VideoSectionFragment f = homeFragment.getSpecialPackagesFragment();
            if (f.countdownTimers != null) {
                if (f.countdownTimers.size() > 0) {
                    f.countdownTimers.clear();
                    f.listHolder.recycler.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void refreshMenuState() {

        // Stops the watcher task and cancels every countdown timer in both home lists. The timer
        // lists themselves keep their entries; prepareFragmentHost empties them.
        if (promptManager != null) {
            if (promptManager.watcherTask != null) {
                promptManager.watcherTask.stop();
            }
        }

        if (homeFragment != null && homeFragment.getAnnouncementsFragment() != null) {
            VideoListFragment f = homeFragment.getAnnouncementsFragment();
            if (f.countdownTimers != null) {
                if (f.countdownTimers.size() > 0) {
                    // Null entries are skipped, so cancelling never hits a missing timer.
                    for (int i = 0; i < f.countdownTimers.size(); i++) {
                        if (f.countdownTimers.get(i) != null) {
                            f.countdownTimers.get(i).cancel();
                        }
                    }
                }
            }
        }
        if (homeFragment != null && homeFragment.getSpecialPackagesFragment() != null) {
            VideoSectionFragment f = homeFragment.getSpecialPackagesFragment();
            if (f.countdownTimers != null) {
                if (f.countdownTimers.size() > 0) {
                    for (int i = 0; i < f.countdownTimers.size(); i++) {
                        if (f.countdownTimers.get(i) != null) {
                            f.countdownTimers.get(i).cancel();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void syncFragmentState() {


    }

    @Override
    public final void onPause() {
        super.onPause();
        // The watcher task stops while the activity is paused. Clearing isInForeground keeps
        // onFragmentReady from scheduling a new load until onResume.
        if (promptManager != null) {
            if (promptManager.watcherTask != null) {
                promptManager.watcherTask.stop();
            }
        }
        this.isInForeground = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.isInForeground = true;
        // Login state can change while the activity is away, for example after LoginActivity
        // returns, so the login item's visibility is refreshed on every resume.
        this.toolbar.getMenu().findItem(R.id.action_login).setVisible(!LoginPreferences.getInstance(this).isLoggedIn());
        // restartWithPendingItem runs once per raised flag, because the flag is reset to FALSE
        // right after.
        if (needsRefresh) {
            restartWithPendingItem();
            needsRefresh = Boolean.FALSE;
        }

        // The watcher load is scheduled only when the R.id.fragment container holds no fragment,
        // that is, when no drawer page covers the home tabs.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            if (promptManager != null) {
                promptManager.scheduleWatcherLoad();
            }
        }
    }

    // Returns true when the activity may close; the first press only arms a two-second window
    @Override
    public final boolean shouldExitOnBack() {
        // Example: a press at 0 s returns false and arms the flag. A press at 1.5 s returns true
        // and stops the watcher. A press at 2.5 s finds the flag reset and arms it again.
        if (backAfterResult) {

            if (promptManager != null) {
                if (promptManager.watcherTask != null) {
                    promptManager.watcherTask.stop();
                }
            }

            return true;
        }
        this.backAfterResult = true;
        Toast.makeText(this, "Press BACK again to exit.", Toast.LENGTH_LONG).show();
        // The Handler binds to the calling thread's looper and clears the flag 2000 ms later,
        // which closes the exit window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                backAfterResult = false;
            }
        }, 2000L);
        return false;
    }

    @Override
    public final void onFilterSelected(final String s, final ArrayList list) {
        // Acts only on a non-null list tagged manage_account_home_screen. It then runs the steps
        // onCreate defers for logged-in users, and any exception is printed.
        if (list != null) {
            if (s.equals("manage_account_home_screen")) {
                try {
                    this.handleNotificationIntent(this.getIntent());
                    this.showWalkthroughOnce();
                    new RateUsDialog(this).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    /**
     * Repaints every tab from selectedTab. The selected tab gets the primary color and a 1.2 icon
     * scale, and the others get the secondary text color at scale 1.0. Example: with selectedTab
     * 1, only Trending is enlarged to 120%.
     */
    public final void updateTabColors() {
        int tabPosition = 0;
        while (tabPosition < this.tabCount) {
            if (tabPosition == this.selectedTab) {
                ((ImageView) this.tabLayout.getTabAt(tabPosition).getCustomView().findViewById(R.id.icon)).setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
                ((TextView) this.tabLayout.getTabAt(tabPosition).getCustomView().findViewById(R.id.title)).setTextColor(this.getResources().getColor(R.color.colorPrimary));
                this.tabLayout.getTabAt(tabPosition).getCustomView().findViewById(R.id.icon).setScaleY(1.2f);
                this.tabLayout.getTabAt(tabPosition).getCustomView().findViewById(R.id.icon).setScaleX(1.2f);
            } else {
                ((ImageView) this.tabLayout.getTabAt(tabPosition).getCustomView().findViewById(R.id.icon)).setColorFilter(ContextCompat.getColor(this, R.color.colorSecondaryText));
                ((TextView) this.tabLayout.getTabAt(tabPosition).getCustomView().findViewById(R.id.title)).setTextColor(this.getResources().getColor(R.color.colorSecondaryText));
                this.tabLayout.getTabAt(tabPosition).getCustomView().findViewById(R.id.icon).setScaleY(1.0f);
                this.tabLayout.getTabAt(tabPosition).getCustomView().findViewById(R.id.icon).setScaleX(1.0f);
            }
            ++tabPosition;
        }
    }

    @Override
    public final AndroidInjector<Fragment> supportFragmentInjector() {
        // Returns the fragmentRegistry field as it is, so fragments receive whatever injector that
        // field holds.
        return fragmentRegistry;
    }

    @Override
    public final void onFragmentReady(Fragment fragment) {
        // Expects a HomeFragment; the cast fails for any other fragment type. Location reporting
        // starts when both location permissions are already granted.
        homeFragment = (HomeFragment) fragment;
        int statusFine = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int statusCoarse = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);

        if (statusFine == 0 && statusCoarse == 0) {
            LocationReporter reporter = new LocationReporter(this);
            reporter.startLocationReport();
        }

        // Each call replaces promptManager with a new loader. The new loader is scheduled only
        // when connected, in the foreground and with the fragment container empty.
        promptManager = new LiveWatcherLoader(this);
        if (ConnectivityReceiver.isConnected()) {
            if (isInForeground) {
                if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
                    promptManager.scheduleWatcherLoad();
                }
            }
        }
    }

    /**
     * An inner class, so it reads the activity's tabTitles and tabCount directly.
     */
    public final class HomeTabsAdapter extends FragmentStatePagerAdapter {
        public HomeTabsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final CharSequence getPageTitle(int n) {
            // Positions 0 to 3 return the matching entry of tabTitles. Any other position returns
            // null.
            switch (n) {
                case 0:
                    return tabTitles[0];
                case 1:
                    return tabTitles[1];
                case 2:
                    return tabTitles[2];
                case 3:
                    return tabTitles[3];
                case 4:
                    return tabTitles[4];
                default:
                    return null;
            }
        }

        @Override
        public final Fragment getItem(int n) {
            // Each page is a new HomeFragment with a "fragment_type" argument. Positions 0, 1, 2
            // and 3 map to types 0, 1, 3 and 4, so type 2 is never used here. Any other position
            // gets an empty bundle.
            Fragment f = new HomeFragment();
            Bundle b = new Bundle();
            switch (n) {
                case 0:
                    b.putInt("fragment_type", 0);
                    break;
                case 1:
                    b.putInt("fragment_type", 1);
                    break;
                case 2:
                    b.putInt("fragment_type", 3);
                    break;
                case 3:
                    b.putInt("fragment_type", 4);
                    break;
            }
            f.setArguments(b);
            return f;
        }

        @Override
        public final int getCount() {
            // Mirrors tabCount, so the pager shows exactly as many pages as the tab loops in
            // onCreate and updateTabColors expect.
            return tabCount;
        }
    }
}
