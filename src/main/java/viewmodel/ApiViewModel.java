package viewmodel;

import android.app.Application;

import checks.NullChecks;

import livedata.LiveDataHolder;
import livedata.ViewModelBase;

import app.api.ApiClient;
import app.api.ApiResponse;

/**
 * Holds the API client, never null, and a LiveDataHolder of ApiResponse that starts empty.
 */
public final class ApiViewModel extends ViewModelBase {
    public final ApiClient apiService;
    public final LiveDataHolder<ApiResponse> eventsLiveData;

    public ApiViewModel(ApiClient apiClient, Application application) {
        super(application);
        NullChecks.parameterNotNull(apiClient, "_apiService");
        NullChecks.parameterNotNull(application, "application");
        this.apiService = apiClient;
        this.eventsLiveData = new LiveDataHolder<>();
    }
}
