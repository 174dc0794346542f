/*
 * Builds the OkHttpClient for injection by combining a logging interceptor and an HTTP cache taken
 * from two providers. The module is only null-checked, and both provided values are checked for
 * null before the builder runs.
 */
package app.di.providers;

import chart.ChartValueListener;
import dagger.internal.Factory;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientProvider implements Factory {
    public final ChartValueListener module;

    public final javax.inject.Provider<HttpLoggingInterceptor> interceptorProvider;

    public final javax.inject.Provider<Cache> cacheProvider;

    public OkHttpClientProvider(ChartValueListener module, javax.inject.Provider<HttpLoggingInterceptor> interceptorProvider, javax.inject.Provider<Cache> cacheProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.cacheProvider = cacheProvider;
    }


    @Override
    public Object get() {
        ChartValueListener instance = this.module;
        javax.inject.Provider interceptorProvider = this.interceptorProvider;
        javax.inject.Provider cacheProvider = this.cacheProvider;

        HttpLoggingInterceptor loggingInterceptor = (HttpLoggingInterceptor) interceptorProvider.get();
        Cache cache = (Cache) cacheProvider.get();



        instance.getClass();
        Intrinsics.checkNotNullParameter(loggingInterceptor, "loggingInterceptor");
        Intrinsics.checkNotNullParameter(cache, "cache");

        // Only the connect timeout is raised to one minute; read and write timeouts keep OkHttp's
        // defaults. The interceptor is added as an application interceptor, so it sees each call
        // once, including responses served from the cache.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).connectTimeout(1, TimeUnit.MINUTES).cache(cache);

        OkHttpClient client = builder.build();

        // A null client is turned into a NullPointerException with a message, so this provider
        // never hands out null.
        if (client == null) {
            NullPointerException nullPointerException = new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            throw nullPointerException;
        } else {
            return client;
        }
    }


}
