/*
 * Supplies the repository object by wrapping the ApiClient from the injected provider in a new
 * JsonApiClient on each get call.
 */
package app.di.providers;

import format.FormatUtils;
import dagger.internal.Factory;
import kotlin.jvm.internal.Intrinsics;



import app.api.ApiClient;

import network.JsonApiClient;

public final class RepositoryProvider implements Factory {
    public final FormatUtils module;

    public final javax.inject.Provider<ApiClient> apiServiceProvider;

    public RepositoryProvider(FormatUtils module, javax.inject.Provider<ApiClient> apiServiceProvider) {
        this.module = module;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public Object get() {

        FormatUtils instance = module;
        javax.inject.Provider apiServiceProvider = this.apiServiceProvider;

        ApiClient apiService = (ApiClient) apiServiceProvider.get();

        // getClass throws NullPointerException on a null module, and the parameter check throws
        // before a JsonApiClient could be built around a null ApiClient.
        instance.getClass();
        Intrinsics.checkNotNullParameter(apiService, "apiService");

        return new JsonApiClient(apiService);
    }
}
