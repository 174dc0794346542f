package app.di3;

import app.api.ApiClient;

import binding.Provider;

import inject.SourceProvider;

public final class DriveViewerProvider implements Provider {
    public final SourceProvider<ApiClient> provider;

    /**
     * Each get() builds a new IxlaliaHomePagingSource from a freshly supplied ApiClient; instances
     * are never shared or cached here.
     */
    public DriveViewerProvider(SourceProvider<ApiClient> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        ApiClient apiClient = this.provider.get();
        return new IxlaliaHomePagingSource(apiClient);
    }
}
