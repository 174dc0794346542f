/*
 * Sends one comment as a POST request when run, then hands the response to the view model. The
 * constructor only captures the view model, video, package, text, section type, optional test id
 * and live flag. run reads them back, builds an AskDoubtCall request on the view model's
 * ApiClient, and fills its parameter map from those values plus the current user record from
 * DatabaseHelper. It then posts the result of executing the request into the view model's status
 * result.
 */
package app.comment;

import kotlin.jvm.internal.Intrinsics;

import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.AskDoubtCall;
import app.api2.DatabaseHelper;
import app.preferences.ChannelType;

import java.util.HashMap;

public final class CommentPoster implements Runnable {
    public final boolean live;
    public final ChannelType type;
    public final String packageID;
    public final String text;
    public final Integer testID;
    public final String videoID;
    public final DoubtsFragment.DoubtsViewModel viewModel;

    public CommentPoster(final DoubtsFragment.DoubtsViewModel doubtsViewModel, final String videoID, final String packageID, final String text, final ChannelType type, final Integer testID, final boolean live) {
        super();
        this.viewModel = doubtsViewModel;
        this.videoID = videoID;
        this.packageID = packageID;
        this.text = text;
        this.type = type;
        this.testID = testID;
        this.live = live;
    }

    @Override
    public final void run() {
        final DoubtsFragment.DoubtsViewModel viewModel = this.viewModel;
        final String videoID = this.videoID;
        final String packageID = this.packageID;
        final String text = this.text;
        final ChannelType type = this.type;
        final Integer testID = this.testID;
        final boolean live = this.live;
        // Every captured value except testID must be non-null; a null one makes run throw here,
        // before any request is built.
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(videoID, "$videoID");
        Intrinsics.checkNotNullParameter(packageID, "$packageID");
        Intrinsics.checkNotNullParameter(text, "$text");
        Intrinsics.checkNotNullParameter(type, "$type");
        final ApiClient apiService = viewModel.getApiService();
        final AskDoubtCall askDoubtCall = new AskDoubtCall(apiService);
        final ApiRequest.RequestType post = ApiRequest.RequestType.POST;
        final ApiRequest apiRequest = new ApiRequest(post, askDoubtCall);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // The map is attached to the request first, so every later put goes straight into the
        // request's parameters.
        apiRequest.params = params;
        params.put("comment_text", text);
        final StringBuilder sb = new StringBuilder();
        // Appending the user value to a StringBuilder turns it into text, so a missing value is
        // sent as the string "null" rather than leaving the key out.
        sb.append(DatabaseHelper.getUser().get("uid"));
        sb.append("");
        apiRequest.params.put("mid", sb.toString());
        apiRequest.params.put("vid", videoID);
        apiRequest.params.put("op", "insert");
        // The live flag picks between exactly two type values, "live" or "online".
        if (live) {
            apiRequest.params.put("type", "live");
        }
        else {
            apiRequest.params.put("type", "online");
        }
        apiRequest.params.put("section", type.getType());
        apiRequest.params.put("package_id", packageID);
        final StringBuilder sb2 = new StringBuilder();
        sb2.append(DatabaseHelper.getUser().get("name"));
        sb2.append("");
        apiRequest.params.put("student_name", sb2.toString());
        apiRequest.params.put("version", "109");
        final StringBuilder sb3 = new StringBuilder();
        sb3.append(DatabaseHelper.getUser().get("session_id"));
        sb3.append("");
        apiRequest.params.put("session_id", sb3.toString());
        apiRequest.params.put("platform", "Android");
        // test_id is the only optional parameter: a null testID leaves the key out entirely rather
        // than sending an empty value.
        if (testID != null) {
            apiRequest.params.put("test_id", testID.toString());
        }
        // Whatever execute returns, success or failure, is posted unchanged to the status result.
        viewModel.getStatusResult().postValue(apiService.execute(apiRequest));
    }
}
