/*
 * Builds one of two kinds of object, chosen by switchId. An id of 0 yields a Retrofit set up from
 * an OkHttpClient and a Gson. Any other id yields a VideoContentRepositoryImpl from an ApiClient
 * and an IxlaliaHomePagingSource. The module and both providers are untyped, so what they hold
 * must match the switchId given to the constructor; a mismatch shows up only as a
 * ClassCastException when get runs.
 */
package app.di.providers;

import chart.ChartValueListener;
import format.FormatUtils;
import dagger.internal.Factory;
import kotlin.jvm.internal.Intrinsics;



import app.api.ApiClient;

import app.api2.ApiEndpoints;

import app.di3.IxlaliaHomePagingSource;

import app.data.video.VideoContentRepositoryImpl;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class SwitchingProvider implements Factory {


    /**
     * Fixed at construction; for example, 1 and 7 both select the repository branch, since every
     * id other than 0 falls to default.
     */
    public final int switchId;
    public final Object module;

    public final javax.inject.Provider providerB;

    public final javax.inject.Provider providerC;


    public SwitchingProvider(Object module, javax.inject.Provider providerB, javax.inject.Provider providerC,int switchId) {

        this.switchId = switchId;

        this.module = module;

        this.providerB = providerB;

        this.providerC = providerC;

    }


    @Override
    public Object get() {

        switch (switchId){
            case 0:

                // For id 0, module must be an ChartValueListener, providerB must supply an OkHttpClient and
                // providerC a Gson; otherwise a cast fails.
                ChartValueListener instance = (ChartValueListener) module;
                javax.inject.Provider okHttpClientProvider = providerB;
                javax.inject.Provider gsonProvider = providerC;


                OkHttpClient okHttpclient = (OkHttpClient) okHttpClientProvider.get();
                Gson gson = (Gson) gsonProvider.get();


                instance.getClass();
                Intrinsics.checkNotNullParameter(okHttpclient, "okHttpClient");
                Intrinsics.checkNotNullParameter(gson, "gson");

                OkHttpClient client = okHttpclient;

                Retrofit.Builder builder = new Retrofit.Builder();

                // The scalars converter is added first, and Retrofit tries converter factories in
                // the order they were added, so String and primitive bodies are handled as plain
                // text and everything else goes to Gson.
                ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
                builder.addConverterFactory(converterFactory);
                GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
                builder.addConverterFactory(gsonConverterFactory);
                builder.client(client);
                // Retrofit throws IllegalArgumentException here if the base URL's path does not
                // end in a slash.
                builder.baseUrl(ApiEndpoints.apiBaseUrl);

                return builder.build();

            default:
                    {
                        // For any id except 0, module must be a j0_2, providerB must supply an
                        // ApiClient and providerC a IxlaliaHomePagingSource.
                        FormatUtils instance2 = (FormatUtils) module;
                        javax.inject.Provider apiServiceProvider = providerB;
                        javax.inject.Provider ixlaliaHomePagingSourceProvider = providerC;


                        ApiClient apiService = (ApiClient) apiServiceProvider.get();
                        IxlaliaHomePagingSource ixlaliaHomePagingSource = (IxlaliaHomePagingSource) ixlaliaHomePagingSourceProvider.get();

                        // As in the first branch, getClass acts as the null check on the module,
                        // and both provided values are checked before the repository is built.
                        instance2.getClass();
                        Intrinsics.checkNotNullParameter(apiService, "apiService");
                        Intrinsics.checkNotNullParameter(ixlaliaHomePagingSource, "ixlaliaHomePagingSource");


                            VideoContentRepositoryImpl videoContentRepository = new VideoContentRepositoryImpl(apiService, ixlaliaHomePagingSource);

                            return videoContentRepository;

                    }



        }

    }
}
