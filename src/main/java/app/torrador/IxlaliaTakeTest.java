/*
 * Immutable bundle of a JSON object list, a SubmitConfig, an ApiResponse and a Boolean flag, with
 * equals, hashCode and toString over all four.
 */
package app.torrador;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.json.JSONObject;

import app.api.ApiResponse;
import app.test.submit.SubmitConfig;

public final class IxlaliaTakeTest {
    public final List<JSONObject> list;
    public final SubmitConfig submitConfig;
    public final ApiResponse apiResponse;
    public final Boolean forceCreate;

    public IxlaliaTakeTest(List<? extends JSONObject> list, SubmitConfig submitConfig, ApiResponse apiResponse, Boolean forceCreate) {

        // This unchecked cast keeps the caller's list object and makes no copy, so later changes
        // to that list show here.
        this.list = (List<JSONObject>) list;
        this.submitConfig = submitConfig;
        this.apiResponse = apiResponse;
        this.forceCreate = forceCreate;
    }

    @Override
    public final String toString() {
        return "IxlaliaTakeTest(list=" + this.list + ", submitConfig=" + this.submitConfig + ", apiResponse=" +
                this.apiResponse + ", forceCreate=" + this.forceCreate + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof IxlaliaTakeTest)) return false;

        IxlaliaTakeTest obj = (IxlaliaTakeTest) other;
        // org.json's JSONObject does not override equals, so two lists match only when they hold
        // the same JSONObject instances.
        if (!Intrinsics.areEqual(this.list, obj.list)) return false;

        if (!Intrinsics.areEqual(this.submitConfig, obj.submitConfig)) return false;

        if (!Intrinsics.areEqual(this.apiResponse, obj.apiResponse)) return false;

        if (!Intrinsics.areEqual(this.forceCreate, obj.forceCreate)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // list and apiResponse are hashed without null checks and must be non-null; submitConfig
        // and forceCreate may be null and count as 0.
        int result = list.hashCode();
        result = 31 * result + (submitConfig == null ? 0 : submitConfig.hashCode());
        result = 31 * result + apiResponse.hashCode();
        result = 31 * result + (forceCreate == null ? 0 : forceCreate.hashCode());
        return result;
    }
}
