/*
 * Android view model that keeps the API client and a LiveData pairing a list of TalkChannel with
 * an ApiResponse. The LiveData holds no value until something sets one.
 */
package app.dashboard;

import android.app.Application;

import app.api.ApiClient;

import java.util.ArrayList;

import kotlin.Pair;

import androidx.lifecycle.MutableLiveData;

public final class TalkChannelViewModel extends androidx.lifecycle.AndroidViewModel {

    public final ApiClient apiService;
    public final MutableLiveData<Pair<ArrayList<TalkChannel>, app.api.ApiResponse>> channelsState;

    public TalkChannelViewModel(ApiClient _apiService, Application application) {
        super(application);

        this.apiService = _apiService;
        this.channelsState = new MutableLiveData<>();
    }
}
