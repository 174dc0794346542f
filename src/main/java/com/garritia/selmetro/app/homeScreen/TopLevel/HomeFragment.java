/*
 * Builds one tab of the home screen, chosen by the "fragment_type" argument, out of child
 * fragments. The first time the tab becomes visible, setUserVisibleHint calls loadData, which
 * sends API requests. onResult parses each response into the activity's shared HomeData, and
 * onFinished then acts on it. For the tab's main request, onFinished has populateFragments build
 * the section list and adds each section to a new LinearLayout inside fragmentsContainer. The
 * profile and livePreMainUrl results, requested only for type 0, later update the
 * ProfileUpdateFragment and LiveTestFragment in that list.
 */
package com.garritia.selmetro.app.homeScreen.TopLevel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.model.SendPolicy;
import app.anim.BounceInterpolator2;
import app.api2.ApiEndpoints;
import app.preferences.PrefKey;
import app.courses.AllCoursesFragment;
import home.AnnouncementsFragment;
import home.BannersFragment;
import home.CoursesFragment;
import app.home.videos.LiveClassFragment;
import app.home.videos.LiveTestFragment;
import app.home.videos.PackageTestFragment;
import app.home.videos.ProfileUpdateFragment;
import home.SpecialPackagesFragment;
import app.home.videos.VideosFragment;
import app.inject.DailyNewsFragment;
import performance.PerformanceFragment;
import app.remote.ApiCallback;
import app.remote.ApiRequestTask;
import app.remote.FragmentCallback;
import app.homeScreen.items.AirSection;
import app.homeScreen.items.CurrentAffairsSection;
import app.homeScreen.items.InfographicsSection;
import app.homeScreen.items.TestListFragment;
import app.homeScreen.items.ToppersCopyFragment;
import app.homeScreen.items.ValueAddedFragment;
import app.storage.LoginPreferences;
import app.auth.AnimationUtils2;
import app.auth.TimeIntervalChecker;
import app.constants.flags.HomeClickListener;
import app.constants.flags.NonAvailabilityView;

