package app.viewmodel2;

import android.app.Application;

import app.api.ApiClient;

import app.api.ApiError;

import app.api.ApiResponse;

import app.analysis.AnalysisFilter;

import app.analysis.TorlaTiaData;

import p4.o_2;

public final class AnalysisViewModel extends p4.a_2 {
    public final ApiClient apiService;
    public final o_2<ApiResponse<TorlaTiaData, ApiError>> resultLiveData;
    public final o_2<AnalysisFilter> scoreLiveData;

    public AnalysisViewModel(ApiClient apiService, Application application) {
        super(application);
        this.apiService = apiService;
        this.resultLiveData = new o_2<>();
        this.scoreLiveData = new o_2<>();
        this.scoreLiveData.setValue(AnalysisFilter.values()[0]);
    }

    public final TorlaTiaData getResult() {
        ApiResponse<TorlaTiaData, ApiError> value = this.resultLiveData.getValue();
        TorlaTiaData result = value != null ? value.first : null;
        return result;
    }


    public final AnalysisFilter getScoreType() {
        AnalysisFilter value = this.scoreLiveData.getValue();
        return value == null ? AnalysisFilter.SCORE : value;
    }
}
