package app.di.providers;

import app.ui.compose.m_2;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientProvider implements nl.c_2 {
    public final a4.a_2 module;

    public final javax.inject.Provider<HttpLoggingInterceptor> interceptorProvider;

    public final javax.inject.Provider<Cache> cacheProvider;

    public OkHttpClientProvider(a4.a_2 module, javax.inject.Provider<HttpLoggingInterceptor> interceptorProvider, javax.inject.Provider<Cache> cacheProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.cacheProvider = cacheProvider;
    }


    @Override
    public Object get() {
        a4.a_2 instance = this.module;
        javax.inject.Provider interceptorProvider = this.interceptorProvider;
        javax.inject.Provider cacheProvider = this.cacheProvider;

        // Each get() builds a separate client from whatever the two providers return.
        HttpLoggingInterceptor loggingInterceptor = (HttpLoggingInterceptor) interceptorProvider.get();
        Cache cache = (Cache) cacheProvider.get();



        instance.getClass();
        m_2.f(loggingInterceptor, "loggingInterceptor");
        m_2.f(cache, "cache");

        // The logging interceptor is added as an application interceptor. Only the connect timeout
        // is changed, to one minute (60 seconds). Read and write timeouts stay at OkHttp's
        // defaults, and responses use the supplied cache.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).connectTimeout(1, TimeUnit.MINUTES).cache(cache);

        OkHttpClient client = builder.build();

        // The provider contract forbids a null result, so a null client is reported with this
        // NullPointerException.
        if (client == null) {
            NullPointerException nullPointerException = new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            throw nullPointerException;
        } else {
            return client;
        }
    }


}
