/*
 * Keeps the screen state in a MutableStateFlow that starts as the default empty state, and exposes
 * it to observers only through the read-only uiState.
 */
package app.currentaffairs;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Intrinsics;

import app.api.ApiClient;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Owns the current-affairs screen state. It launches a CurrentAffairsHomeDataJob in its
 * viewModelScope at construction.
 */
public final class CurrentAffairsHomeViewModel extends AndroidViewModel {
    public final ApiClient apiService;
    public final MutableStateFlow<CurrentAffairsHomeState> state;
    public final StateFlow<CurrentAffairsHomeState> uiState;

    public CurrentAffairsHomeViewModel(ApiClient apiClient, Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(apiClient, "_apiService");
        Intrinsics.checkNotNullParameter(application, "application");
        this.apiService = apiClient;
        // Collectors see the default state, not loading and with no items, until a new value is
        // assigned to state.
        this.state = StateFlowKt.MutableStateFlow(new CurrentAffairsHomeState(0));
        this.uiState = FlowKt.asStateFlow(this.state);
        CurrentAffairsHomeDataJob job = new CurrentAffairsHomeDataJob(this);
        // The job runs in viewModelScope, so it is cancelled when the view model is cleared;
        // CoroutineStart.DEFAULT schedules it at once.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> job.run(continuation));
    }
}
