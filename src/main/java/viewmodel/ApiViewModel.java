/*
 * Android view model that keeps an ApiClient and a LiveData holder for ApiResponse values, and
 * both survive configuration changes along with the view model.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.api.ApiClient;
import app.api.ApiResponse;

/**
 * Holds the API client, never null, and a MutableLiveData of ApiResponse that starts empty.
 */
public final class ApiViewModel extends AndroidViewModel {
    public final ApiClient apiService;
    public final MutableLiveData<ApiResponse> eventsLiveData;

    public ApiViewModel(ApiClient apiClient, Application application) {
        super(application);
        // A null argument throws here with the quoted name in the message, so no instance exists
        // without a client.
        Intrinsics.checkNotNullParameter(apiClient, "_apiService");
        Intrinsics.checkNotNullParameter(application, "application");
        this.apiService = apiClient;
        this.eventsLiveData = new MutableLiveData<>();
    }
}
