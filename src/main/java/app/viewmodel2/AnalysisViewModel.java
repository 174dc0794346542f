/*
 * View model holding the analysis result, as a pair of parsed data and raw response, plus the
 * selected filter, which starts at the first AnalysisFilter constant. loadResult hands the pid to
 * a DispatchRunnable, and the two getters read the current LiveData values with fallbacks for
 * null.
 */
package app.viewmodel2;

import android.app.Application;

import app.api.ApiClient;

import app.api.ApiResponse;

import app.analysis.AnalysisFilter;

import app.analysis.TorlaTiaData;

import app.player4.DispatchRunnable;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;

public final class AnalysisViewModel extends AndroidViewModel {
    public final ApiClient apiService;
    public final MutableLiveData<Pair<TorlaTiaData, ApiResponse>> resultLiveData;
    public final MutableLiveData<AnalysisFilter> scoreLiveData;

    public AnalysisViewModel(ApiClient apiService, Application application) {
        super(application);
        this.apiService = apiService;
        this.resultLiveData = new MutableLiveData<>();
        this.scoreLiveData = new MutableLiveData<>();
        this.scoreLiveData.setValue(AnalysisFilter.values()[0]);
    }

    public final TorlaTiaData getResult() {
        Pair<TorlaTiaData, ApiResponse> value = this.resultLiveData.getValue();
        // Null until a result has been posted, and also when the posted pair is null.
        TorlaTiaData result = value != null ? value.getFirst() : null;
        return result;
    }


    public final AnalysisFilter getScoreType() {
        AnalysisFilter value = this.scoreLiveData.getValue();
        // Falls back to SCORE whenever the filter value is null.
        return value == null ? AnalysisFilter.SCORE : value;
    }

    /**
     * Loads the section analysis of package pid on the calling (worker) thread and posts the
     * parsed data with the response to resultLiveData.
     */
    public final void loadResult(int pid) {
        // The pid is passed as its decimal string, and run is called directly rather than on a new
        // thread, so this call returns only after the runnable's run method finishes.
        new DispatchRunnable(5, this, String.valueOf(pid)).run();
    }
}
