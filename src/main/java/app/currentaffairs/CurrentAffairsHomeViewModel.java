package app.currentaffairs;

import a0.j0_2;

import android.app.Application;

import app.ui.compose.i0_2;
import kotlin.jvm.internal.Intrinsics;

import app.api.ApiClient;

import p4.a_2;

import tq.a1_2;
import tq.n0_2;

/**
 * Owns the current-affairs screen state. It passes a CurrentAffairsHomeDataJob to b0.j.F0 at
 * construction.
 */
public final class CurrentAffairsHomeViewModel extends a_2 {
    public final ApiClient apiService;
    public final a1_2 state;
    public final n0_2 uiState;

    public CurrentAffairsHomeViewModel(ApiClient apiClient, Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(apiClient, "_apiService");
        Intrinsics.checkNotNullParameter(application, "application");
        this.apiService = apiClient;
        // The first state is the empty default: no items, not loading, no error.
        this.state = j0_2.h(new CurrentAffairsHomeState(0));
        // uiState is derived from state, so state must be assigned first.
        this.uiState = a4.a_2.o(this.state);
        b0.j.F0(i0_2.G(this), null, null, new CurrentAffairsHomeDataJob(this, null), 3);
    }
}
