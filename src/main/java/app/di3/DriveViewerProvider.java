package app.di3;

import app.api.ApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DriveViewerProvider implements Factory {
    public final Provider<ApiClient> provider;

    /**
     * Each get() builds a new IxlaliaHomePagingSource from a freshly supplied ApiClient; instances
     * are never shared or cached here.
     */
    public DriveViewerProvider(Provider<ApiClient> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        ApiClient apiClient = this.provider.get();
        return new IxlaliaHomePagingSource(apiClient);
    }
}
