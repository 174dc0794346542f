/*
 * Loads quiz pages from the API for either a resource or a quiz section, chosen by a caller code
 * in the request bundle. Each request posts the id, page index and a calling-page tag, parses the
 * returned JSON array into quizzes, and appends them to the inherited paging buffer. Section loads
 * also merge the page into the repository's per-section buffer and per-section set of resource
 * types. filteredItems then narrows the buffered quizzes by the current resource-type filter.
 */
package app.quiz.viewmodel;

import android.app.Application;
import android.os.Bundle;

import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.ApiResponse;
import app.api.QuizCall;
import app.api.QuizDetailsCall;

import app.paging2.PageBuffer;
import app.paging2.PagedViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;

import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;

import quiz2.QuizRepository;

public final class QuizViewModel extends PagedViewModel<QuizRepository.Quiz, ApiResponse> {
    public final ApiClient apiService;
    /**
     * When null, filteredItems returns every buffered quiz; when set, only quizzes whose resource
     * type has the same name.
     */
    public QuizRepository.QuizResourceType currentFilter;
    public QuizRepository.QuizSection currentSection;
    /**
     * Holds per-section quiz buffers and resource-type sets, updated only by section loads in
     * createRequest.
     */
    public final QuizRepository pagedCache;
    public final MutableLiveData<Pair<QuizRepository.QuizSection[], ApiResponse>> resultLiveData;

    /**
     * The ordinal of these values is what the bundle's "quiz_caller" int stores: 0 selects
     * QUIZ_SECTION and 1 selects RESOURCE.
     */
    public enum QuizCaller {
        QUIZ_SECTION,
        RESOURCE
    }

    public QuizViewModel(ApiClient apiService2, Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(apiService2, "_apiService");
        Intrinsics.checkNotNullParameter(application, "application");
        this.apiService = apiService2;
        this.pagedCache = new QuizRepository();
        this.resultLiveData = new MutableLiveData<>();
    }

