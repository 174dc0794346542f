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
    public final int kind;
    public final Object target;

    /**
     * The kind picks the branch in run(); the target must be of the type that branch casts to, or
     * run() throws ClassCastException.
     */
    public TaskDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 11 are matched explicitly; any other value falls to the default branch.
        switch (this.kind) {
            case 0:
                ((Refreshable) this.target).update(false);
                return;
            case 1:
                ((o5.a_2) this.target).f(null);
                return;
            case 2:
                s5.g_2 countdown = (s5.g_2) this.target;
                // The decrement and the zero check run under the lock on countdown.a. Nesting the
                // same monitor is reentrant in Java, so the inner lock never blocks.
                synchronized (countdown.a) {
                    if (!countdown.l) {
                        // No tick counts once l is set. When k reaches exactly zero, a() runs
                        // once; a later tick takes k below zero and only stores an
                        // IllegalStateException in m. For example, k=1 leads to a(), and the next
                        // tick gives k=-1 and the stored exception.
                        long remaining = countdown.k - 1;
                        countdown.k = remaining;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (countdown.a) {
                                    countdown.m = illegalStateException;
                                }
                            } else {
                                countdown.a();
                            }
                        }
                    }
                }
                return;
            case 3:
                v5.b_2 owner = ((v5.b_2.c_2) this.target).this$0;
                // Mask 3 means this acts only when bit 0 or bit 1 of f is set and g is non-null.
                if (owner.g != null && (owner.f & 3) != 0) {
                    owner.a();
                    return;
                }
                return;
            case 4:
                ((m7.j.f_2) this.target).b();
                return;
            case 5:
                ea.c_2 sessionTracker = (ea.c_2) this.target;
                ea.c_2.a_2 companion = ea.c_2.f;
                // Nothing runs when ua.a_2.b reports this class. Anything thrown by b() is passed
                // to ua.a_2.a instead of leaving run().
                if (!ua.a_2.b(ea.c_2.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(sessionTracker, "this$0");
                        sessionTracker.b();
                        return;
                    } catch (Throwable th) {
                        ua.a_2.a(ea.c_2.class, th);
                        return;
                    }
                } else {
                    return;
                }
            case 6:
                pa.o_2.a_2 configEntry = (pa.o_2.a_2) this.target;
                pa.o_2 configStore = pa.o_2.a;
                configEntry.a();
                return;
            case 7:
                za.g_2 bottomSheetFragment = (za.g_2) this.target;
                int constant = za.g_2.m;
                Intrinsics.checkNotNullParameter(bottomSheetFragment, "this$0");
                bottomSheetFragment.R();
                return;
            case 8:
                com.ralronia.aegis.player.c_2 player = (com.ralronia.aegis.player.c_2) this.target;
                // While m is set, no listener is notified.
                if (player.m) {
                    char[] chars = of.b_2.a;
                    return;
                }
                for (com.ralronia.aegis.player.a_2.a_3 listener : player.f) {
                    listener.i(player, player.g);
                }
                return;
            case 9:
                DiscussionActivity discussionActivity = (DiscussionActivity) this.target;
                ChannelType channelType = null;
                String stringExtra = discussionActivity.getIntent().getStringExtra("type");
                String stringExtra2 = discussionActivity.getIntent().getStringExtra("videoId");
                // Both the "type" and "videoId" extras must be present; otherwise no request is
                // made.
                if (!(stringExtra == null || stringExtra2 == null)) {
                    if (stringExtra.equalsIgnoreCase("mains")) {
                        channelType = ChannelType.MAINS_DISCUSSION;
                    } else if (stringExtra.equalsIgnoreCase("prelims")) {
                        channelType = ChannelType.PRELIMS_DISCUSSION;
                    }
                    ApiClient apiClient = discussionActivity.dataSource;
                    apiClient.getClass();
                    Intrinsics.checkNotNullParameter(channelType, "type");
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
                                // Only the first entry of "discussion_video" is parsed. An empty
                                // array throws, and that is handled as a parse failure.
                                videoDetails = apiClient.jsonMapper.parse(DiscussionVideoDetails.class, data.getJSONArray("discussion_video").get(0).toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                result = new Pair<>(null, new ApiResponse("Failure", false));
                            }
                        }
                    }
                    // Result is still null if parsing succeeded, the call failed, or data was
                    // absent. It then pairs the parsed details, possibly null, with the original
                    // response.
                    if (result == null) {
                        result = new Pair<>(videoDetails, response);
                    }
                    // After a parse failure, this is the synthesized "Failure" response rather
                    // than the server's.
                    ApiResponse resultResponse = (ApiResponse) result.getSecond();
                    if (resultResponse.success) {
                        try {
                            // A missing chat key is only logged, and the details are still posted.
                            // If "show_group_chat" is missing, chatMetaInfo is left unchanged.
                            discussionActivity.chatEnabled = resultResponse.data.getBoolean("show_group_chat");
                            discussionActivity.chatMetaInfo = ((ApiResponse) result.getSecond()).data.getJSONObject("chat_client_meta_info").toString();
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        // postValue may be called from any thread; observers receive the value on
                        // the main thread.
                        discussionActivity.videoLiveData.postValue((DiscussionVideoDetails) result.getFirst());
                    }
                    return;
                }
                return;
            case 10:
                TestSubmitter testSubmitter = (TestSubmitter) this.target;
                Intrinsics.checkNotNullParameter(testSubmitter, "this$0");
                // The old timer is cancelled before it is replaced, so only one countdown is ever
                // left running from here.
                CountDownTimer countDownTimer = testSubmitter.countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                testSubmitter.countDownTimer = null;
                // The 1000L factor forces long arithmetic. For example, 5400 seconds gives
                // 5,400,000 ms.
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
                weeklyParams.put("category", "weekly_focus");
                ApiResponse weeklyResponse = apiClient2.execute(weeklyRequest);
                Object weeklyFocus = null;
                // A failed response or a null dataArray still posts once, with a null model and
                // the original response.
                if (weeklyResponse.success) {
                    JSONArray dataArray = weeklyResponse.resultArray;
                    if (dataArray != null) {
                        try {
                            weeklyFocus = apiClient2.jsonMapper.parse(WeeklyFocusModel[].class, dataArray.toString());
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            // A parse failure posts its own failure pair and returns, so exactly
                            // one value is posted per run.
                            liveDataHolder.postValue(new Pair<>(null, new ApiResponse("Failure", false)));
                            return;
                        }
                    }
                }
                liveDataHolder.postValue(new Pair<>(weeklyFocus, weeklyResponse));
                return;
            default:
                io.flutter.plugin.platform.b_2 platformView = (io.flutter.plugin.platform.b_2) this.target;
                Class[] classes = io.flutter.plugin.platform.b_2.w;
                platformView.c(false);
                return;
        }
    }
}
