package app.constants.flags;

import com.facebook.FacebookSdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.assignments.SubmittedAssignmentsActivity;
import com.garritia.selmetro.app.activity.doubts.DoubtsIntermediateActivity;
import com.garritia.selmetro.app.activity.foundation.IntroScreen;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.activity.resources.vam.VAMListActivity;
import com.garritia.selmetro.app.activity.support.AboutUsActivity;
import com.garritia.selmetro.app.activity.support.ContactUsMap;
import com.garritia.selmetro.app.activity.support.HelpAndSupport;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.IxlaliaContainer;
import com.garritia.selmetro.app.component.infographics.activity.InfographicListActivity;
import com.garritia.selmetro.app.features.Downloads;
import com.garritia.selmetro.app.homeScreen.Calendar.CalendarActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.skeleton.calcium.AppController;
import com.garritia.selmetro.app.syllabus.Activity.SyllabusActivity;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import app.preferences.NotificationType;
import app.preferences.PrefType;
import app.preferences.PrefKey;

import app.question.AccountManageFragment;
import app.question.StudyMaterialFragment;
import app.question.ClassroomProgramsFragment;
import app.question.InterviewMaterialFragment;
import app.question.PackagesFragment;
import app.question.NotificationsFragment;
import app.question.PrelimsTestFragment;

import app.newsfeed.TopperListFragment;
import app.newsfeed.VamSectionFragment;
import app.newsfeed.AirNewsFragment;
import app.newsfeed.MagazineListFragment;

import app.auth.MediaPermissions;

import com.facebook.login.LoginManager;

import app.storage.LoginPreferences;
import app.storage.AppStorage;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;

import app.transfer.TransferManager;

import app.calendar.format.BitmapUtils;

import app.network.RemoteRequestTask;

import app.complaint.StudentComplainFragment;

import app.inject.MonthListFragment;

import app.dashboard.HostFragment;

import app.prelims.ui.BookmarkFragment;

import app.currentaffairs.CurrentAffairsHomeFragment;

import app.di.WeeklyFocusFragment;

import quiz.observer.QuizSectionFragment;

import app.menu.NavMenuHelper;

/**
 * Base activity that provides common functionality for drawer-enabled activities.
 * <p>
 * This abstract activity implements a navigation drawer with various menu items and functionality
 * including login status handling, fragment management, and navigation actions. Subclasses
 * provide the specific layout and toolbar implementations.
 * </p>
 * <p>
 * The activity handles:
 * <ul>
 *   <li>Navigation drawer setup and management</li>
 *   <li>User authentication state</li>
 *   <li>Fragment replacement and navigation</li>
 *   <li>Navigation menu item handling</li>
 *   <li>User profile display</li>
 *   <li>Notification badges</li>
 * </ul>
 * </p>
 */
public abstract class DrawerBaseActivity extends AppCompatActivity {

    /**
     * Same value as the id that updateNavigationDrawer routes to the notifications list, so
     * passing MENU_NONE there opens that list rather than doing nothing.
     */
    public static final int MENU_NONE = 0;

    /**
     * The main drawer layout container
     */
    public DrawerLayout drawerLayout;

    /**
     * The navigation view that contains menu items
     */
    public NavigationView navigationView;

    /**
     * Container for fragment that will be dynamically loaded
     */
    public FrameLayout fragmentContainer;

    /**
     * Formats the logout time
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");

    /**
     * When true, the drawer header shows the account items instead of the student zone
     */
    public Boolean loggedIn = false;

    /**
     * File name or URL of the user's profile photo
     */
    public String photo;

    /**
     * Expand/collapse indicator in the drawer header
     */
    public ImageView expandImage;

    public View contentView;

    /**
     * UI element for the notification badge count
     */
    public TextView badgeText;

    /**
     * Set before going back once the request code 2 result has been checked
     */
    public boolean backAfterResult = false;

    /**
     * Stores pending menu item that should be executed once login is completed (-1 if none)
     */
    public int pendingMenuItem = -1;

    /**
     * Helper class for handling permissions
     */
    public MediaPermissions guard;

