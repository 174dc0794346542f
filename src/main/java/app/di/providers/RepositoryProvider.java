package app.di.providers;

import a0.j0_2;

import app.ui.compose.m_2;

import app.api.ApiClient;

import network.JsonApiClient;

public final class RepositoryProvider implements nl.c_2 {
    public final j0_2 module;

    public final javax.inject.Provider<ApiClient> apiServiceProvider;

    public RepositoryProvider(j0_2 module, javax.inject.Provider<ApiClient> apiServiceProvider) {
        this.module = module;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public Object get() {

        j0_2 instance = module;
        javax.inject.Provider apiServiceProvider = this.apiServiceProvider;

        ApiClient apiService = (ApiClient) apiServiceProvider.get();

        instance.getClass();
        m_2.f(apiService, "apiService");

        // Every call wraps the ApiClient in a new JsonApiClient. The module is only dereferenced,
        // and a null module throws NullPointerException.
        return new JsonApiClient(apiService);
    }
}
