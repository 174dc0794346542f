/*
 * Wires the app's object graph by hand. The constructor turns a ModuleBuilder into a chain of
 * providers: the logging interceptor and HTTP cache feed the OkHttp client, which feeds Retrofit,
 * then the ApiClient, while a separate provider builds the Room database. DoubleCheck makes each
 * wrapped provider create its value once and then reuse it. Twelve view-model factories are
 * collected into a class-keyed map behind one lazily built factory. Each builder inner class takes
 * a screen through seedInstance and yields an injector whose inject fills that screen's fields
 * from the shared providers, imageLoader and dispatchingInjector.
 */
package app.di2;

import android.app.Application;

import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerCollections;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

import app.binding.ClassroomActivityBase;
import app.binding.ClassroomVideoActivityBase;
import app.binding.CurrentAffairsHomeFragmentBase;
import app.binding.CurrentAffairsInternalSectionActivityBase;
import app.binding.DailyNewsFragmentBase;
import app.binding.DailyNewsListActivityBase;
import app.binding.DiscussionActivityBase;
import app.binding.DoubtsFragmentBase;
import app.binding.HomeScreenBase;
import app.binding.HostFragmentBase;
import app.binding.InfographicListActivityBase;
import app.binding.InfographicListFragmentBase;
import app.binding.MonthListFragmentBase;
import app.binding.QuizListActivityBase;
import app.binding.QuizListFragmentBase;
import app.binding.QuizSectionFragmentBase;
import app.binding.SampleQuestionBase;
import app.binding.IxlaliaTestInstructionBase;
import app.binding.TorlaTiaActivityBase;
import app.binding.TorlaTiaFragmentBase;
import app.binding.SectionalTestListFragmentBase;
import app.binding.SplashFragmentBase;
import app.binding.SplashScreenActivityBase;
import app.binding.StartTestBase;
import app.binding.ValbeTroFragmentBase;
import app.binding.ViewModelFactoryProvider;
import app.binding.WeeklyFocusFragmentBase;
import app.di.ResultViewModelFactory;
import app.di.WeeklyFocusFragment;
import app.di.providers.ApiServiceProvider;
import app.di.providers.CacheDirProvider;
import app.di.providers.GsonProvider;
import app.di.providers.OkHttpClientProvider;
import app.di.providers.RepositoryProvider;
import app.di.providers.SwitchingProvider;
import app.di3.DriveViewerProvider;
import app.sections.SectionPagingViewModel;
import app.sections.StartupFactory;
import app.viewmodel2.AnalysisViewModel;
import app.inject.ChannelFactoryProvider;
import app.inject.CommonFactoryProvider;
import app.inject.DailyNewsFragment;
import app.inject.MonthListFragment;
import app.dashboard.HostFragment;
import app.dashboard.TalkChannelViewModel;
import app.currentaffairs.CurrentAffairsHomeFragment;
import app.currentaffairs.CurrentAffairsHomeViewModel;
import app.comment.CommentPosterFactory;
import app.comment.DoubtsFragment;
import app.infographic2.InfographicListFragment;
import app.dorvedex.IxlaliaViewModel;
import app.dorvedex.ServiceProvider;
import app.splash.SplashFragment;
import app.quiz.viewmodel.QuizViewModel;
import app.sectional.TorlaTiaFragment;
import app.sectional.SectionalTestListFragment;
import app.valbetro.TabContentFactory;
import app.valbetro.ValbeTroFragment;
import app.valbetro.ValbeTroViewModel;
import viewmodel.ApiViewModel;
import quiz.observer.QuizListFragment;
import quiz.observer.QuizSectionFragment;
import app.data.video.VideoContentRepository;
import app.api.ApiClient;
import api.ContentApi;
import chart.ChartValueListener;
import app.di.DatabaseModule;
import binding.ActivityModule;
import format.FormatUtils;
import date.DateFormatter;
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
import com.garritia.selmetro.app.room.VisionDatabase;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import com.squareup.picasso.Picasso;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Every field is public and mutable, and the inner injectors and the two static helpers read them
 * directly at inject time. Reassigning a field after construction therefore changes what later
 * injections receive.
 */
public final class AppComponent {

    /**
     * This is the singleton logging interceptor, built from the chart value listener module by a
     * ServiceProvider given 1. The constructor passes this same object to the OkHttp client
     * provider.
     */
    public Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    /**
     * This is the cache directory, derived from the application factory and consumed only by
     * cacheProvider.
     */
    public Provider<File> cacheDirProvider;

    /**
     * This factory wraps the application object. Because InstanceFactory returns the same instance
     * on every get(), it needs no DoubleCheck.
     */
    public Factory<Application> applicationInstance;

    /**
     * This is the HTTP cache built on the cache directory and handed to the OkHttp client
     * provider.
     */
    public Provider<Cache> cacheProvider;

    /**
     * This client combines the logging interceptor and the cache. Besides Retrofit, imageLoader
     * also reads it, so the first image-loader request can be what creates it.
     */
    public Provider<OkHttpClient> okHttpClientProvider;

    /**
     * The same Gson instance goes to both the Retrofit provider and the ApiClient provider.
     */
    public Provider<Gson> gsonProvider;

    /**
     * This Retrofit instance comes from a SwitchingProvider whose last argument is 0, built on the
     * OkHttp client and Gson.
     */
    public Provider<Retrofit> serviceFactoryProvider;

