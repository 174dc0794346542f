/*
 * Runs one of three tasks on its target, chosen by kind: 9 loads a discussion video's details for
 * a DiscussionActivity, 10 restarts a TestSubmitter's countdown, and 11 fetches the weekly-focus
 * list for a WeeklyFocusFragment holder. Kinds 9 and 11 call ApiClient.execute inside run and hand
 * their results to LiveData through postValue, which delivers the value on the main thread. Any
 * other kind does nothing.
 */
package app.runnables;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.ApiRequest.RequestType;
import app.api.ApiResponse;
import app.api.CurrentAffairsCall;
import app.api.DiscussionVideoDetailsCall;
import app.di.WeeklyFocusFragment;
import app.model.DiscussionVideoDetails;
import app.model.weekly.WeeklyFocusModel;
import app.preferences.ChannelType;
import app.test.submit.SubmitCountdownTimer;
import app.test.submit.TestSubmitter;
import com.garritia.selmetro.app.activity.DiscussionActivity;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Runs one of several small tasks on its target; the kind selects which. */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch of run; target is cast to the type that branch expects, so a mismatched
     * pair throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public TaskDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // kinds 0-8 and the default: library code (media3, Facebook SDK, player SDK, Flutter) merged here by the minifier; the app never constructs them
        switch (this.kind) {
            case 9:
                DiscussionActivity discussionActivity = (DiscussionActivity) this.target;
                ChannelType channelType = null;
                String stringExtra = discussionActivity.getIntent().getStringExtra("type");
                String stringExtra2 = discussionActivity.getIntent().getStringExtra("videoId");
                // Both the type and videoId intent extras are required; if either is missing, no
                // request is made.
                if (!(stringExtra == null || stringExtra2 == null)) {
                    // Matching ignores case; any other type leaves channelType null, and the null
                    // check below then throws.
                    if (stringExtra.equalsIgnoreCase("mains")) {
                        channelType = ChannelType.MAINS_DISCUSSION;
                    } else if (stringExtra.equalsIgnoreCase("prelims")) {
                        channelType = ChannelType.PRELIMS_DISCUSSION;
                    }
                    ApiClient apiClient = discussionActivity.dataSource;
                    apiClient.getClass();
                    Intrinsics.checkNotNullParameter(channelType, "type");
                    // The POST body carries discussion_id, taken from the videoId extra, and
                    // video_type, taken from the channel type.
                    ApiRequest request = new ApiRequest(RequestType.POST, new DiscussionVideoDetailsCall(apiClient));
                    HashMap<String, Object> params = new HashMap<>();
                    request.params = params;
                    params.put("discussion_id", stringExtra2);
                    request.params.put("video_type", channelType.getType());
                    ApiResponse response = apiClient.execute(request);
                    Object videoDetails = null;
                    Pair result = null;
                    if (response.success) {
                        JSONObject data = response.data;
                        if (data != null) {
                            try {
                                // Only the first element of discussion_video is parsed; a missing
                                // key, an empty array or a parse error instead yields a pair
                                // holding null and a failed Failure response.
                                videoDetails = apiClient.jsonMapper.parse(DiscussionVideoDetails.class, data.getJSONArray("discussion_video").get(0).toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                result = new Pair<>(null, new ApiResponse("Failure", false));
                            }
                        }
                    }
                    // Without a parse error the pair holds the parsed details, which are null if
                    // the call failed or returned no data, and the original response.
                    if (result == null) {
                        result = new Pair<>(videoDetails, response);
                    }
                    ApiResponse resultResponse = (ApiResponse) result.getSecond();
                    // A pair from the parse-error path carries a failed response, so the activity
                    // is left unchanged.
                    if (resultResponse.success && resultResponse.data != null) {
                        try {
                            // A missing chat key is caught below; in that case chatEnabled may
                            // already be set while chatMetaInfo keeps its old value, and the video
                            // is still posted.
                            discussionActivity.chatEnabled = resultResponse.data.getBoolean("show_group_chat");
                            discussionActivity.chatMetaInfo = ((ApiResponse) result.getSecond()).data.getJSONObject("chat_client_meta_info").toString();
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        discussionActivity.videoLiveData.postValue((DiscussionVideoDetails) result.getFirst());
                    }
                    return;
                }
                return;
            case 10:
                TestSubmitter testSubmitter = (TestSubmitter) this.target;
                Intrinsics.checkNotNullParameter(testSubmitter, "this$0");
                CountDownTimer countDownTimer = testSubmitter.countDownTimer;
                // The old timer is cancelled first, so it stops before its replacement starts.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                testSubmitter.countDownTimer = null;
                // Multiplying by the long 1000L does the product in long arithmetic; for example,
                // 90 seconds gives 90000 ms.
                long millis = testSubmitter.timerSeconds * 1000L;
                SubmitCountdownTimer submitCountdownTimer = new SubmitCountdownTimer(testSubmitter, millis);
                testSubmitter.countDownTimer = submitCountdownTimer;
                submitCountdownTimer.start();
                return;
            case 11:
                WeeklyFocusFragment.WeeklyFocusHolder weeklyFocusHolder = (WeeklyFocusFragment.WeeklyFocusHolder) this.target;
                Intrinsics.checkNotNullParameter(weeklyFocusHolder, "this$0");
                MutableLiveData liveDataHolder = weeklyFocusHolder.liveData;
                ApiClient apiClient2 = weeklyFocusHolder.apiClient;
                apiClient2.getClass();
                ApiRequest weeklyRequest = new ApiRequest(RequestType.POST, new CurrentAffairsCall(apiClient2));
                HashMap<String, Object> weeklyParams = new HashMap<>();
                weeklyRequest.params = weeklyParams;
                // Only the category weekly_focus is sent, and the list is read from resultArray
                // rather than from data.
                weeklyParams.put("category", "weekly_focus");
                ApiResponse weeklyResponse = apiClient2.execute(weeklyRequest);
                Object weeklyFocus = null;
                if (weeklyResponse.success) {
                    JSONArray dataArray = weeklyResponse.resultArray;
                    if (dataArray != null) {
                        try {
                            // The whole array becomes a WeeklyFocusModel array; on a parse error a
                            // failed pair is posted and the method returns, so only one value is
                            // posted.
                            weeklyFocus = apiClient2.jsonMapper.parse(WeeklyFocusModel[].class, dataArray.toString());
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            liveDataHolder.postValue(new Pair<>(null, new ApiResponse("Failure", false)));
                            return;
                        }
                    }
                }
                // A failed call or a null resultArray posts a null model alongside the response,
                // so observers can still read the error.
                liveDataHolder.postValue(new Pair<>(weeklyFocus, weeklyResponse));
                return;
        }
    }
}
