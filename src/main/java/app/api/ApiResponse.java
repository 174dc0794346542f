/*
 * Parses a raw response string into the fields callers read: the top-level "result" value as an
 * array or an object, a nested "response" object that supplies success and message, and an
 * "action_block" flag. Each lookup is wrapped on its own, so a missing or mistyped key only leaves
 * its field at the default. The other two constructors build on this one: one makes a local
 * response with no body, and the other overrides the parsed success and message. Equality and
 * hashing depend only on the raw string and the code.
 */
package app.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ApiResponse {

    public final String fullResponse;
    public final String responseCode;
    public JSONArray resultArray;
    public JSONObject response;
    public boolean success;
    /**
     * Stays as the message whenever there is no body or "response.msg" cannot be read.
     */
    public String message = "There was a problem";
    public boolean actionBlock;
    public JSONObject responseJson;
    /**
     * The "result" value when it is an object; calls whose result is an array fill resultArray.
     */
    public JSONObject data;

    /**
     * Example: {"result":{"a":1},"response":{"status":true,"msg":"ok"}} gives data={"a":1},
     * resultArray=null (getJSONArray throws and is caught), success=true, message="ok" and
     * actionBlock=false.
     */
    public ApiResponse(final String fullResponseStr, final String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        fullResponse = fullResponseStr;
        responseCode = code;
        // With a null body, no parsing happens, and success=false and actionBlock=false keep their
        // defaults.
        if (fullResponseStr != null) {
            try {
                responseJson = new JSONObject(fullResponseStr);
                if (responseJson != null) {
                    try {
                        resultArray = responseJson.getJSONArray("result");
                        resultArray.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    data = responseJson.optJSONObject("result");
                    try {
                        response = responseJson.getJSONObject("response");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Only an integer value of 1 sets the flag; 0, any other number, or a
                        // missing key leaves it false.
                        actionBlock = responseJson.getInt("action_block") == 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // success and message come only from the nested "response" object; a top-level
                    // "status" or "msg" is never read.
                    if (response != null) {
                        JSONObject response = this.response;
                        response.toString();
                        try {
                            success = response.getBoolean("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            message = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a local response with no body and the code "Not assigned", so all JSON fields stay
     * null.
     */
    public ApiResponse(final String message, final boolean success) {
        this(null, "Not assigned");
        this.success = success;
        this.message = message;
    }

    public ApiResponse(
            final String responseJsonStr,
            final String responseCode,
            final boolean success,
            final String message) {
        // Parsing runs first, and the two assignments below then overwrite whatever success and
        // message it found.
        this(responseJsonStr, responseCode);
        Intrinsics.checkNotNullParameter(responseCode, "responseCode");
        this.success = success;
        this.message = message;
    }

    /**
     * Parsed fields and the success and message overrides are ignored, so new
     * ApiResponse("Failure", false) equals new ApiResponse("Other", true): both have a null body
     * and the code "Not assigned".
     */
    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof ApiResponse)) return false;
        ApiResponse that = (ApiResponse) other;
        if (!Intrinsics.areEqual(fullResponse, that.fullResponse)) return false;
        return Intrinsics.areEqual(responseCode, that.responseCode);
    }

    @Override
    public final int hashCode() {
        String str = fullResponse;
        // A null body contributes 0, so the hash is code.hashCode() + 31 * body hash, consistent
        // with equals.
        return responseCode.hashCode() + ((str == null ? 0 : str.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ApiResponse(fullResponseStr=").append(fullResponse).append(", code=")
                .append(responseCode).append(')').toString();
    }
}
