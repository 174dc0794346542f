package app.viewmodel;

import com.garritia.selmetro.app.skeleton.calcium.AppController;

import app.api.ApiClient;

import stream.token.LiveStreamToken;

// its former base in app.types is library code merged by the minifier (15 abstract library members); LiveStreamTokenTask, which HomeScreen starts, uses these two fields
final public class AppViewModel
{
    /**
     * Resolved once per instance at construction, so AppController.appComponent must already be
     * set.
     */
    public ApiClient apiClient = AppController.appComponent.apiClientProvider.get();
    public LiveStreamToken liveStreamToken ;

}
