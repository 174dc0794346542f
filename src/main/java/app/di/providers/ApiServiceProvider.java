package app.di.providers;

import app.ui.compose.l_2;
import app.ui.compose.m_2;

import app.api.ApiClient;

import com.google.gson.Gson;

import retrofit2.Retrofit;

/**
 * Every get() builds a new ApiClient from whatever the retrofit and gson providers return.
 */
public final class ApiServiceProvider implements nl.c_2 {
    public final l_2 module;

    public final javax.inject.Provider<Retrofit> retrofitProvider;

    public final javax.inject.Provider<Gson> gsonProvider;

    public ApiServiceProvider(l_2 module, javax.inject.Provider<Retrofit> retrofitProvider, javax.inject.Provider<Gson> gsonProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {

        l_2 instance = module;
        javax.inject.Provider retrofitProvider = this.retrofitProvider;
        javax.inject.Provider gsonProvider = this.gsonProvider;

        Retrofit retrofit = (Retrofit) retrofitProvider.get();
        Gson gson = (Gson) gsonProvider.get();


        // This only dereferences the module, so a null module fails here with
        // NullPointerException.
        instance.getClass();
        m_2.f(retrofit, "retrofit");
        m_2.f(gson, "gson");


        Retrofit retrofit2 = retrofit;
        ApiClient result = new ApiClient(retrofit2, gson);

        return result;
    }
}
