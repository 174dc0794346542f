/*
 * Declares a keyed fetch with parameters and a batch fetch.
 */
package api;

import java.util.Map;

import app.api.ApiResponse;
import kotlin.Pair;

public interface ContentApi {

    ApiResponse fetch(String key, Map<String, ? extends Object> params);

    Pair<Map<String, Object>[], ApiResponse> fetchBatch();
}
