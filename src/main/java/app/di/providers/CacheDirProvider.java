package app.di.providers;

import android.app.Application;

import app.ui.compose.m_2;

import java.io.File;

public final class CacheDirProvider implements nl.c_2 {
    public final a4.a_2 module;

    public final javax.inject.Provider<Application> applicationProvider;


    public CacheDirProvider(a4.a_2 module, nl.d_2 applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {

        a4.a_2 instance = module;
        javax.inject.Provider<Application> applicationProvider = this.applicationProvider;

        Application application = (Application) applicationProvider.get();

        instance.getClass();
        m_2.f(application, "application");


        // This only builds the path "vision_api_cache" under the application cache directory.
        // Creating the File object does not create the directory, and each call returns a new
        // File.
        return new File(application.getCacheDir(), "vision_api_cache");


    }


}
