/*
 * Implements ContentApi on top of ApiClient. fetch sends a SubmitMentoringFormCall for the given
 * path with the params copied into a fresh body map. fetchBatch sends a MentoringFormCall and
 * parses its result array with the client's jsonMapper into the type that ClassroomBase supplies.
 */
package network;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import api.ContentApi;
import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.ApiResponse;
import app.api.MentoringFormCall;
import app.api.SubmitMentoringFormCall;
import app.classroom.listeners.ClassroomBase;
import kotlin.Pair;

import org.json.JSONArray;

/**
 * Adapts ApiClient to ContentApi. Both calls are sent as POST through execute.
 */
public final class JsonApiClient implements ContentApi {
    public final ApiClient client;

    public JsonApiClient(ApiClient apiClient) {
        this.client = apiClient;
    }

    @Override
    public final ApiResponse fetch(String path, Map<String, ?> params) {
        ApiClient source = this.client;
        ApiRequest request = new ApiRequest(ApiRequest.RequestType.POST, new SubmitMentoringFormCall(source, path));
        HashMap<String, Object> body = new HashMap<>();
        // The body map is attached before it is filled; since it is the same object, the copied
        // params still reach the request. Null params make putAll throw.
        request.params = body;
        body.putAll(params);
        return source.execute(request);
    }

    @Override
    public final Pair<Map<String, Object>[], ApiResponse> fetchBatch() {
        ApiClient source = this.client;
        Object obj;
        ApiResponse requestWithState = source.execute(new ApiRequest(ApiRequest.RequestType.POST, new MentoringFormCall(source)));
        // A failed call, or one without a result array, returns null data together with the
        // original response.
        if (!requestWithState.success || requestWithState.resultArray == null) {
            obj = null;
        } else {
            try {
                Type type = new ClassroomBase().getType();
                JSONArray resultArray = requestWithState.resultArray;
                // The JSONArray is parsed from its string form.
                obj = source.jsonMapper.parse(resultArray.toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse error replaces the server response with a "Failure" response marked
                // unsuccessful.
                return new Pair<>(null, new ApiResponse("Failure", false));
            }
        }
        // Unchecked cast: the parsed object must be an array of maps.
        return new Pair<>((Map<String, Object>[]) obj, requestWithState);
    }
}
