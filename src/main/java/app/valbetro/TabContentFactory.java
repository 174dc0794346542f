package app.valbetro;

import android.app.Application;

import javax.inject.Provider;

import app.api.ApiClient;
import app.currentaffairs.CurrentAffairsHomeViewModel;
import app.dashboard.TalkChannelViewModel;

/**
 * kind picks the view model: 0 gives ValbeTroViewModel, 1 CurrentAffairsHomeViewModel, anything
 * else TalkChannelViewModel, each on the ApiClient and Application of the two providers.
 */
public final class TabContentFactory implements Provider {
    public final Provider apiClientProvider;
    public final Provider applicationProvider;
    public final int kind;

    public TabContentFactory(Provider apiClientProvider, Provider applicationProvider, int kind) {
        this.apiClientProvider = apiClientProvider;
        this.applicationProvider = applicationProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        ApiClient apiClient = (ApiClient) apiClientProvider.get();
        Application application = (Application) applicationProvider.get();
        switch (kind) {
            case 0:
                return new ValbeTroViewModel(apiClient, application);
            case 1:
                return new CurrentAffairsHomeViewModel(apiClient, application);
            default:
                return new TalkChannelViewModel(apiClient, application);
        }
    }
}