import com.crashlytics.android.Crashlytics;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.homeScreen.Calendar.CalenderFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements ApiCallback {

    /**
     * Type 0 loads homeMainUrl and builds the main sections, and type 1 loads homeTrendingUrl.
     * Types 2, 3 and 4 each show one fragment: CalenderFragment, PerformanceFragment or
     * AllCoursesFragment.
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * Set in onAttach; the host context must be a HomeScreen or the cast there throws.
     */
    public HomeScreen homeScreen;
    public ProgressBar progressBar;
    public LinearLayout fragmentsContainer;
    public AnimationUtils2 animator = new AnimationUtils2();
    public NonAvailabilityView errorView;

    /**
     * Child sections in display order, rebuilt by populateFragments; entry i sits in the container
     * whose id is the type's base id plus i.
     */
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Shows the progress bar and sends this tab's requests; their results come back through
     * onResult and onFinished.
     */
    public static void loadData(final HomeFragment homeFragment) {

        try {
            // The views exist only after onCreateView. If this runs earlier, the null view throws
            // here, the exception is only printed, and the requests are still sent.
            homeFragment.errorView.setRootVisibility(View.GONE);
            homeFragment.progressBar.setVisibility(View.VISIBLE);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        String apiCallUrl = null;

        // Types other than 0 and 1 leave the URL null. With that URL, onFinished matches neither
        // named endpoint and takes its last branch, which builds the tab.
        switch (homeFragment.fragmentType) {

            case DEFAULT_TYPE:
                apiCallUrl = ApiEndpoints.homeMainUrl;
                break;

            case 1:
                apiCallUrl = ApiEndpoints.homeTrendingUrl;
                break;
        }
        new ApiRequestTask(apiCallUrl, homeFragment).execute();

        if(homeFragment.fragmentType == DEFAULT_TYPE) {

            if(LoginPreferences.getInstance(homeFragment.homeScreen).isLoggedIn()) {

                // The profile is refetched only when checkTimeInterval reports that the 24:00:00
                // interval stored under UPDATE_PROFILE_TIMESTAMP has passed, while livePreMainUrl
                // is requested on every load.
                TimeIntervalChecker timeIntervalChecker = new TimeIntervalChecker();
                timeIntervalChecker.enabled = true;

                if (timeIntervalChecker.checkTimeInterval(PrefKey.UPDATE_PROFILE_TIMESTAMP, "24:00:00")) {
                    new ApiRequestTask(ApiEndpoints.profileUpdateUrl, homeFragment).execute();
                }
                new ApiRequestTask(ApiEndpoints.livePreMainUrl, homeFragment).execute();
            }
        }
    }

    /**
     * Stays -1 until onCreateView reads the argument; loadData's switch matches no case for -1.
     */
    public int fragmentType = -1;

    /**
     * Set only after loadData runs, so a tab blocked by the login check tries again each later
     * time it becomes visible.
     */
    public boolean loaded = false;

    /**
     * Position of ProfileUpdateFragment in fragments, set by populateFragments for type 0; it
     * stays -1 for every other type.
     */
    public int profileIndex = -1;

    @Override
    public final void onAttach(Context context) {
        // The cast runs before super.onAttach, so a host that is not a HomeScreen fails at attach
        // time.
        homeScreen = (HomeScreen) context;
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_screen_home_fragment, container, false);

        // getArguments() must be non-null; a missing key means the main tab.
        fragmentType = getArguments().getInt("fragment_type", DEFAULT_TYPE);

        progressBar = view.findViewById(R.id.progress_bar);
        fragmentsContainer = view.findViewById(R.id.fragments);

        errorView = new NonAvailabilityView(view, getActivity());

        return view;
    }

    // Stores each API response in the home screen's shared data
    @Override
    public final void onResult(JSONArray jsonArray, String apiCallUrl) {

        if(apiCallUrl.equals(ApiEndpoints.homeMainUrl)) {

            // Results go into the activity's HomeData rather than this fragment, so every tab
            // reading homeScreen.homeData sees them.
            HomeData homeData = ((HomeScreen) getActivity()).homeData;

            try {
                // Only the first element of the response is read. getJSONArray throws for a
                // missing key, so a response without "live_test" updates banners, videos and
                // courses but leaves liveTest and every later field unchanged.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                homeData.topSection.banners = jsonObject.getJSONArray("banners");
                homeData.topSection.videos = jsonObject.getJSONArray("videos");
                homeData.topSection.courses = jsonObject.getJSONArray("courses");
                homeData.topSection.liveTest = jsonObject.getJSONArray("live_test");
                homeData.topSection.liveClassDetail = jsonObject.getJSONArray("live_class_detail");
                homeData.topSection.analyticsTrack = new SendPolicy(jsonObject.getJSONArray("analytics_track"));
                homeData.topSection.announcements = jsonObject.getJSONArray("announcements");
                // These two keys are optional; without them the previous values stay, so
                // specialPackages stays null on a first load.
                if (jsonObject.has("student_care_contact")) {
                    homeData.topSection.studentCareContact = jsonObject.getJSONObject("student_care_contact");
                }
                if (jsonObject.has("special_packages")) {
                    homeData.topSection.specialPackages = jsonObject.getJSONArray("special_packages");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if(apiCallUrl.equals(ApiEndpoints.homeTrendingUrl)) {

            HomeData homeData = ((HomeScreen) getActivity()).homeData;

            try {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                homeData.contentSection.trendingTest = jsonObject.getJSONArray("trending_test");
                homeData.contentSection.airProgrammes = jsonObject.getJSONArray("air_programmes");
                homeData.contentSection.infographics = jsonObject.getJSONArray("infographics");
                homeData.contentSection.currentAffairs = jsonObject.getJSONArray("current_affairs");
                homeData.contentSection.toppersAnswerCopy = jsonObject.getJSONArray("toppers_answer_copy");
                homeData.contentSection.valueAddedMaterial = jsonObject.getJSONArray("value_added_material");
                homeData.contentSection.newsToday = jsonObject.getJSONArray("news_today");
                JSONArray priorityOrder = jsonObject.getJSONArray("priority_order");
                try {
                    homeData.contentSection.priorityOrder = homeData.new PriorityOrder(priorityOrder.getJSONObject(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if(apiCallUrl.equals(ApiEndpoints.profileUpdateUrl)) {

            HomeData homeData = ((HomeScreen) getActivity()).homeData;

            try {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                homeData.profileSection.fields = jsonObject.getJSONArray("fields");
                // The percentage arrives as a string and is parsed to an int, e.g. "75" becomes
                // 75.
                homeData.profileSection.completedPercentage = Integer.parseInt(jsonObject.getString("completed_percentage"));
                homeData.profileSection.mobileNoVerified = jsonObject.getBoolean("mobile_no_verified");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (apiCallUrl.equals(ApiEndpoints.livePreMainUrl)) {

            ((HomeScreen) getActivity()).homeData.topSection.recentItems = jsonArray;
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // Loading starts only the first time the tab becomes visible, and it is posted 100 ms
        // later on the current thread's queue instead of running inside this callback.
        if (isVisibleToUser && !(loaded)) {

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    // Tabs other than 0 and 4 need a login. Without one, the error view offers a
                    // Login button and loaded stays false, so the check repeats.
                    if (!(fragmentType == DEFAULT_TYPE || fragmentType == 4)) {

                        if (!LoginPreferences.getInstance(getActivity()).isLoggedIn()) {

                            progressBar.setVisibility(View.GONE);

                            errorView.setRootVisibility(View.VISIBLE);
                            errorView.setMessage("You are not logged in, login to continue");
                            errorView.setImageResource(R.drawable.icon_key);
                            errorView.setButton("Login", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    // Started from the activity, so the result for request code 1
                                    // goes to the activity's onActivityResult, not to this
                                    // fragment.
                                    getActivity().startActivityForResult(intent, 1);
                                }
                            });

                            return;
                        }
                    }

                    loadData(HomeFragment.this);
                    loaded = true;
                }
            }, 100);

        } else if (fragmentType == 3 && fragments.size() > 0) {

            // Reached on any later visibility change once the performance tab has sections.
            // Detaching and then reattaching its fragment in two transactions destroys and
            // rebuilds that fragment's view.
            PerformanceFragment pfmFragment = (PerformanceFragment) fragments.get(0);

            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.detach(pfmFragment);
            ft.commit();

            FragmentManager fm2 = getFragmentManager();
            FragmentTransaction ft2 = fm2.beginTransaction();
            ft2.attach(pfmFragment);
            ft2.commit();
        }
    }

    @Override
    public final void onFinished(String message, String apiCallUrl, boolean status) {

        try {

            // Matches the same endpoint constant that loadData passed to ApiRequestTask.
            if(apiCallUrl == ApiEndpoints.profileUpdateUrl) {

                // Runs only when the percentage is below 100; e.g. 60 shows "60 %" and sets
                // progress 60 in the ProfileUpdateFragment at profileIndex. That index comes from
                // populateFragments, so if this result arrives before the main one,
                // fragments.get(-1) throws into the outer catch.
                if (status && ((HomeScreen) getActivity()).homeData.profileSection.completedPercentage < Integer.parseInt("100")) {

                    ProfileUpdateFragment profileUpdateFragment = (ProfileUpdateFragment) fragments.get(profileIndex);
                    int completedPercentage = ((HomeScreen) getActivity()).homeData.profileSection.completedPercentage;

                    profileUpdateFragment.updateProfileHolder.complete.setText(Integer.toString(completedPercentage) + " %");
                    profileUpdateFragment.updateProfileHolder.progressBar.setProgress(completedPercentage);

                    profileUpdateFragment = (ProfileUpdateFragment) fragments.get(profileIndex);
                    JSONArray incompleteFields = ((HomeScreen) getActivity()).homeData.profileSection.fields;

                    ArrayList<String> incompleteFieldNames = new ArrayList<>();
                    for (int i = 0; i < incompleteFields.length(); i++) {
                        try {
                            incompleteFieldNames.add(incompleteFields.get(i).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    ((ProfileUpdateFragment) fragments.get(profileIndex)).updateProfileHolder.root.setVisibility(View.VISIBLE);

                }
                // Checked apart from the percentage: an unverified mobile number shows the
                // verify-phone holder even when the profile is complete.
                if (status && !((HomeScreen) getActivity()).homeData.profileSection.mobileNoVerified) {

                    ((ProfileUpdateFragment) fragments.get(profileIndex)).verifyPhoneHolder.root.setVisibility(View.VISIBLE);
                }

            } else if (apiCallUrl == ApiEndpoints.livePreMainUrl) {

                if (status) {

                    // Only the type 0 list holds a LiveTestFragment; if none is found, the -1
                    // index throws into the outer catch.
                    int liveTestIndex = -1;

                    for (int i = 0; i < fragments.size(); i++) {

                        if (fragments.get(i) instanceof LiveTestFragment) {
                            liveTestIndex = i;
                            break;
                        }
                    }

                    ((LiveTestFragment) fragments.get(liveTestIndex)).loadTests();

                    // With no recent items, the live-test section is detached and dropped from
                    // fragments. It always comes after ProfileUpdateFragment, so profileIndex
                    // stays valid; e.g. with banners, profile is at 1 and live test at 2 or 3.
                    if (homeScreen.homeData.topSection.recentItems.length() < 1) {

                        try {

                            FragmentManager fm = getFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.detach(fragments.get(liveTestIndex));
                            ft.commit();

                            fragments.remove(liveTestIndex);


                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                }
            } else {

                // Types 3 and 4 build their tab even when the request failed, while the other
                // types show a Retry error. The progress bar is hidden in both cases.
                if (!status && !(fragmentType == 4 || fragmentType == 3)) {

                    errorView.setRootVisibility(View.VISIBLE);
                    errorView.setImageResource(R.drawable.cloud_new);
                    errorView.setButton("Retry", new HomeClickListener(HomeFragment.this));
                    errorView.setMessage(message);

                } else {

                    // Rebuilds the list from whatever HomeData holds now, so after a failed main
                    // request it reflects the defaults or the last successful response.
                    populateFragments(fragmentType);

                    for (int i = 0; i < fragments.size(); i++) {

                        LinearLayout fragmentContainer = new LinearLayout(getActivity());
                        // Ids are a per-type base plus the section index; e.g. type 1's third
                        // section gets 101 + 2 = 103, so ids stay distinct within a tab of fewer
                        // than 100 sections.
                        switch (fragmentType) {

                            case DEFAULT_TYPE:
                                fragmentContainer.setId(DEFAULT_TYPE + 1);
                                break;

                            case 1:
                                fragmentContainer.setId(DEFAULT_TYPE + 101);
                                break;

                            case 2:
                                fragmentContainer.setId(DEFAULT_TYPE + 201);
                                break;

                            case 3:
                                fragmentContainer.setId(DEFAULT_TYPE + 301);
                                break;

                            case 4:
                                fragmentContainer.setId(DEFAULT_TYPE + 401);
                                break;

                            default:
                                fragmentContainer.setId(DEFAULT_TYPE + 0);
                        }

                        fragmentContainer.setId(fragmentContainer.getId() + i);

                        // Add the fragment into its new container
                        try {

                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // commit() only schedules the add, so the container can join
                            // fragmentsContainer afterwards. The executePendingTransactions call
                            // after the loop then runs every add, once each container id is in the
                            // view hierarchy.
                            transaction.add(fragmentContainer.getId(), fragments.get(i), null);
                            transaction.commit();

                        } catch (Exception e) {

                            e.printStackTrace();
                            // If the first attempt throws, the same transaction is rebuilt and
                            // finished with commitAllowingStateLoss() instead of commit().
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.add(fragmentContainer.getId(), fragments.get(i), null);
                            transaction.commitAllowingStateLoss();
                        }
                        fragmentsContainer.addView(fragmentContainer);
                        animator.startAlphaAnimation(fragmentContainer, 500, View.VISIBLE, new BounceInterpolator2(), 0f, 1f);
                    }
                    // The profile and live-test results that follow fill these sections' views.
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }

                progressBar.setVisibility(View.GONE);

                // The host must implement FragmentCallback. Only the main tab notifies it, and it
                // does so whether or not its request succeeded.
                if (fragmentType == DEFAULT_TYPE) {
                    ((FragmentCallback) getActivity()).onFragmentReady(this);
                }
            }
        } catch (Exception e) {

            // Any exception in this method, such as a bad index or cast, is recorded to
            // Crashlytics along with the status, type and section count, and the views stay as
            // they were when it was thrown.
            Crashlytics.log("Home Fragment On Api Result catch block");
            Crashlytics.setBool("API Status ", status);
            Crashlytics.setInt("Fragment type ", fragmentType);
            Crashlytics.setInt("Fragments Size ", fragments.size());
            Crashlytics.logException(e);

            e.printStackTrace();
        }
    }

    public final void populateFragments(int fragmentType) {

        // Starts from an empty list, so calling this again replaces the sections instead of
        // appending; profileIndex is updated only for type 0.
        fragments.clear();

        switch (fragmentType) {

            case DEFAULT_TYPE:

                HomeData.TopSection topSection = homeScreen.homeData.topSection;

                // The order of these adds is the display order. Optional sections need a non-empty
                // array, while ProfileUpdateFragment and LiveTestFragment are always added because
                // the later profile and live results fill or remove them.
                if (topSection.banners.length() > 0) {
                    fragments.add(new BannersFragment());
                }
                fragments.add(new ProfileUpdateFragment());
                profileIndex = fragments.size() - 1;

                if (topSection.liveClassDetail.length() > 0) {
                    fragments.add(new LiveClassFragment());
                }

                fragments.add(new LiveTestFragment());

                // PackageTestFragment depends on the liveTest array, whereas LiveTestFragment is
                // kept or dropped by recentItems.
                if (topSection.liveTest.length() > 0) {
                    fragments.add(new PackageTestFragment());
                }

                if (topSection.specialPackages != null) {
                    fragments.add(new SpecialPackagesFragment());
                }

                if (topSection.announcements.length() > 0) {
                    fragments.add(new AnnouncementsFragment());
                }

                if (topSection.videos.length() > 0) {
                    fragments.add(new VideosFragment());
                }
                if (topSection.courses.length() > 0) {
                    fragments.add(new CoursesFragment());
                }
                break;

            case 1:

                HomeData.ContentSection contentSection = homeScreen.homeData.contentSection;

                // priorityOrder starts null until a trending response sets it. While it is null no
                // sections are added.
                if(contentSection != null && contentSection.priorityOrder != null) {

                    // Reads keys "0" up to length - 1; e.g. {"0":"news_today","2":"infographics"}
                    // has length 2, so "1" is read, found missing and skipped, and "2" is never
                    // reached.
                    for (int i = 0; i < contentSection.priorityOrder.temp.length(); i++) {

                        HomeData.PriorityOrder priorityOrder = contentSection.priorityOrder;

                        Fragment fragment = null;

                        // Section keys are stored under their position ("0", "1", ...)
                        String priorityOrderString;
                        try {
                            priorityOrderString = priorityOrder.temp.getString(String.valueOf(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            priorityOrderString = null;
                        }

                        if (priorityOrderString != null) {

                            // An unknown name matches no case and adds nothing. Every named
                            // section except news_today is added only when its array is non-empty.
                            switch (priorityOrderString) {
                                case "trending_test":

                                    if (contentSection.trendingTest.length() > 0) {
                                        fragment = new TestListFragment();
                                    }
                                    break;

                                case "air_programmes":

                                    if (contentSection.airProgrammes.length() > 0) {
                                        fragment = new AirSection();
                                    }
                                    break;

                                case "current_affairs":
                                    if (contentSection.currentAffairs.length() > 0) {
                                        fragment = new CurrentAffairsSection();
                                    }
                                    break;

                                case "news_today": {
                                    // news_today is always added, even when empty, and receives
                                    // the raw array as a JSON string under "offline_list".
                                    fragment = new DailyNewsFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("offline_list", contentSection.newsToday.toString());
                                    fragment.setArguments(bundle);
                                    break;
                                }

                                case "toppers_answer_copy":
                                    if (contentSection.toppersAnswerCopy.length() > 0) {
                                        fragment = new ToppersCopyFragment();
                                    }
                                    break;

                                case "value_added_material":
                                    if (contentSection.valueAddedMaterial.length() > 0) {
                                        fragment = new ValueAddedFragment();
                                    }
                                    break;

                                case "infographics":
                                    if (contentSection.infographics.length() > 0) {
                                        fragment = new InfographicsSection();
                                    }
                                    break;
                            }

                        }
                        if (fragment != null) {
                            fragments.add(fragment);
                        }

                    }
                }
                break;

            case 2:

                fragments.add(new CalenderFragment());
                break;

            case 3:

                fragments.add(new PerformanceFragment());
                break;

            case 4:

                fragments.add(new AllCoursesFragment());
                break;
        }

    }

    /**
     * Returns the first SpecialPackagesFragment in the list, or null before populateFragments runs
     * or when no special_packages key was received.
     */
    public final SpecialPackagesFragment getSpecialPackagesFragment() {

        for(int i=0; i<fragments.size(); i++) {

            if (fragments.get(i) instanceof SpecialPackagesFragment) {

                return (SpecialPackagesFragment) fragments.get(i);
            }
        }
        return null;
    }

    /**
     * Same search for announcements; returns null when the array was empty or the tab is not type
     * 0.
     */
    public final AnnouncementsFragment getAnnouncementsFragment() {

        for(int i=0; i<fragments.size(); i++) {

            if (fragments.get(i) instanceof AnnouncementsFragment) {

                return (AnnouncementsFragment) fragments.get(i);
            }
        }
        return null;
    }

}