    /**
     * The ApiClient singleton is the hub of the graph: every view-model factory except the Ixlalia
     * one takes this provider, and DiscussionActivity receives its value directly.
     */
    public Provider<ApiClient> apiClientProvider;

    /**
     * This is the Room database singleton, built from the DatabaseModule and the application. Only
     * StartTestInjector reads it.
     */
    public Provider<VisionDatabase> databaseProvider;

    /**
     * Fields provider05 through provider18, except provider11, are created in the constructor
     * body. They are exactly the thirteen values that dispatchingInjector maps by fragment class.
     */
    public Provider05 provider05;

    public Provider06 provider06;
    public Provider07 provider07;
    public Provider08 provider08;
    public Provider09 provider09;
    public Provider10 provider10;
    public Provider12 provider12;
    public Provider13 provider13;

    public Provider14 provider14;

    public Provider15 provider15;
    public Provider16 provider16;
    public Provider17 provider17;
    public Provider18 provider18;

    /**
     * Despite its name, this field holds the DateFormatter module. imageLoader only null-checks it
     * before returning the image loader.
     */
    public DateFormatter imageLoaderModule;
    /**
     * This is the singleton video content repository. It backs ixlaliaServiceProvider and the view
     * models created by SampleQuestionInjector and IxlaliaTestInstructionInjector.
     */
    public Provider<VideoContentRepository> videoContentRepositoryProvider;
    /**
     * This provider is built from the format utils module over the ApiClient provider.
     */
    public Provider<ContentApi> contentApiProvider;

    /**
     * This factory is registered under SectionPagingViewModel.class in the view-model map. Like
     * the eleven factories below it except ixlaliaServiceProvider, it takes the ApiClient provider
     * and the application factory.
     */
    public StartupFactory startupFactory;
    /**
     * This is the same class that builds databaseProvider, here given the ApiClient provider
     * instead of the DatabaseModule. It is registered under AnalysisViewModel.class.
     */
    public app.viewmodel2.ViewModelFactory analysisViewModelFactory;
    public ChannelFactoryProvider channelFactoryProvider;
    public CommonFactoryProvider commonFactoryProvider;
    public ResultViewModelFactory resultViewModelFactory;
    /**
     * This factory shares its class with cacheProvider's factory and quizViewModelFactory. It
     * differs from quizViewModelFactory only in its last argument (1 here, 0 there) and is
     * registered under ApiViewModel.class.
     */
    public app.quiz.viewmodel.ViewModelFactory apiViewModelFactory;
    /**
     * The three TabContentFactory instances differ only in their last argument: 2 here for
     * TalkChannelViewModel, 0 for ValbeTroViewModel and 1 for CurrentAffairsHomeViewModel.
     */
    public TabContentFactory talkChannelFactory;
    public app.quiz.viewmodel.ViewModelFactory quizViewModelFactory;
    public TabContentFactory valbeTroFactory;

    public CommentPosterFactory commentPosterFactory;
    public TabContentFactory currentAffairsHomeFactory;
    /**
     * Unlike the other map entries, this one is built from the video content repository provider
     * rather than from ApiClient. It is registered under IxlaliaViewModel.class.
     */
    public ServiceProvider ixlaliaServiceProvider;

    /**
     * DoubleCheck makes this one app.binding.ViewModelFactory shared by every screen whose
     * injector sets a viewModelFactory field.
     */
    public Provider<app.binding.ViewModelFactory> viewModelFactoryProvider;
    /**
     * This holds the same application object that applicationInstance wraps.
     * SplashFragmentInjector and imageLoader read it.
     */
    public Application application;

    /**
     * Field initializers run before the constructor body, so these thirteen objects receive this
     * while every provider field above is still null. Any read of those fields they make before
     * construction finishes would see null.
     */
    public Provider11 provider11 = new Provider11(this);
    public Provider19 provider19 = new Provider19(this);
    public Provider20 provider20 = new Provider20(this);
    public Provider21 provider21 = new Provider21(this);
    public Provider22 provider22 = new Provider22(this);
    public Provider23 provider23 = new Provider23(this);
    public Provider24 provider24 = new Provider24(this);
    public Provider25 provider25 = new Provider25(this);
    public Provider26 provider26 = new Provider26(this);
    public Provider01 provider01 = new Provider01(this);
    public Provider02 provider02 = new Provider02(this);
    public Provider03 provider03 = new Provider03(this);
    public Provider04 provider04 = new Provider04(this);

