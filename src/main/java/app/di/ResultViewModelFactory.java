package app.di;

import android.app.Application;

import javax.inject.Provider;

import app.api.ApiClient;
import dagger.internal.Factory;

/**
 * Every get() builds a new WeeklyFocusHolder from the current values of both providers.
 */
public final class ResultViewModelFactory implements Factory {
    public final Provider<ApiClient> apiServiceProvider;
    public final Provider<Application> applicationProvider;

    public ResultViewModelFactory(Provider<ApiClient> apiServiceProvider, Provider<Application> applicationProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        return new WeeklyFocusFragment.WeeklyFocusHolder(apiServiceProvider.get(), applicationProvider.get());
    }
}
