/*
 * Builds the app-wide dependency graph and shared static state when the process starts, then fills
 * endpoint settings from stored preferences each time an activity is created. onCreate builds
 * AppComponent with default modules and publishes it and this instance in static fields. It then
 * wraps a class-keyed map of injector providers in an activity injector and registers itself for
 * activity lifecycle callbacks, which makes onActivityCreated run for every activity.
 * onActivityCreated copies values from two stored JSON strings into static ApiEndpoints fields and
 * makes sure endpoints and preferences are initialised. The other lifecycle hooks do nothing.
 */
package com.garritia.selmetro.app.skeleton.calcium;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.api2.ApiEndpoints;

import binding.ActivityModule;

import chart.ChartValueListener;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.HasActivityInjector;
import dagger.internal.DaggerCollections;

import com.garritia.selmetro.app.activity.DiscussionActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;
import com.garritia.selmetro.app.activity.test.SampleQuestion;
import com.garritia.selmetro.app.activity.test.StartTest;
import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.instruction.IxlaliaTestInstruction;
import com.garritia.selmetro.app.component.dailynews.activity.DailyNewsListActivity;
import com.garritia.selmetro.app.component.infographics.activity.InfographicListActivity;
import com.garritia.selmetro.app.component.newcurrentaffairs.screen.internalsection.CurrentAffairsInternalSectionActivity;
import com.garritia.selmetro.app.component.quiz.activity.QuizListActivity;
import com.garritia.selmetro.app.component.sectionanalysis.activity.TorlaTiaActivity;
import com.garritia.selmetro.app.component.splashcreen.activity.SplashScreenActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import date.DateFormatter;

import app.di2.AppComponent;

import format.FormatUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.di.DatabaseModule;

import org.json.JSONObject;

import app.preferences.PrefKey;
import app.preferences.PrefType;

import app.storage.AppStorage;
import app.storage.LoginPreferences;

public class AppController extends Application implements Application.ActivityLifecycleCallbacks, HasActivityInjector {
    /**
     * Null until onCreate runs. onActivityCreated sets it again from getApplicationContext if it
     * is still null.
     */
    public static Context appContext;
    public BundleStore bundleStore;
    public static AppComponent appComponent;
    public static AppController instance;
    /**
     * Built once in onCreate and returned through activityInjector(). Dagger's activity injection
     * looks up each activity's class in it.
     */
    public DispatchingAndroidInjector<Activity> activityInjector;

    public static Context getAppContext() {
        return appContext;
    }
    @Override
    public final void onCreate() {
        super.onCreate();
        // Both statics are set before the component is built, so code that runs during
        // construction can already reach them.
        appContext = getApplicationContext();
        instance = this;
        // Modules that were not supplied get their default instances.
        AppComponent.ModuleBuilder builder = new AppComponent.ModuleBuilder();
        builder.application = this;
        if (builder.chartValueListener == null) {
            builder.chartValueListener = new ChartValueListener();
        }
        if (builder.appModule == null) {
            builder.appModule = new DatabaseModule();
        }
        if (builder.activityModule == null) {
            builder.activityModule = new ActivityModule();
        }
        if (builder.formatUtils == null) {
            builder.formatUtils = new FormatUtils();
        }
        if (builder.dateFormatter == null) {
            builder.dateFormatter = new DateFormatter();
        }
        AppComponent component = new AppComponent(builder);
        // Published before the injector map is built, since the map reads providers from this
        // component.
        appComponent = component;
        // Injector factory providers keyed by activity class.
        Map injectorFactories = DaggerCollections.newLinkedHashMapWithExpectedSize(13);
        injectorFactories.put(TorlaTiaActivity.class, component.provider11);
        injectorFactories.put(InfographicListActivity.class, component.provider19);
        injectorFactories.put(HomeScreen.class, component.provider20);
        injectorFactories.put(DailyNewsListActivity.class, component.provider21);
        injectorFactories.put(SplashScreenActivity.class, component.provider22);
        injectorFactories.put(ClassroomVideoActivity.class, component.provider23);
        injectorFactories.put(DiscussionActivity.class, component.provider24);
        injectorFactories.put(ClassroomActivity.class, component.provider25);
        injectorFactories.put(StartTest.class, component.provider26);
        injectorFactories.put(QuizListActivity.class, component.provider01);
        injectorFactories.put(CurrentAffairsInternalSectionActivity.class, component.provider02);
        injectorFactories.put(IxlaliaTestInstruction.class, component.provider03);
        injectorFactories.put(SampleQuestion.class, component.provider04);
        // With thirteen entries the map is never empty here, so the unmodifiable wrapper is always
        // the branch taken. An activity class missing from these keys has no injector factory.
        Map unmodifiableFactories = injectorFactories.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(injectorFactories);
        activityInjector = DispatchingAndroidInjector_Factory.newInstance(unmodifiableFactories, Collections.emptyMap());
        // A new BundleStore is created with each onCreate, so its map starts empty each time.
        bundleStore = new BundleStore();
        // The app registers itself, which is why onActivityCreated below runs for every activity
        // in the process.
        registerActivityLifecycleCallbacks(this);
        AppStorage.init(this);

    }


