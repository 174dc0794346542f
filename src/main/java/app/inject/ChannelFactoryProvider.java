/*
 * Dagger factory whose get builds a MonthListFragment.MonthPagingSource from the API client and
 * Application providers. Each call asks both providers again and returns a new instance.
 */
package app.inject;

import android.app.Application;

import app.api.ApiClient;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChannelFactoryProvider implements Factory {
    public final Provider<ApiClient> apiServiceProvider;
    public final Provider<Application> applicationProvider;

    public ChannelFactoryProvider(Provider<ApiClient> apiServiceProvider, Provider<Application> applicationProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        return new MonthListFragment.MonthPagingSource(apiServiceProvider.get(), applicationProvider.get());
    }
}