    /**
     * Statement order follows dependencies, because each provider is constructed with the Provider
     * objects it needs and those must already exist. DoubleCheck defers calling a wrapped provider
     * until its first get(), so no network client, database or repository is created here.
     */
    public AppComponent(ModuleBuilder moduleBuilder) {
        // The local copy is kept because the OkHttp client provider below is given this same
        // object.
        Provider<HttpLoggingInterceptor> provider = DoubleCheck.provider(new ServiceProvider(1, moduleBuilder.chartValueListener));
        this.loggingInterceptorProvider = provider;
        this.gsonProvider = DoubleCheck.provider(new GsonProvider(moduleBuilder.chartValueListener));
        // Dagger's InstanceFactory.create rejects a null instance with a NullPointerException, so
        // a ModuleBuilder without an application fails at this point.
        Factory<Application> create = InstanceFactory.create(moduleBuilder.application);
        this.applicationInstance = create;
        // The cache directory depends on the application factory created just above, which is why
        // it comes after it.
        Provider<File> provider2 = DoubleCheck.provider(new CacheDirProvider(moduleBuilder.chartValueListener, create));
        this.cacheDirProvider = provider2;
        // Here this factory class takes the listener and the cache-directory provider and yields
        // the Cache. Its three-argument use further down builds view models instead.
        Provider<Cache> provider3 = DoubleCheck.provider(new app.quiz.viewmodel.ViewModelFactory(moduleBuilder.chartValueListener, provider2));
        this.cacheProvider = provider3;
        // This passes the locals provider and provider3, which are the same objects as
        // loggingInterceptorProvider and cacheProvider.
        this.okHttpClientProvider = DoubleCheck.provider(new OkHttpClientProvider(moduleBuilder.chartValueListener, provider, provider3));
        // SwitchingProvider with last argument 0 yields Retrofit here. The same class with 1
        // yields the video content repository further down.
        this.serviceFactoryProvider = DoubleCheck.provider(new SwitchingProvider(moduleBuilder.chartValueListener, this.okHttpClientProvider, this.gsonProvider, 0));
        // The ApiClient needs both Retrofit and Gson, so it must follow both of them. Each later
        // factory that takes apiClientProvider depends on this assignment.
        this.apiClientProvider = DoubleCheck.provider(new ApiServiceProvider(moduleBuilder.activityModule, this.serviceFactoryProvider, this.gsonProvider));
        // The same class also serves as analysisViewModelFactory below. This instance takes the
        // appModule (DatabaseModule) and the application and yields the database.
        this.databaseProvider = DoubleCheck.provider(new app.viewmodel2.ViewModelFactory(moduleBuilder.appModule, this.applicationInstance));
        // These provider objects are created only after the network and database providers are
        // assigned, and each receives this. dispatchingInjector later hands them out by fragment
        // class.
        this.provider05 = new Provider05(this);
        this.provider06 = new Provider06(this);
        this.provider07 = new Provider07(this);
        this.provider08 = new Provider08(this);
        this.provider09 = new Provider09(this);
        this.provider10 = new Provider10(this);
        this.provider12 = new Provider12(this);
        this.provider13 = new Provider13(this);
        this.provider14 = new Provider14(this);
        this.provider15 = new Provider15(this);
        this.provider16 = new Provider16(this);
        this.provider17 = new Provider17(this);
        this.provider18 = new Provider18(this);
        // The content API is built from the format utils module over the ApiClient provider.
        this.contentApiProvider = DoubleCheck.provider(new RepositoryProvider(moduleBuilder.formatUtils, this.apiClientProvider));
        // The local provider5 is kept because ixlaliaServiceProvider below is built from it. It is
        // the same instance stored in videoContentRepositoryProvider.
        Provider<VideoContentRepository> provider5 = DoubleCheck.provider(new SwitchingProvider(moduleBuilder.formatUtils, this.apiClientProvider, new DriveViewerProvider(this.apiClientProvider), 1));
        // This stores the same DoubleCheck instance held in the local provider5.
        this.videoContentRepositoryProvider = provider5;
        // Unlike the providers above, these twelve view-model factories are plain objects, not
        // wrapped in DoubleCheck. Each takes the ApiClient provider and the application factory.
        this.startupFactory = new StartupFactory(this.apiClientProvider, this.applicationInstance);
        this.analysisViewModelFactory = new app.viewmodel2.ViewModelFactory(this.apiClientProvider, this.applicationInstance);
        this.channelFactoryProvider = new ChannelFactoryProvider(this.apiClientProvider, this.applicationInstance);
        this.commonFactoryProvider = new CommonFactoryProvider(this.apiClientProvider, this.applicationInstance);
        this.resultViewModelFactory = new ResultViewModelFactory(this.apiClientProvider, this.applicationInstance);
        this.apiViewModelFactory = new app.quiz.viewmodel.ViewModelFactory(this.apiClientProvider, this.applicationInstance, 1);
        this.talkChannelFactory = new TabContentFactory(this.apiClientProvider, this.applicationInstance, 2);
        this.quizViewModelFactory = new app.quiz.viewmodel.ViewModelFactory(this.apiClientProvider, this.applicationInstance, 0);
        this.valbeTroFactory = new TabContentFactory(this.apiClientProvider, this.applicationInstance, 0);
        this.commentPosterFactory = new CommentPosterFactory(this.apiClientProvider, this.applicationInstance);
        this.currentAffairsHomeFactory = new TabContentFactory(this.apiClientProvider, this.applicationInstance, 1);
        // This receives the local provider5, the same object as videoContentRepositoryProvider,
        // together with 0. The logging interceptor's ServiceProvider instead received 1.
        this.ixlaliaServiceProvider = new ServiceProvider(0, provider5);
        // The expected size of 12 matches the twelve put calls that follow. Adding a view model
        // means adding a put and raising this number to match.
        MapProviderFactory.Builder builder = MapProviderFactory.builder(12);
        // Keys are view-model classes, and values are the factories that the shared view-model
        // factory uses to produce those classes.
        builder.put(SectionPagingViewModel.class, this.startupFactory);
        builder.put(AnalysisViewModel.class, this.analysisViewModelFactory);
        builder.put(MonthListFragment.MonthPagingSource.class, this.channelFactoryProvider);
        builder.put(DailyNewsFragment.DailyNewsViewModel.class, this.commonFactoryProvider);
        builder.put(WeeklyFocusFragment.WeeklyFocusHolder.class, this.resultViewModelFactory);
        builder.put(ApiViewModel.class, this.apiViewModelFactory);
        builder.put(TalkChannelViewModel.class, this.talkChannelFactory);
        builder.put(QuizViewModel.class, this.quizViewModelFactory);
        builder.put(ValbeTroViewModel.class, this.valbeTroFactory);
        builder.put(DoubtsFragment.DoubtsViewModel.class, this.commentPosterFactory);
        builder.put(CurrentAffairsHomeViewModel.class, this.currentAffairsHomeFactory);
        builder.put(IxlaliaViewModel.class, this.ixlaliaServiceProvider);
        // DoubleCheck builds the map-backed factory on the first get() and returns that same
        // instance afterwards.
        this.viewModelFactoryProvider = DoubleCheck.provider(new ViewModelFactoryProvider(builder.build()));
        // imageLoader reads these two fields. They are assigned last, after every provider they
        // sit beside.
        this.imageLoaderModule = moduleBuilder.dateFormatter;
        this.application = moduleBuilder.application;
    }