    /**
     * Builds and runs one page request synchronously, appends parsed quizzes to the buffer, and
     * returns the API response or a "Failure" response when input is missing or parsing fails.
     */
    @Override
    public final ApiResponse createRequest(PageBuffer<QuizRepository.Quiz> pagingData, Bundle bundle) {
        Intrinsics.checkNotNullParameter(pagingData, "pagingData");
        // Without a bundle there is no caller or id to request, so a failure response is returned
        // without calling the API.
        if (bundle == null) {
            return new ApiResponse("Failure", false);
        }
        int intValue = bundle.getInt("quiz_caller");
        // Out-of-range codes become null and end in the "Called from is null" failure; a missing
        // key reads as 0 from Bundle.getInt and so selects QUIZ_SECTION.
        QuizCaller quizCaller = intValue >= 0 && intValue < QuizCaller.values().length
                ? QuizCaller.values()[bundle.getInt("quiz_caller")] : null;
        if (quizCaller == QuizCaller.RESOURCE) {
            // A missing resource type skips the request and falls through to the failure response
            // below.
            String string = bundle.getString("ResourceType");
            if (string != null) {
                int resourceId = bundle.getInt("ResourceId");
                // The page index comes from the paging data passed in, so each call fetches the
                // page the caller is currently on.
                int page = pagingData.pageIndex;
                ApiClient apiClient = this.apiService;
                apiClient.getClass();
                ApiRequest apiRequest = new ApiRequest(ApiRequest.RequestType.POST, new QuizCall(apiClient));
                apiRequest.params = new HashMap<>();
                apiRequest.params.put("resource_id", resourceId);
                apiRequest.params.put("resource_type", string);
                apiRequest.params.put("page", page);
                apiRequest.params.put("calling_page", "resources");
                ApiResponse response = apiClient.execute(apiRequest);
                // A parse failure replaces the response with a generic failure
                Object parsed = null;
                Pair fromApiResult = null;
                if (response.success) {
                    JSONArray data = response.resultArray;
                    if (data != null) {
                        try {
                            parsed = apiClient.jsonMapper.fromJson(QuizRepository.Quiz[].class, data.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            fromApiResult = new Pair<>(null, new ApiResponse("Failure", false));
                        }
                    }
                }
                // When parsing did not fail, the pair holds the parsed quizzes, which stay null
                // for an unsuccessful response or a null array, together with the original
                // response.
                if (fromApiResult == null) {
                    fromApiResult = new Pair<>(parsed, response);
                }
                QuizRepository.Quiz[] quizzes = (QuizRepository.Quiz[]) fromApiResult.getFirst();
                // Only a parsed array is appended; a failed or empty response leaves the buffer
                // unchanged.
                if (quizzes != null) {
                    buffer.appendPage(quizzes);
                }
                ApiResponse apiResponse = (ApiResponse) fromApiResult.getSecond();
                // With a non-null response the method returns here; only a null second element
                // reaches the failure print below.
                if (apiResponse != null) {
                    return apiResponse;
                }
            }
            System.out.print((Object) "Resource type is null");
            return new ApiResponse("Failure", false);
        } else if (quizCaller == QuizCaller.QUIZ_SECTION) {
            int sectionId = bundle.getInt("SectionId");
            int page = pagingData.pageIndex;
            ApiClient apiClient = this.apiService;
            apiClient.getClass();
            ApiRequest apiRequest = new ApiRequest(ApiRequest.RequestType.POST, new QuizDetailsCall(apiClient));
            apiRequest.params = new HashMap<>();
            apiRequest.params.put("section_id", sectionId);
            apiRequest.params.put("page", page);
            apiRequest.params.put("calling_page", "quiz");
            ApiResponse response = apiClient.execute(apiRequest);
            // A parse failure replaces the response with a generic failure
            Object parsed = null;
            Pair fromApiResult = null;
            if (response.success) {
                JSONArray data = response.resultArray;
                if (data != null) {
                    try {
                        parsed = apiClient.jsonMapper.fromJson(QuizRepository.Quiz[].class, data.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        fromApiResult = new Pair<>(null, new ApiResponse("Failure", false));
                    }
                }
            }
            if (fromApiResult == null) {
                fromApiResult = new Pair<>(parsed, response);
            }
            QuizRepository.Quiz[] quizzes = (QuizRepository.Quiz[]) fromApiResult.getFirst();
            if (quizzes != null) {
                buffer.appendPage(quizzes);
                QuizRepository cache = this.pagedCache;
                cache.getClass();
                // The section cache is only updated when a buffer for this section already exists;
                // it does not create one.
                PageBuffer<QuizRepository.Quiz> sectionBuffer = cache.quizzesById.get(sectionId);
                if (sectionBuffer != null) {
                    sectionBuffer.appendPage(quizzes);
                    HashSet<QuizRepository.QuizResourceType> set = cache.resourceTypesByQuiz.get(sectionId);
                    // The section's type set becomes the shared current set and is filled from
                    // this page, e.g. an existing set {A} plus a page with types B and A yields
                    // {A, B}.
                    cache.resourceTypes = set == null ? new HashSet<>() : set;
                    for (QuizRepository.Quiz quiz : quizzes) {
                        cache.resourceTypes.add(quiz.getResourceType());
                    }
                    cache.resourceTypesByQuiz.put(sectionId, cache.resourceTypes);
                }
            }
            // Unlike the resource branch, this returns the second element as is, whether it is the
            // API response or the parse-failure response.
            return (ApiResponse) fromApiResult.getSecond();
        }
        // Reached when the caller code is neither known value.
        System.out.print((Object) "Called from is null");
        return new ApiResponse("Failure", false);
    }

    /**
     * With no filter, the buffer's own list is returned rather than a copy, so callers see later
     * appended pages in it.
     */
    public final ArrayList<QuizRepository.Quiz> filteredItems() {
        ArrayList items = buffer.items;
        QuizRepository.QuizResourceType filter = this.currentFilter;
        Intrinsics.checkNotNullParameter(items, "<this>");
        if (filter != null) {
            ArrayList list = new ArrayList<>();
            for (QuizRepository.Quiz quiz : (ArrayList<QuizRepository.Quiz>) items) {
                // Matching is by resource-type name, so distinct type objects with equal names
                // count as the same type.
                if (Intrinsics.areEqual(quiz.getResourceType().getName(), filter.getName())) {
                    list.add(quiz);
                }
            }
            items = list;
        }
        return items;
    }
}