    /**
     * Returns the instance stored in onCreate; it is null if called before then.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (appContext == null) {
            appContext = getApplicationContext();
        }
        // The parsing only runs while this field equals the empty string. optString returns an
        // empty string for a missing bucket_assets key, so in that case the block runs again on
        // the next activity creation.
        if (ApiEndpoints.awsSecretKey.equals("")) {
            try {
                // Null when the preference was never stored, and in that case every ApiEndpoints
                // field below keeps its previous value.
                String imp_fields = (String) LoginPreferences.getInstance(getApplicationContext()).getValueOrDefault(PrefType.STRING, PrefKey.IMPORTANT_FIELDS, null);
                if (imp_fields != null) {
                    JSONObject jsonObject = new JSONObject(imp_fields);
                    ApiEndpoints.awsSecretKey = jsonObject.optString("bucket_assets");
                    ApiEndpoints.s3BucketName = jsonObject.optString("bucket_resources");
                    ApiEndpoints.awsAccessKey = jsonObject.optString("bucket_student");
                    ApiEndpoints.uploadFolderPrefix = jsonObject.optString("classroom_videos_url");
                    ApiEndpoints.videoFolderPrefix = jsonObject.optString("mains_videos_url");
                    ApiEndpoints.documentFolderPrefix = jsonObject.optString("prelims_videos_url");
                    // getString throws when the scheme is missing, which skips the rest.
                    String url_app_scheme = jsonObject.getString("fb_login_protocol_scheme");
                    String player_sdk_video_url = jsonObject.optString("player_sdk_video_url");
                    String upload_limits = (String) LoginPreferences.getInstance(getApplicationContext()).getValueOrDefault(PrefType.STRING, PrefKey.UPLOAD_LIMITS, null);
                    if (upload_limits != null) {
                        try {
                            // Each getString throws on a missing key, so the fields before the
                            // missing one keep their new values while the ones after it are left
                            // unchanged.
                            JSONObject jsonObject1 = new JSONObject(upload_limits);
                            ApiEndpoints.cachedUserData = jsonObject1.getString("pdf_optimization_link");
                            ApiEndpoints.maxVideoBytes = jsonObject1.getString("mains_copy");
                            ApiEndpoints.maxImageBytes = jsonObject1.getString("complaint_screenshot");
                            ApiEndpoints.maxDocBytes = jsonObject1.getString("assignment_copy");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (ApiEndpoints.syncEnabled) {
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Endpoints are configured lazily, here on the first activity whose homeMainUrl is still
        // null.
        if(ApiEndpoints.homeMainUrl==null)
            ApiEndpoints.configureEndpoints(true);
        // getInstance is called only for its side of setting up the preferences; its return value
        // is not used.
        if(LoginPreferences.preferences==null)
            LoginPreferences.getInstance(appContext);

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final DispatchingAndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    /**
     * An inner class, so each store is tied to the AppController that created it; it holds Bundles
     * keyed by string.
     */
    public final class BundleStore {
        public HashMap<String, Bundle> bundles = new HashMap<>();
    }
}