    /** Returns the shared image loader; the shared OkHttp client and application must be present. */
    public static Picasso imageLoader(AppComponent component) {
        // The module is read only for the null check below.
        DateFormatter dateFormatter = component.imageLoaderModule;
        Application application = component.application;
        // On the first call anywhere, this get() builds the OkHttp client and, through it, the
        // logging interceptor, cache directory and cache. Later calls reuse that client.
        OkHttpClient okHttpClient = component.okHttpClientProvider.get();
        // The getClass() call throws a NullPointerException if the module field is null.
        dateFormatter.getClass();
        // Kotlin's intrinsic throws a NullPointerException naming okHttpClient when the client is
        // null. The check on application works the same way.
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        // The result of cache() is discarded.
        okHttpClient.cache();
        Intrinsics.checkNotNullParameter(application, "application");
        // Picasso.get() always returns the same global instance, so every caller of imageLoader
        // shares one image loader.
        Picasso imageLoader = Picasso.get();
        Intrinsics.checkNotNullExpressionValue(imageLoader, "get()");
        return imageLoader;
    }

    /** Builds the injector that dispatches to the fragment injector factories. */
    public static DispatchingAndroidInjector dispatchingInjector(AppComponent component) {
        // The expected size of 13 matches the thirteen fragment classes put below.
        Map mapWithCapacity = DaggerCollections.newLinkedHashMapWithExpectedSize(13);
        // Keys are fragment classes. When a fragment asks for injection, the dispatcher looks up
        // its class here to find the injector provider.
        mapWithCapacity.put(InfographicListFragment.class, component.provider05);
        mapWithCapacity.put(TorlaTiaFragment.class, component.provider06);
        mapWithCapacity.put(SectionalTestListFragment.class, component.provider07);
        mapWithCapacity.put(MonthListFragment.class, component.provider08);
        mapWithCapacity.put(DailyNewsFragment.class, component.provider09);
        mapWithCapacity.put(WeeklyFocusFragment.class, component.provider10);
        mapWithCapacity.put(SplashFragment.class, component.provider12);
        mapWithCapacity.put(HostFragment.class, component.provider13);

        mapWithCapacity.put(QuizSectionFragment.class, component.provider14);
        mapWithCapacity.put(QuizListFragment.class, component.provider15);
        mapWithCapacity.put(ValbeTroFragment.class, component.provider16);
        mapWithCapacity.put(DoubtsFragment.class, component.provider17);
        mapWithCapacity.put(CurrentAffairsHomeFragment.class, component.provider18);
        // With thirteen entries the map is never empty, so the unmodifiable wrapper is the branch
        // taken. The second, empty map is the string-keyed map, which this component does not use.
        return DispatchingAndroidInjector_Factory.newInstance(mapWithCapacity.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(mapWithCapacity), Collections.emptyMap());
    }

