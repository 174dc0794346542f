package app.inject;

import android.app.Application;

import app.api.ApiClient;

import mn.a_2;

import nl.c_2;

/**
 * Every get() builds a new DailyNewsViewModel from the current values of both providers.
 */
public final class CommonFactoryProvider implements c_2 {
    public final a_2<ApiClient> apiServiceProvider;
    public final a_2<Application> applicationProvider;

    public CommonFactoryProvider(a_2<ApiClient> apiServiceProvider, a_2<Application> applicationProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        return new DailyNewsFragment.DailyNewsViewModel(apiServiceProvider.get(), applicationProvider.get());
    }
}
