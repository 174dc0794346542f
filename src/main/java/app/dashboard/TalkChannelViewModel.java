package app.dashboard;

import android.app.Application;

import app.api.ApiClient;

import java.util.ArrayList;

import nn.k_2;

import p4.o_2;

/**
 * Holds the given ApiClient and a channelsState holder that starts empty.
 */
public final class TalkChannelViewModel extends p4.a_2 {

    public final ApiClient apiService;
    public final o_2<k_2<ArrayList<TalkChannel>, app.api.ApiResponse>> channelsState;

    public TalkChannelViewModel(ApiClient _apiService, Application application) {
        super(application);

        this.apiService = _apiService;
        this.channelsState = new o_2<>();
    }
}
