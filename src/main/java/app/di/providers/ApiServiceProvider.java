/*
 * Builds the ApiClient for dependency injection. Each get call pulls a Retrofit and a Gson from
 * the injected providers, wraps the Gson in a JsonMapper and returns a new ApiClient around both.
 */
package app.di.providers;

import binding.ActivityModule;
import dagger.internal.Factory;
import kotlin.jvm.internal.Intrinsics;


import app.api.ApiClient;
import json.value.JsonMapper;

import com.google.gson.Gson;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements Factory {
    public final ActivityModule module;

    public final javax.inject.Provider<Retrofit> retrofitProvider;

    public final javax.inject.Provider<Gson> gsonProvider;

    public ApiServiceProvider(ActivityModule module, javax.inject.Provider<Retrofit> retrofitProvider, javax.inject.Provider<Gson> gsonProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {

        ActivityModule instance = module;
        javax.inject.Provider retrofitProvider = this.retrofitProvider;
        javax.inject.Provider gsonProvider = this.gsonProvider;

        Retrofit retrofit = (Retrofit) retrofitProvider.get();
        Gson gson = (Gson) gsonProvider.get();


        // getClass throws NullPointerException on a null module, and the two checks that follow
        // throw on a null Retrofit or Gson, so no ApiClient is built from missing parts.
        instance.getClass();
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        Intrinsics.checkNotNullParameter(gson, "gson");


        Retrofit retrofit2 = retrofit;
        ApiClient result = new ApiClient(retrofit2, new JsonMapper(gson));

        return result;
    }
}
