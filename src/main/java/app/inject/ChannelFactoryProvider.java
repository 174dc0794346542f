package app.inject;

import android.app.Application;

import app.api.ApiClient;

import mn.a_2;

import nl.c_2;

/**
 * Every get() builds a new MonthPagingSource from the current values of both providers.
 */
public final class ChannelFactoryProvider implements c_2 {
    public final a_2<ApiClient> apiServiceProvider;
    public final a_2<Application> applicationProvider;

    public ChannelFactoryProvider(a_2<ApiClient> apiServiceProvider, a_2<Application> applicationProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        return new MonthListFragment.MonthPagingSource(apiServiceProvider.get(), applicationProvider.get());
    }
}
