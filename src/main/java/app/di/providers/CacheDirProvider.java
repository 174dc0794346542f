/*
 * Supplies the path of a vision_api_cache folder inside the application's cache directory,
 * resolved from the injected Application on each get call.
 */
package app.di.providers;

import chart.ChartValueListener;
import dagger.internal.Factory;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class CacheDirProvider implements Factory {
    public final ChartValueListener module;

    public final javax.inject.Provider<Application> applicationProvider;


    public CacheDirProvider(ChartValueListener module, Factory<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {

        ChartValueListener instance = module;
        javax.inject.Provider<Application> applicationProvider = this.applicationProvider;

        Application application = (Application) applicationProvider.get();

        instance.getClass();
        Intrinsics.checkNotNullParameter(application, "application");


        // Only a File path is built here; nothing is created on disk, and the path follows
        // wherever getCacheDir points for this application.
        return new File(application.getCacheDir(), "vision_api_cache");


    }


}
