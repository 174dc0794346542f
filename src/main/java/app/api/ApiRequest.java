package app.api;

import java.util.HashMap;
import java.util.Map;

import app.ui.compose.Intrinsics;
import functions.Function1;
import network.HttpResult;

/**
 * Pairs an endpoint call with its parameters. The request type is null-checked but not stored.
 */
public final class ApiRequest {

    public Function1<? super String, HttpResult<String>> callback;
    public Map<String, Object> params;

    public ApiRequest(final RequestType _requestType, final Function1<? super String, HttpResult<String>> callback) {
        Intrinsics.checkNotNullParameter(_requestType, "_requestType");
        this.callback = callback;
        // Starts empty, so callers can put into params directly.
        params = new HashMap<>();
    }

    public enum RequestType {
        GET, POST, PUT, DELETE
    }
}