    // UI elements for profile section
    public ImageView profileImage;
    public ImageView iconImage;
    public TextView nameText;
    public TextView emailText;

    public DrawerBaseActivity() {
        new ArrayList<>();
    }

    /**
     * Configures the navigation header based on user login state.
     * <p>
     * Updates UI elements in the navigation header based on whether a user is logged in.
     * Shows different views and menu items depending on authentication status.
     * </p>
     */
    public final void refreshNavHeader() {
        // Find and store a reference to the expand image for later use
        expandImage = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.expand_image);
        // Configure UI based on login status
        if (LoginPreferences.getInstance(AppController.appContext).isLoggedIn()) {
            // User is logged in, hide logged-out view and show logged-in view
            navigationView.getHeaderView(0).findViewById(R.id.logged_out_view).setVisibility(View.GONE);
            // The two header views are alternatives; every branch of this method shows exactly one
            // of them.
            navigationView.getHeaderView(0).findViewById(R.id.logged_in_view).setVisibility(View.VISIBLE);
            // Enable the schedule item when logged in
            NavMenuHelper.setItemVisible(navigationView, R.id.nav_schedule, true);

            // The loggedIn flag only switches the header between account items and the student
            // zone. It is consulted only when the stored login state says the user is signed in.
            if (loggedIn) {
                // The icon resources here and in the else branch must stay paired with the one the
                // logout case sets, or the indicator will show the wrong state after logout.
                expandImage.setImageResource(2131231852);
                // Show account management options, hide the other sections
                NavMenuHelper.setItemVisible(navigationView, R.id.student_zone, false);
                NavMenuHelper.setItemVisible(navigationView, R.id.manage_account, true);
                NavMenuHelper.setItemVisible(navigationView, R.id.nav_logout, true);
                NavMenuHelper.setItemVisible(navigationView, R.id.student_zone, false);
                NavMenuHelper.setItemVisible(navigationView, R.id.nav_resource, false);
                NavMenuHelper.setItemVisible(navigationView, R.id.extra_details, false);
            } else {
                expandImage.setImageResource(2131231810);
                // Hide account management options, show the other sections
                NavMenuHelper.setItemVisible(navigationView, R.id.student_zone, true);
                NavMenuHelper.setItemVisible(navigationView, R.id.manage_account, false);
                NavMenuHelper.setItemVisible(navigationView, R.id.nav_logout, false);
                NavMenuHelper.setItemVisible(navigationView, R.id.student_zone, true);
                NavMenuHelper.setItemVisible(navigationView, R.id.nav_resource, true);
                NavMenuHelper.setItemVisible(navigationView, R.id.extra_details, true);
            }
        } else {
            // User is not logged in, show logged-out view and restrict certain features
            navigationView.getHeaderView(0).findViewById(R.id.logged_out_view).setVisibility(View.VISIBLE);
            navigationView.getHeaderView(0).findViewById(R.id.logged_in_view).setVisibility(View.GONE);
            // Restrict access to account-specific features
            NavMenuHelper.setItemVisible(navigationView, R.id.student_zone, false);
            // Hiding the item is cosmetic. updateNavigationDrawer still sends a logged-out tap on
            // nav_schedule to the login screen, because that id is not in withoutLoginIds.
            NavMenuHelper.setItemVisible(navigationView, R.id.nav_schedule, false);
        }
    }

    /**
     * Refreshes the menu state based on current login status.
     * Should be implemented by subclasses to update their specific menu items.
     */
    public abstract void refreshMenuState();

    /**
     * Replaces the current content fragment with the specified fragment.
     *
     * @param fragment The fragment to display
     * @param title    The title to set in the action bar (can be null)
     */
    public final void replaceContentFragment(Fragment fragment, String title) {
        // Make sure fragment container is visible
        fragmentContainer.setVisibility(View.VISIBLE);

        // Attempt to commit normally, if it fails (e.g., activity in background),
        // use commitAllowingStateLoss
        try {
            // syncFragmentState runs before every fragment lookup or transaction in this class.
            // Subclasses rely on that hook being called first.
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            syncFragmentState();
            // The fragment is added with no tag, so later code finds it only by the container id
            // R.id.fragment.
            transaction.replace(R.id.fragment, fragment, null);
            transaction.commit();
        } catch (Exception e) {
            // commit throws once the activity state has been saved. The retry builds a new
            // transaction instead of reusing the one whose commit failed.
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            syncFragmentState();
            transaction.replace(R.id.fragment, fragment, null);
            // With this commit, the replacement can be dropped if the activity is recreated from
            // its saved state.
            transaction.commitAllowingStateLoss();  // Allow commit even if state is lost
        }

        // Update the action bar title if provided
        if (title != null) {
            // A null title leaves the current toolbar title unchanged.
            getToolbar().setTitle(title);
        }
    }

    /**
     * Gets the toolbar specific to the implementing activity.
     * Subclasses must implement this to provide their toolbar.
     *
     * @return The toolbar instance
     */
    public abstract Toolbar getToolbar();

    /**
     * Handles navigation item selection from the drawer menu.
     *
     * @param id The resource ID of the selected menu item
     */
    public final void updateNavigationDrawer(int id) {
        // Set to true only when id is in withoutLoginIds, and checked only for a logged-out user.
        // A logged-in user skips the check entirely.
        boolean isLoggedIn = false;

        // Reset toolbar state
        getToolbar().getMenu().findItem(R.id.filter).setVisible(false);
        // Both items must exist in the menu returned by getToolbar(), or findItem returns null
        // here.
        getToolbar().getMenu().findItem(R.id.search).setVisible(false);
        // List of menu items that don't require login
        int[] withoutLoginIds = {
                R.id.nav_home,
                R.id.nav_about,
                R.id.nav_locate,
                R.id.nav_help_support,
                R.id.nav_course_registration,
                R.id.nav_app_tour,
                R.id.nav_downloads,
                R.id.notification_preferences
        };

        // When logged out, only the items above are available without login
        if (!LoginPreferences.getInstance(AppController.appContext).isLoggedIn()) {
            for (int x : withoutLoginIds) {
                if (id == x) {
                    isLoggedIn = true;
                    break;
                }
            }

            // If not logged in and item requires login, store pending item and redirect to login
            if (!isLoggedIn) {
                // The id is kept so that onActivityResult, on request code 1, can hand it to
                // restartWithPendingItem after a successful login.
                pendingMenuItem = id;
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
                // Returning here skips both the drawer close and refreshMenuState at the end of
                // the method.
                return;
            }
        }

        String title;

        // Handle menu item selection based on ID
        switch (id) {
            // Home navigation
            case R.id.nav_home:
                // This calls the overridden onBackPressed below. Depending on state, it may close
                // the drawer, remove the content fragment, or, while HomeScreen.isLoading is set,
                // open notifications.
                onBackPressed();  // Clear any fragments to return to home
                FragmentManager fm = getSupportFragmentManager();
                syncFragmentState();
                Fragment homeFragment = fm.findFragmentById(R.id.fragment);
                // showHomeFragment removes whatever fragment it finds, so it is called only when
                // one is present.
                if (homeFragment != null) {
                    showHomeFragment();
                }
                openHomeScreen();
                break;

            // Course Registration
            case R.id.nav_course_registration:
                onBackPressed();  // Clear any fragments to return to home
                FragmentManager fmcr = getSupportFragmentManager();
                syncFragmentState();
                if (fmcr.findFragmentById(R.id.fragment) != null) {
                    showHomeFragment();
                }
                openCourseRegistration();
                break;

            // Current Affairs related options
            case R.id.nav_ca:
                title = getString(R.string.current_affairs);
                replaceContentFragment(new CurrentAffairsHomeFragment(), title);
                break;

            case R.id.nav_air:
                title = getString(R.string.title_activity_air_news);
                replaceContentFragment(new AirNewsFragment(), title);
                break;

            case R.id.nav_quick_revision:
                // VAMListActivity gets a display title plus a category key. The same screen serves
                // quick revision, research analysis, preparation strategy and past papers.
                Intent qrmIntent = new Intent(this, VAMListActivity.class);
                qrmIntent.putExtra("title", getString(R.string.quick_revision));
                qrmIntent.putExtra("category", "qrm");
                startActivity(qrmIntent);
                break;

            case R.id.nav_research_analysis:
                Intent darIntent = new Intent(this, VAMListActivity.class);
                darIntent.putExtra("title", getString(R.string.research_analysis));
                darIntent.putExtra("category", "research_document");
                startActivity(darIntent);
                break;

            case R.id.nav_daily_news:
                title = getString(R.string.dailynews);
                replaceContentFragment(new MonthListFragment(), title);
                break;

            case R.id.nav_magazine:
                Fragment magazineFragment = new MagazineListFragment();
                Bundle args2 = new Bundle();
                // MagazineListFragment reads its listing type from the "type" argument.
                args2.putString("type", "magazine");
                magazineFragment.setArguments(args2);
                replaceContentFragment(magazineFragment, getString(R.string.hindi_magazine));
                break;

            case R.id.nav_preparation_strategy:
                Intent psIntent = new Intent(this, VAMListActivity.class);
                psIntent.putExtra("title", getString(R.string.preparation_strategy));
                psIntent.putExtra("category", "preparation_strategy");
                startActivity(psIntent);
                break;

            case R.id.nav_upsc_paper:
                Intent upscPaperIntent = new Intent(this, VAMListActivity.class);
                upscPaperIntent.putExtra("title", getString(R.string.upsc_paper));
                upscPaperIntent.putExtra("category", "prelims_sol");
                startActivity(upscPaperIntent);
                break;

            case R.id.nav_infographics:
                Intent intentInfo = new Intent(this, InfographicListActivity.class);
                startActivity(intentInfo);
                break;

            // Test and Study Materials
            case R.id.nav_bookmarked_question:
                title = getString(R.string.bookmarked_question);
                replaceContentFragment(new BookmarkFragment(), title);
                break;

            case R.id.nav_pt:
                title = getString(R.string.test_preliminary_test);
                replaceContentFragment(new PrelimsTestFragment(), title);
                break;

            case R.id.nav_weekly_focus:
                title = getString(R.string.weekly_focus);
                replaceContentFragment(new WeeklyFocusFragment(), title);
                break;

            case R.id.nav_toppers:
                title = getString(R.string.title_activity_toppers_ans_booklet);
                replaceContentFragment(new TopperListFragment(), title);
                break;

            case R.id.nav_vam:
                Fragment vamFragment = new VamSectionFragment();
                Bundle args = new Bundle();
                // The "category" argument is the only difference between this entry and
                // value_addition_material_optional, which passes "1".
                args.putString("category", "0");
                vamFragment.setArguments(args);
                title = getString(R.string.title_activity_value_added_material);
                replaceContentFragment(vamFragment, title);
                break;

            case R.id.value_addition_material_optional:
                Fragment vamFragmentOp = new VamSectionFragment();
                Bundle argsVamOp = new Bundle();
                argsVamOp.putString("category", "1");
                vamFragmentOp.setArguments(argsVamOp);
                title = getString(R.string.value_addition_material_optional);
                replaceContentFragment(vamFragmentOp, title);
                break;

            case R.id.nav_study_material:
                title = getString(R.string.title_activity_student_material);
                replaceContentFragment(new StudyMaterialFragment(), title);
                break;

            case R.id.ixlalia_test:
                startActivity(new Intent(this, IxlaliaContainer.class));
                break;

            case R.id.nav_main:
                title = getString(R.string.title_activity_mains_packages_details);
                replaceContentFragment(new PackagesFragment(), title);
                break;

            case R.id.nav_classes:
                title = getString(R.string.title_fragment_user_programs);
                replaceContentFragment(new ClassroomProgramsFragment(), title);
                break;

            case R.id.nav_interview:
                title = getString(R.string.title_fragment_interview);
                replaceContentFragment(new InterviewMaterialFragment(), title);
                break;

            case R.id.nav_talks_and_interview:
                title = getString(R.string.title_activity_talks_and_interviews);
                replaceContentFragment(new HostFragment(), title);
                break;

            case R.id.nav_quiz:
                title = getString(R.string.quiz);
                replaceContentFragment(new QuizSectionFragment(), title);
                break;

            case R.id.nav_classroom_assignments:
                startActivity(new Intent(this, SubmittedAssignmentsActivity.class));
                break;

            // Schedule and notification options
            case R.id.nav_schedule:
                startActivity(new Intent(this, CalendarActivity.class));
                break;
            case R.id.complain_section:
                title = getString(R.string.complain);
                replaceContentFragment(new StudentComplainFragment(), title);
                break;
            case R.id.notification_preferences:
                // Open the system notification settings of this app
                Intent intent = new Intent();
                // ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE exist only from API 26.
                // The "app_package" and "app_uid" extras are also set for settings apps that read
                // those keys instead.
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                startActivity(intent);
                break;
            // Reached through onBackPressed while HomeScreen.isLoading is set. For a logged-out
            // user, id 0 is not in withoutLoginIds, so the login screen opens instead, with 0 as
            // the pending item.
            case 0:
                title = "Notifications";
                replaceContentFragment(new NotificationsFragment(), title);
                break;

            // Help and information options
            case R.id.nav_app_tour:
                startActivity(new Intent(this, IntroScreen.class));
                break;

            case R.id.nav_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;

            case R.id.nav_syllabus:
                startActivity(new Intent(this, SyllabusActivity.class));
                break;

            case R.id.nav_downloads:
                startActivity(new Intent(this, Downloads.class));
                break;

            // Doubt resolution options
            case R.id.nav_doubts:
                startActivity(new Intent(this, DoubtsIntermediateActivity.class));
                break;

            case R.id.nav_help_support:
                startActivity(new Intent(this, HelpAndSupport.class));
                break;

            case R.id.nav_locate:
                startActivity(new Intent(this, ContactUsMap.class));
                break;

            // User account options
            case R.id.nav_logout:
                // Clear login status
                LoginPreferences.getInstance(AppController.appContext).putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, false);
                // Cleared so the next refreshNavHeader shows the student zone, not the account
                // items.
                loggedIn = false;
                invalidateOptionsMenu();  // Rebuild options menu
                refreshMenuState();

                // Reset UI to default state
                expandImage.setImageResource(2131231810);
                FacebookSdk.sdkInitialize(getApplicationContext());

                // Shut down active services
                LoginManager.getInstance().logOut();

                // Logout time
                Calendar now = Calendar.getInstance();
                // The zone is set on the shared formatter before formatting, so the logout time is
                // written as UTC+05:30 whatever the device zone.
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                String modifyTime = dateFormat.format(now.getTime());
                // Clear users database
                HashMap<String, String> map = DatabaseHelper.getUser();
                // The session id is read before clearUsers wipes the table. It is then written
                // back, together with the logout time, in an otherwise blank user row.
                String session = map.get("session_id");
                DatabaseHelper.getInstance(getApplicationContext()).clearUsers();
                ApiEndpoints.appVersion = "";
                DatabaseHelper.saveUser("", "", "", modifyTime, session, "");

                // Clear phone number from preferences
                LoginPreferences.getInstance(getApplicationContext()).putValue(PrefType.STRING, PrefKey.SHARED_PREFS_PHONE_NUMBER, "about:blank");

                // Notify server about logout
                FirebaseInstanceId.getInstance().getToken();
                // Build.VERSION.SDK is the API level as a string, sent as a_level.
                String androidLevel = android.os.Build.VERSION.SDK;
                String deviceName = android.os.Build.MODEL;
                // The logout notice runs on the thread pool and does not block the UI. If getToken
                // returns null, string concatenation sends the text "null" as the token.
                new RemoteRequestTask(this, "gettingKeyNew", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        ApiEndpoints.tokenAltUrl + "android_id=" + ApiEndpoints.userToken + "&token=" + FirebaseInstanceId.getInstance().getToken() +
                                "&a_level=" + androidLevel + "&op=LOGOUT&device_name=" + android.net.Uri.encode(deviceName) + "&app_v=109");

                // Reset navigation UI
                navigationView.getMenu().clear();
                // The menu is rebuilt from the resource so that items set visible for the
                // signed-in state are reset.
                navigationView.inflateMenu(R.menu.activity_main_drawer);

                // Reset user profile display
                nameText.setText("");
                emailText.setText("");
                // This uses the same default avatar and circular crop as loadUserProfile, so a
                // signed-out header matches a user with no photo.
                Bitmap bm = BitmapFactory.decodeResource(getResources(), 2131231474);
                profileImage.setImageBitmap(BitmapUtils.toCircle(bm));

                // Notify user and restart with pending action if any
                Toast.makeText(this, "You have been logged out.", Toast.LENGTH_SHORT).show();
                // This finishes the activity and relaunches it. The code after the switch still
                // runs on the finishing instance.
                restartWithPendingItem();
                break;

            case R.id.manage_account:
                // The title is a literal, not a string resource.
                replaceContentFragment(new AccountManageFragment(), "Account");
                break;

            // No action cases
            default:
                break;
        }

        // Close drawer if open and update menu state
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            // The drawer is closed only here, after the switch. The login redirect returns
            // earlier, so it leaves the drawer open.
            drawerLayout.closeDrawer(Gravity.START);
        }
        refreshMenuState();
    }

    /**
     * Opens the course registration screen or equivalent.
     * Implemented by subclasses.
     */
    public abstract void openCourseRegistration();

    public abstract void openHomeScreen();

    /**
     * Restarts the activity with any pending menu item action that should be handled
     * after a successful login.
     */
    public final void restartWithPendingItem() {
        // getIntent() is reused and changed in place. Setting the type to null removes a pending
        // marker left by an earlier restart, so a plain restart does not replay an old item.
        finish();
        // Restart with pending menu item if one exists
        if (pendingMenuItem == -1) {
            startActivity(getIntent().setType(null));
        } else {
            // The relaunched activity must check TYPE_PENDING_MENU_ITEM and read the "ID" extra to
            // carry out the stored menu action.
            startActivity(getIntent().setType(NotificationType.TYPE_PENDING_MENU_ITEM.toString()).putExtra("ID", pendingMenuItem));
        }
    }

    /**
     * Updates the notification badge with the current count of unread notifications.
     */
    public final void updateNotificationBadge() {
        // Get notification count from preferences
        int count = (Integer) LoginPreferences.getInstance(getApplicationContext()).getValue(PrefType.INTEGER, PrefKey.NOTIFICATION_COUNT_DATA);

        // Update badge visibility and count
        if (count == 0) {
            // Zero hides the badge, 1 to 9 show as written, and 10 or more show "9+". For example,
            // 12 gives "9+" and 7 gives "7". A negative count falls through to the last branch and
            // shows as written.
            badgeText.setVisibility(View.GONE);
        } else if (count > 9) {
            // Show "9+" for counts greater than 9
            badgeText.setText("9+");
            badgeText.setVisibility(View.VISIBLE);
        } else {
            // Show actual count
            badgeText.setText(String.valueOf(count));
            badgeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads and displays the user profile information in the navigation drawer.
     * Updates profile image, name, and email based on stored user data.
     */
    public final void loadUserProfile() {
        if (LoginPreferences.getInstance(AppController.appContext).isLoggedIn()) {
            // The options menu is rebuilt here because it depends on the signed-in state.
            invalidateOptionsMenu();

            // Get user data from database
            HashMap<String, String> map = DatabaseHelper.getUser();
            photo = map.get("photo");
            // Concatenation turns a null name or email into the text "null" rather than throwing.
            nameText.setText(map.get("name") + "  ");
            emailText.setText("" + map.get("email"));

            // Prepare default avatar image
            Bitmap bm = BitmapFactory.decodeResource(getResources(), 2131231474);

            // A null photo makes the File constructor throw. It is caught below, which leaves the
            // previous profile image in place and only prints a trace.
            try {
                // Try to load user's profile photo from local storage
                File file = new File(AppStorage.getImagesFolderPath(), photo);
                Bitmap b = null;

                if (!file.exists()) {
                    // Photo not found locally - use default and download if possible
                    profileImage.setImageBitmap(BitmapUtils.toCircle(bm));

                    // Only bare file names are fetched from the photo folder. A value containing
                    // "http" is never downloaded, so the default avatar stays.
                    if (!photo.contains("http")) {
                        // Download photo from server if not an external URL
                        TransferManager.download(this, ApiEndpoints.studentPhotoIdProofFolder + photo, ApiEndpoints.awsAccessKey);
                    }
                } else {
                    // Photo exists locally - load it
                    try (FileInputStream in = new FileInputStream(file)) {
                        b = BitmapFactory.decodeStream(in);
                    }
                    profileImage.setImageBitmap(BitmapUtils.toCircle(b));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles activity results from started activities.
     *
     * @param requestCode The request code for the started activity
     * @param resultCode  The result code returned by the child activity
     * @param data        The intent with results from the child activity
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The options menu is rebuilt after every result, whatever the request code.
        invalidateOptionsMenu();

        switch (requestCode) {
            // restartWithPendingItem runs before pendingMenuItem is reset, so the stored id is
            // copied into the relaunch intent first. A cancelled login just discards it.
            case 1:
                // Result from login activity
                if (LoginPreferences.getInstance(AppController.appContext).isLoggedIn()) {
                    // Logged in: restart so the pending item is handled
                    restartWithPendingItem();
                }
                pendingMenuItem = -1;
                break;
            case 2:
                // Handle permission results
                if (guard.checkPermissions()) {
                    // The flag is set before onBackPressed runs, so it is already true during that
                    // back handling.
                    backAfterResult = true;
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles back button press events.
     * <p>
     * Manages navigation within the app, handling drawer closure and fragment navigation.
     * If a content fragment is shown and the back stack is empty, returns to the home view.
     * </p>
     */
    @Override
    public final void onBackPressed() {
        // HomeScreen.isLoading is a static flag. While it is set, the first back press opens
        // notifications instead of navigating, then clears the flag.
        if (HomeScreen.isLoading) {
            // Show the notifications section once and reset the flag
            updateNavigationDrawer(0);
            HomeScreen.isLoading = false;
        } else {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                // Close the drawer if it's open
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                FragmentManager fm = getSupportFragmentManager();
                syncFragmentState();
                Fragment fragment = fm.findFragmentById(R.id.fragment);

                if (fragment != null) {
                    // Handle fragment navigation
                    int count = (getSupportFragmentManager().getBackStackEntryCount());
                    // Back-stack entries are popped by the framework. A content fragment with an
                    // empty stack is removed instead, so back returns to home rather than leaving
                    // the activity.
                    if (count > 0) {
                        // Normal back navigation through fragment stack
                        super.onBackPressed();
                    } else {
                        showHomeFragment();
                    }
                } else {
                    // Handle back press on main screen
                    if (!shouldExitOnBack()) return;

                    // With an empty search history, the default back handling finishes the
                    // activity. Otherwise the task is moved to the background, and the activity
                    // and its history are kept.
                    if (HomeScreen.searchHistory.isEmpty()) {
                        super.onBackPressed();
                    } else {
                        // Minimize instead of exit
                        moveTaskToBack(true);
                    }
                }
            }
        }
    }

    /**
     * Subclasses return false to consume a back press on the main screen, so it neither exits nor
     * minimises.
     */
    public boolean shouldExitOnBack() {
        return true;
    }

    /**
     * Called by showHomeFragment after the container is hidden and before the content fragment is
     * removed.
     */
    public abstract void prepareFragmentHost();

    /**
     * Called right before each findFragmentById or transaction in this class. Implementations must
     * not depend on the transaction already being committed.
     */
    public abstract void syncFragmentState();

    /**
     * Hides the fragment container, removes the content fragment and restores the app title.
     */
    public final void showHomeFragment() {
        // Precondition: a fragment must be present in R.id.fragment. The callers here check for
        // that before calling.
        fragmentContainer.setVisibility(View.GONE);
        prepareFragmentHost();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentManager fragmentManager = getSupportFragmentManager();
        syncFragmentState();
        transaction.remove(fragmentManager.findFragmentById(R.id.fragment));
        transaction.commit();
        // The app name replaces whatever title replaceContentFragment set.
        getToolbar().setTitle(getString(R.string.app_name));
    }
}
