/*
 * Provides one of three objects chosen by a factory id fixed at construction. Ids 0 and 1 build
 * QuizViewModel or ApiViewModel from an ApiClient provider and an Application provider, created
 * fresh on every get(). Any other id builds an OkHttp disk Cache from a file provider, using the
 * ChartValueListener-based constructor that sets id 2.
 */
package app.quiz.viewmodel;

import android.app.Application;

import app.api.ApiClient;

import kotlin.jvm.internal.Intrinsics;

import chart.ChartValueListener;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;

import viewmodel.ApiViewModel;

public final class ViewModelFactory implements Provider {
    /**
     * Selects the branch in get(): 0 and 1 build view models, any other value builds the HTTP
     * cache.
     */
    public final int factoryId;
    /**
     * Holds an Application provider for ids 0 and 1, and a ChartValueListener for the cache
     * branch; get() casts it accordingly.
     */
    public final Object dependency;
    /**
     * Supplies the ApiClient for ids 0 and 1, or the cache directory File for the cache branch.
     */
    public final Provider provider;

    public ViewModelFactory(Provider sourceProvider, Provider sourceProvider2, int i) {
        this.factoryId = i;
        this.provider = sourceProvider;
        this.dependency = sourceProvider2;
    }

    @Override
    public final Object get() {
        // Each call builds a new instance from freshly obtained dependencies, so get() does not
        // return a shared object.
        switch (this.factoryId) {
            case 0:
                return new QuizViewModel((ApiClient) ((Provider) this.provider).get(), (Application) ((Provider) this.dependency).get());
            case 1:
                return new ApiViewModel((ApiClient) ((Provider) this.provider).get(), (Application) ((Provider) this.dependency).get());
            default:
                ChartValueListener chartValueListener = (ChartValueListener) this.dependency;
                File file = (File) ((Provider) this.provider).get();
                chartValueListener.getClass();
                Intrinsics.checkNotNullParameter(file, "cacheFile");
                // The cache is limited to 10,000,000 bytes, about 10 MB, stored in the provided
                // file location.
                return new Cache(file, 10000000);
        }
    }

    /**
     * Fixes the id at 2 so get() always takes the cache branch with this listener and file
     * provider.
     */
    public ViewModelFactory(ChartValueListener chartValueListener, Provider sourceProvider) {
        this.factoryId = 2;
        this.dependency = chartValueListener;
        this.provider = sourceProvider;
    }
}
