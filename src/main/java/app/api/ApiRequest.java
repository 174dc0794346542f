/*
 * Holds the function that performs one HTTP call from a body string, plus a mutable map of request
 * parameters; the request type argument is only null-checked.
 */
package app.api;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class ApiRequest {

    public Function1<? super String, Response<String>> callback;
    public Map<String, Object> params;

    public ApiRequest(final RequestType _requestType, final Function1<? super String, Response<String>> callback) {
        Intrinsics.checkNotNullParameter(_requestType, "_requestType");
        this.callback = callback;
        // The map starts empty, so callers can put entries without a null check, or replace the
        // map outright.
        params = new HashMap<>();
    }

    public enum RequestType {
        GET, POST, PUT, DELETE
    }
}