    /**
     * Gives the current-affairs internal-section activity a fresh fragment dispatcher and nothing
     * else.
     */
    public final class CurrentAffairsActivityInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            // The cast throws a ClassCastException if inject receives any other type. Every
            // injector below casts its argument the same way.
            CurrentAffairsInternalSectionActivity currentAffairsInternalSectionActivity = (CurrentAffairsInternalSectionActivity) obj;
            currentAffairsInternalSectionActivity.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
        }
    }

    /**
     * Usage order is seedInstance, then build. build throws an IllegalStateException naming the
     * activity class if seedInstance was never called. The returned injector does not keep target;
     * inject receives the screen again as its argument.
     */
    public final class CurrentAffairsActivityInjectorBuilder extends CurrentAffairsInternalSectionActivityBase {
        public CurrentAffairsInternalSectionActivity target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new CurrentAffairsActivityInjector();
            }
            throw new IllegalStateException(CurrentAffairsInternalSectionActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(CurrentAffairsInternalSectionActivity obj) {
            // The parameter already has this type, so the cast changes nothing. getClass() makes a
            // null argument throw a NullPointerException, so target is never set to null here.
            CurrentAffairsInternalSectionActivity currentAffairsInternalSectionActivity = (CurrentAffairsInternalSectionActivity) obj;
            currentAffairsInternalSectionActivity.getClass();
            this.target = currentAffairsInternalSectionActivity;
        }
    }

    /**
     * Sets only viewModelFactory; this fragment receives no fragment dispatcher.
     */
    public final class CurrentAffairsHomeFragmentInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            CurrentAffairsHomeFragment currentAffairsHomeFragment = (CurrentAffairsHomeFragment) obj;
            // Because viewModelFactoryProvider is a DoubleCheck, every injection gets the same
            // factory object; the first call here may be what creates it.
            currentAffairsHomeFragment.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
        }
    }

    public final class CurrentAffairsHomeFragmentInjectorBuilder extends CurrentAffairsHomeFragmentBase {
        public CurrentAffairsHomeFragment target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new CurrentAffairsHomeFragmentInjector();
            }
            throw new IllegalStateException(CurrentAffairsHomeFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(CurrentAffairsHomeFragment obj) {
            CurrentAffairsHomeFragment currentAffairsHomeFragment = (CurrentAffairsHomeFragment) obj;
            currentAffairsHomeFragment.getClass();
            this.target = currentAffairsHomeFragment;
        }
    }

    /**
     * Sets both a fresh dispatcher and the shared view-model factory. DoubleCheck means repeated
     * injections share the factory, though each gets its own dispatcher.
     */
    public final class DoubtsFragmentInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            DoubtsFragment doubtsFragment = (DoubtsFragment) obj;
            doubtsFragment.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
            doubtsFragment.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
        }
    }

    /**
     * Follows the same seed-then-build contract. build fails with an IllegalStateException naming
     * DoubleCheck's sibling fragment class, DoubtsFragment, when no fragment was seeded.
     */
    public final class DoubtsFragmentInjectorBuilder extends DoubtsFragmentBase {
        public DoubtsFragment target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new DoubtsFragmentInjector();
            }
            throw new IllegalStateException(DoubtsFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(DoubtsFragment obj) {
            DoubtsFragment doubtsFragment = (DoubtsFragment) obj;
            doubtsFragment.getClass();
            this.target = doubtsFragment;
        }
    }

    /**
     * Sets a fresh dispatching injector and the view model factory on a ValbeTroFragment.
     */
    public final class ValbeTroFragmentInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            ValbeTroFragment valbeTroFragment = (ValbeTroFragment) obj;
            // A new dispatcher is assembled on every inject, so two ValbeTroFragment instances
            // never share one.
            valbeTroFragment.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
            valbeTroFragment.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
        }
    }

    public final class ValbeTroFragmentInjectorBuilder extends ValbeTroFragmentBase {
        public ValbeTroFragment target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new ValbeTroFragmentInjector();
            }
            throw new IllegalStateException(ValbeTroFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(ValbeTroFragment obj) {
            ValbeTroFragment valbeTroFragment = (ValbeTroFragment) obj;
            valbeTroFragment.getClass();
            this.target = valbeTroFragment;
        }
    }

    /**
     * Fills the quiz list fragment with a fresh dispatcher and the shared view-model factory.
     */
    public final class QuizListFragmentInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            QuizListFragment quizListFragment = (QuizListFragment) obj;
            quizListFragment.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
            quizListFragment.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
        }
    }

    /**
     * If seedInstance is skipped, build throws instead of returning an injector.
     */
    public final class QuizListFragmentInjectorBuilder extends QuizListFragmentBase {
        public QuizListFragment target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new QuizListFragmentInjector();
            }
            throw new IllegalStateException(QuizListFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(QuizListFragment obj) {
            QuizListFragment quizListFragment = (QuizListFragment) obj;
            quizListFragment.getClass();
            this.target = quizListFragment;
        }
    }

    /**
     * This injector also calls imageLoader, which forces the shared OkHttp client into existence,
     * but it stores no image loader on the fragment.
     */
    public final class QuizSectionFragmentInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            QuizSectionFragment quizSectionFragment = (QuizSectionFragment) obj;
            // The returned Picasso instance is discarded. The call still runs imageLoader's null
            // checks on the module, client and application.
            AppComponent.imageLoader(AppComponent.this);
            // A null fragment would already have failed at the casts above; this getClass() call
            // is a second null check.
            quizSectionFragment.getClass();
            quizSectionFragment.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
            quizSectionFragment.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
        }
    }

    public final class QuizSectionFragmentInjectorBuilder extends QuizSectionFragmentBase {
        public QuizSectionFragment target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new QuizSectionFragmentInjector();
            }
            throw new IllegalStateException(QuizSectionFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(QuizSectionFragment obj) {
            QuizSectionFragment quizSectionFragment = (QuizSectionFragment) obj;
            quizSectionFragment.getClass();
            this.target = quizSectionFragment;
        }
    }

    /**
     * Only the field named fragmentRegistry is set, and it receives the same kind of fresh
     * dispatcher the other activities get.
     */
    public final class HomeScreenInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            HomeScreen homeScreen = (HomeScreen) obj;
            homeScreen.fragmentRegistry = AppComponent.dispatchingInjector(AppComponent.this);
        }
    }

    /**
     * Seed-then-build contract as above, for HomeScreen.
     */
    public final class HomeScreenInjectorBuilder extends HomeScreenBase {
        public HomeScreen target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new HomeScreenInjector();
            }
            throw new IllegalStateException(HomeScreen.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(HomeScreen obj) {
            HomeScreen homeScreen = (HomeScreen) obj;
            homeScreen.getClass();
            this.target = homeScreen;
        }
    }

    /**
     * Of all the injectors, only this one sets three fields: the image loader, a fresh dispatcher
     * and the shared view-model factory.
     */
    public final class HostFragmentInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            HostFragment hostFragment = (HostFragment) obj;
            // contentHandler receives the global Picasso singleton returned by imageLoader.
            hostFragment.contentHandler = AppComponent.imageLoader(AppComponent.this);
            hostFragment.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
            hostFragment.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
        }
    }

    public final class HostFragmentInjectorBuilder extends HostFragmentBase {
        public HostFragment target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new HostFragmentInjector();
            }
            throw new IllegalStateException(HostFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(HostFragment obj) {
            HostFragment hostFragment = (HostFragment) obj;
            hostFragment.getClass();
            this.target = hostFragment;
        }
    }

    /**
     * Besides the dispatcher and view-model factory, this injector gives the splash fragment the
     * raw application object.
     */
    public final class SplashFragmentInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            SplashFragment splashFragment = (SplashFragment) obj;
            splashFragment.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
            splashFragment.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
            // This is the same application object wrapped by applicationInstance, so no extra
            // instance is created.
            splashFragment.application = AppComponent.this.application;
        }
    }

    /**
     * Seed-then-build contract as above, for SplashFragment.
     */
    public final class SplashFragmentInjectorBuilder extends SplashFragmentBase {
        public SplashFragment target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new SplashFragmentInjector();
            }
            throw new IllegalStateException(SplashFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(SplashFragment obj) {
            SplashFragment splashFragment = (SplashFragment) obj;
            splashFragment.getClass();
            this.target = splashFragment;
        }
    }

    /**
     * Sets a fresh dispatcher and the shared view-model factory on the weekly focus fragment.
     */
    public final class WeeklyFocusFragmentInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            WeeklyFocusFragment weeklyFocusFragment = (WeeklyFocusFragment) obj;
            weeklyFocusFragment.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
            weeklyFocusFragment.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
        }
    }

    public final class WeeklyFocusFragmentInjectorBuilder extends WeeklyFocusFragmentBase {
        public WeeklyFocusFragment target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new WeeklyFocusFragmentInjector();
            }
            throw new IllegalStateException(WeeklyFocusFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(WeeklyFocusFragment obj) {
            WeeklyFocusFragment weeklyFocusFragment = (WeeklyFocusFragment) obj;
            weeklyFocusFragment.getClass();
            this.target = weeklyFocusFragment;
        }
    }

    /**
     * Sets a fresh dispatcher and the shared view-model factory on the daily news fragment.
     */
    public final class DailyNewsFragmentInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            DailyNewsFragment dailyNewsFragment = (DailyNewsFragment) obj;
            dailyNewsFragment.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
            dailyNewsFragment.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
        }
    }

    public final class DailyNewsFragmentInjectorBuilder extends DailyNewsFragmentBase {
        public DailyNewsFragment target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new DailyNewsFragmentInjector();
            }
            throw new IllegalStateException(DailyNewsFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(DailyNewsFragment obj) {
            DailyNewsFragment dailyNewsFragment = (DailyNewsFragment) obj;
            dailyNewsFragment.getClass();
            this.target = dailyNewsFragment;
        }
    }

    /**
     * Sets a fresh dispatcher and the shared view-model factory on the month list fragment.
     */
    public final class MonthListFragmentInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            MonthListFragment monthListFragment = (MonthListFragment) obj;
            monthListFragment.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
            monthListFragment.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
        }
    }

    public final class MonthListFragmentInjectorBuilder extends MonthListFragmentBase {
        public MonthListFragment target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new MonthListFragmentInjector();
            }
            throw new IllegalStateException(MonthListFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(MonthListFragment obj) {
            MonthListFragment monthListFragment = (MonthListFragment) obj;
            monthListFragment.getClass();
            this.target = monthListFragment;
        }
    }

    /**
     * For this fragment the injector only obtains the shared factory and null-checks the fragment;
     * no field on the fragment is assigned.
     */
    public final class SectionalTestListFragmentInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            SectionalTestListFragment sectionalTestListFragment = (SectionalTestListFragment) obj;
            // On the first call anywhere, this get() is what builds the map-backed view-model
            // factory.
            app.binding.ViewModelFactory viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
            sectionalTestListFragment.getClass();
        }
    }

    public final class SectionalTestListFragmentInjectorBuilder extends SectionalTestListFragmentBase {
        public SectionalTestListFragment target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new SectionalTestListFragmentInjector();
            }
            throw new IllegalStateException(SectionalTestListFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(SectionalTestListFragment obj) {
            SectionalTestListFragment sectionalTestListFragment = (SectionalTestListFragment) obj;
            sectionalTestListFragment.getClass();
            this.target = sectionalTestListFragment;
        }
    }

    /**
     * Same shape as SectionalTestListFragmentInjector: obtains the shared factory and null-checks
     * the fragment without assigning a field.
     */
    public final class TorlaTiaFragmentInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            TorlaTiaFragment torlaTiaFragment = (TorlaTiaFragment) obj;
            app.binding.ViewModelFactory viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
            torlaTiaFragment.getClass();
        }
    }

    public final class TorlaTiaFragmentInjectorBuilder extends TorlaTiaFragmentBase {
        public TorlaTiaFragment target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new TorlaTiaFragmentInjector();
            }
            throw new IllegalStateException(TorlaTiaFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(TorlaTiaFragment obj) {
            TorlaTiaFragment torlaTiaFragment = (TorlaTiaFragment) obj;
            torlaTiaFragment.getClass();
            this.target = torlaTiaFragment;
        }
    }

    /**
     * This fragment receives the image loader and the view-model factory, but no fragment
     * dispatcher.
     */
    public final class InfographicListFragmentInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            InfographicListFragment infographicListFragment = (InfographicListFragment) obj;
            // viewModelHolder receives the global Picasso singleton, not a view model.
            infographicListFragment.viewModelHolder = AppComponent.imageLoader(AppComponent.this);
            infographicListFragment.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
        }
    }

    public final class InfographicListFragmentInjectorBuilder extends InfographicListFragmentBase {
        public InfographicListFragment target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new InfographicListFragmentInjector();
            }
            throw new IllegalStateException(InfographicListFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(InfographicListFragment obj) {
            InfographicListFragment infographicListFragment = (InfographicListFragment) obj;
            infographicListFragment.getClass();
            this.target = infographicListFragment;
        }
    }

    /**
     * Builds a new IxlaliaViewModel on every injection directly from the video content repository.
     * This bypasses the IxlaliaViewModel entry in viewModelFactoryProvider.
     */
    public final class SampleQuestionInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            SampleQuestion sampleQuestion = (SampleQuestion) obj;
            // The repository passed in is the DoubleCheck singleton, so only the view model is new
            // on each injection.
            sampleQuestion.ixlaliaViewModel = new IxlaliaViewModel(AppComponent.this.videoContentRepositoryProvider.get());
        }
    }

    /**
     * Seed-then-build contract as above, for SampleQuestion.
     */
    public final class SampleQuestionInjectorBuilder extends SampleQuestionBase {
        public SampleQuestion target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new SampleQuestionInjector();
            }
            throw new IllegalStateException(SampleQuestion.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(SampleQuestion obj) {
            SampleQuestion sampleQuestion = (SampleQuestion) obj;
            sampleQuestion.getClass();
            this.target = sampleQuestion;
        }
    }

    /**
     * Like SampleQuestionInjector, this creates a separate IxlaliaViewModel for each injected
     * instance.
     */
    public final class IxlaliaTestInstructionInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            IxlaliaTestInstruction ixlaliaTestInstruction = (IxlaliaTestInstruction) obj;
            // As in SampleQuestionInjector, the view model is new on each injection but the
            // repository underneath is the shared instance.
            ixlaliaTestInstruction.viewModel = new IxlaliaViewModel(AppComponent.this.videoContentRepositoryProvider.get());
        }
    }

    public final class IxlaliaTestInstructionInjectorBuilder extends IxlaliaTestInstructionBase {
        public IxlaliaTestInstruction target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new IxlaliaTestInstructionInjector();
            }
            throw new IllegalStateException(IxlaliaTestInstruction.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(IxlaliaTestInstruction obj) {
            IxlaliaTestInstruction ixlaliaTestInstruction = (IxlaliaTestInstruction) obj;
            ixlaliaTestInstruction.getClass();
            this.target = ixlaliaTestInstruction;
        }
    }

    /**
     * Gives the quiz list activity a fresh fragment dispatcher. The dispatcher's map includes
     * QuizListFragment and QuizSectionFragment, among others.
     */
    public final class QuizListActivityInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            QuizListActivity quizListActivity = (QuizListActivity) obj;
            quizListActivity.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
        }
    }

    public final class QuizListActivityInjectorBuilder extends QuizListActivityBase {
        public QuizListActivity target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new QuizListActivityInjector();
            }
            throw new IllegalStateException(QuizListActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(QuizListActivity obj) {
            QuizListActivity quizListActivity = (QuizListActivity) obj;
            quizListActivity.getClass();
            this.target = quizListActivity;
        }
    }

    /**
     * Gives the splash screen activity a fresh dispatcher; its map includes SplashFragment.
     */
    public final class SplashScreenActivityInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            SplashScreenActivity splashScreenActivity = (SplashScreenActivity) obj;
            splashScreenActivity.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
        }
    }

    public final class SplashScreenActivityInjectorBuilder extends SplashScreenActivityBase {
        public SplashScreenActivity target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new SplashScreenActivityInjector();
            }
            throw new IllegalStateException(SplashScreenActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(SplashScreenActivity obj) {
            SplashScreenActivity splashScreenActivity = (SplashScreenActivity) obj;
            splashScreenActivity.getClass();
            this.target = splashScreenActivity;
        }
    }

    /**
     * Gives the daily news list activity a fresh dispatcher; its map includes DailyNewsFragment.
     */
    public final class DailyNewsListActivityInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            DailyNewsListActivity dailyNewsListActivity = (DailyNewsListActivity) obj;
            dailyNewsListActivity.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
        }
    }

    public final class DailyNewsListActivityInjectorBuilder extends DailyNewsListActivityBase {
        public DailyNewsListActivity target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new DailyNewsListActivityInjector();
            }
            throw new IllegalStateException(DailyNewsListActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(DailyNewsListActivity obj) {
            DailyNewsListActivity dailyNewsListActivity = (DailyNewsListActivity) obj;
            dailyNewsListActivity.getClass();
            this.target = dailyNewsListActivity;
        }
    }

    /**
     * This activity receives the ApiClient directly rather than going through a view-model
     * factory.
     */
    public final class DiscussionActivityInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            DiscussionActivity discussionActivity = (DiscussionActivity) obj;
            // The first get() anywhere builds the whole chain behind ApiClient: Gson, the
            // interceptor, the cache, the OkHttp client and Retrofit.
            discussionActivity.dataSource = AppComponent.this.apiClientProvider.get();
            discussionActivity.fragmentDispatcher = AppComponent.dispatchingInjector(AppComponent.this);
        }
    }

    public final class DiscussionActivityInjectorBuilder extends DiscussionActivityBase {
        public DiscussionActivity target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new DiscussionActivityInjector();
            }
            throw new IllegalStateException(DiscussionActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(DiscussionActivity obj) {
            DiscussionActivity discussionActivity = (DiscussionActivity) obj;
            discussionActivity.getClass();
            this.target = discussionActivity;
        }
    }

    /**
     * Gives the classroom activity a fresh fragment dispatcher and nothing else.
     */
    public final class ClassroomActivityInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            ClassroomActivity classroomActivity = (ClassroomActivity) obj;
            classroomActivity.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
        }
    }

    public final class ClassroomActivityInjectorBuilder extends ClassroomActivityBase {
        public ClassroomActivity target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new ClassroomActivityInjector();
            }
            throw new IllegalStateException(ClassroomActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(ClassroomActivity obj) {
            ClassroomActivity classroomActivity = (ClassroomActivity) obj;
            classroomActivity.getClass();
            this.target = classroomActivity;
        }
    }

    /**
     * Of all the injectors, only this one hands out the database, alongside a fresh dispatcher
     * stored in the field named fragments.
     */
    public final class StartTestInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            StartTest startTest = (StartTest) obj;
            // The first get() creates the Room database through the DatabaseModule-backed
            // provider; later calls return the same object.
            startTest.database = AppComponent.this.databaseProvider.get();
            startTest.fragments = AppComponent.dispatchingInjector(AppComponent.this);
        }
    }

    public final class StartTestInjectorBuilder extends StartTestBase {
        public StartTest target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new StartTestInjector();
            }
            throw new IllegalStateException(StartTest.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(StartTest obj) {
            StartTest startTest = (StartTest) obj;
            startTest.getClass();
            this.target = startTest;
        }
    }

    /**
     * Gives the classroom video activity a fresh fragment dispatcher and nothing else.
     */
    public final class ClassroomVideoActivityInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            ClassroomVideoActivity classroomVideoActivity = (ClassroomVideoActivity) obj;
            classroomVideoActivity.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
        }
    }

    public final class ClassroomVideoActivityInjectorBuilder extends ClassroomVideoActivityBase {
        public ClassroomVideoActivity target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new ClassroomVideoActivityInjector();
            }
            throw new IllegalStateException(ClassroomVideoActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(ClassroomVideoActivity obj) {
            ClassroomVideoActivity classroomVideoActivity = (ClassroomVideoActivity) obj;
            classroomVideoActivity.getClass();
            this.target = classroomVideoActivity;
        }
    }

    /**
     * Sets a fresh dispatching injector and the view model factory on a TorlaTiaActivity.
     */
    public final class TorlaTiaActivityInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            TorlaTiaActivity torlaTiaActivity = (TorlaTiaActivity) obj;
            torlaTiaActivity.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
            // The same shared view-model factory instance goes to TorlaTiaActivity as to every
            // fragment that receives one.
            torlaTiaActivity.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
        }
    }

    public final class TorlaTiaActivityInjectorBuilder extends TorlaTiaActivityBase {
        public TorlaTiaActivity target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new TorlaTiaActivityInjector();
            }
            throw new IllegalStateException(TorlaTiaActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(TorlaTiaActivity obj) {
            TorlaTiaActivity torlaTiaActivity = (TorlaTiaActivity) obj;
            torlaTiaActivity.getClass();
            this.target = torlaTiaActivity;
        }
    }

    /**
     * Sets a fresh dispatcher and the shared view-model factory on the infographic list activity.
     * Its map includes InfographicListFragment.
     */
    public final class InfographicListActivityInjector implements AndroidInjector {
        @Override
        public final void inject(Object obj) {
            InfographicListActivity infographicListActivity = (InfographicListActivity) obj;
            infographicListActivity.fragmentInjector = AppComponent.dispatchingInjector(AppComponent.this);
            infographicListActivity.viewModelFactory = AppComponent.this.viewModelFactoryProvider.get();
        }
    }

    /**
     * Seed-then-build contract as above, for InfographicListActivity.
     */
    public final class InfographicListActivityInjectorBuilder extends InfographicListActivityBase {
        public InfographicListActivity target;

        @Override
        public final AndroidInjector build() {
            if (this.target != null) {
                return new InfographicListActivityInjector();
            }
            throw new IllegalStateException(InfographicListActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public final void seedInstance(InfographicListActivity obj) {
            InfographicListActivity infographicListActivity = (InfographicListActivity) obj;
            infographicListActivity.getClass();
            this.target = infographicListActivity;
        }
    }

    /** Modules and the application instance the component is built from. */
    public static final class ModuleBuilder {

        /**
         * The constructor passes this module to the logging interceptor, Gson, cache directory,
         * cache, OkHttp client and Retrofit providers.
         */
        public ChartValueListener chartValueListener;
        /**
         * This must be set, because the constructor wraps it with InstanceFactory.create, which
         * rejects null. It is also copied to the component's application field.
         */
        public Application application;
        /**
         * This module backs the content API and video content repository providers.
         */
        public FormatUtils formatUtils;

        /**
         * This module backs the database provider only.
         */
        public DatabaseModule appModule;
        /**
         * This module backs the ApiClient provider only.
         */
        public ActivityModule activityModule;

        /**
         * Copied to imageLoaderModule at the end of the constructor. If it is null, imageLoader's
         * getClass() call throws.
         */
        public DateFormatter dateFormatter;
    }
}
