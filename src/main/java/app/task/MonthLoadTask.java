package app.task;

import java.util.HashMap;

import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.ApiResponse;
import app.api.DailyNewsCall;
import app.inject.DailyNewsFragment;
import app.models.DailyNews;
import app.models.MonthInfo;
import kotlin.Pair;

/**
 * Loads one month's daily news in the given medium and posts the parsed list with the response;
 * a failed call or a missing result array posts a null list, a parse failure a "Failure" response.
 */
public final class MonthLoadTask implements Runnable {
    public final DailyNewsFragment.DailyNewsViewModel viewModel;
    public final MonthInfo monthInfo;
    public final String medium;

    public MonthLoadTask(DailyNewsFragment.DailyNewsViewModel viewModel, MonthInfo monthInfo, String medium) {
        this.viewModel = viewModel;
        this.monthInfo = monthInfo;
        this.medium = medium;
    }

    @Override
    public void run() {
        ApiClient apiClient = viewModel.getApiService();
        ApiRequest request = new ApiRequest(ApiRequest.RequestType.POST, new DailyNewsCall(apiClient));
        HashMap<String, Object> params = new HashMap<>();
        params.put("month", monthInfo.getMonth());
        params.put("year", monthInfo.getYear());
        params.put("medium", medium);
        request.params = params;
        ApiResponse response = apiClient.execute(request);
        DailyNews[] news = null;
        if (response.success && response.resultArray != null) {
            try {
                news = apiClient.jsonMapper.fromJson(DailyNews[].class, response.resultArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
                viewModel.getNewsLiveData().postValue(new Pair<>(null, new ApiResponse("Failure", false)));
                return;
            }
        }
        viewModel.getNewsLiveData().postValue(new Pair<>(news, response));
    }
}
