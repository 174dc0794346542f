/*
 * Runs one of several tasks, chosen by an integer kind, against a target object with one argument,
 * so each task can be handed around as a plain Runnable. Kind 9 reports an initialization failure
 * to playback listeners, kind 14 shows the sectional analysis card and its one-time walkthrough,
 * and every other kind fetches section analysis and posts it to a view model's live data. Any
 * throwable from a branch leaves run() unchanged, even a checked one.
 */
package app.player4;

import com.ralronia.aegis.player.PlaybackEvents;

import android.util.Pair;

import androidx.cardview.widget.CardView;

import app.analysis.TorlaTiaData;
import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.ApiResponse;
import app.api.SectionAnalysisCall;
import app.auth.TargetSequenceLauncher;
import androidx.lifecycle.MutableLiveData;
import app.model.AnchorInfo;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.prelims.ui.TargetListener;
import app.storage.LoginPreferences;
import app.viewmodel2.AnalysisViewModel;
import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;
import player.model.TextRange;
import playback.PlaybackController;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one of several small tasks, chosen by {@code type}, on a target with an argument.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(): 9 and 14 have their own branches, and any other value falls to
     * the section analysis fetch.
     */
    public final int type;
    /**
     * Cast to a different class in each branch, so a target or argument that does not match the
     * kind fails with ClassCastException.
     */
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        try {
            switch (type) {
                // kinds 0-4, 6-8: library code (media3 internals, Facebook SDK app events) merged here by the minifier, never constructed by the app
                case 9: {
                    PlaybackController controller = (PlaybackController) target;
                    TextRange textRange = (TextRange) argument;
                    // With no session there is no source to report, so no listener is notified.
                    if (controller.session != null) {
                        for (PlaybackEvents.Listener listener : controller.listeners) {
                            listener.onInitializationFailure(controller.session.source, textRange);
                        }
                    }
                    return;
                }
                // kinds 10-13: the player SDK's own code (PlaybackTracker, integrity callback, VdoPlayerFragment, not in this tree) merged here by the minifier, never constructed by the app
                case 14: {
                    PreliminaryTestActivity activity = (PreliminaryTestActivity) target;
                    Boolean visible = (Boolean) argument;
                    // Unboxing means a null argument throws NullPointerException; false leaves the
                    // card's visibility and the preference untouched.
                    if (visible) {
                        // 0 is View.VISIBLE.
                        activity.sectionalCardView.setVisibility(0);
                        LoginPreferences preferences = LoginPreferences.getInstance(activity);
                        PrefType prefType = PrefType.BOOLEAN;
                        PrefKey prefKey = PrefKey.WALKTHROUGH_SHOWN_SECTIONAL_ICON;
                        // The sectional analysis walkthrough is shown only once.
                        if (!(Boolean) preferences.getValue(prefType, prefKey)) {
                            TargetSequenceLauncher targetSequenceLauncher = new TargetSequenceLauncher(activity);
                            ArrayList<AnchorInfo> anchorInfos = new ArrayList<>();
                            String[] titles = {"Sectional Analysis"};
                            String[] descriptions = {"Get analysis for all the Tests section by section"};
                            CardView sectionalCardView = activity.sectionalCardView;
                            String title = titles[0];
                            String description = descriptions[0];
                            // The one-element title and description arrays yield exactly one
                            // anchor, pointing at the card that was just made visible.
                            AnchorInfo anchorInfo = new AnchorInfo(sectionalCardView, title, description);
                            anchorInfo.isView = true;
                            anchorInfos.add(anchorInfo);
                            targetSequenceLauncher.showTargets(anchorInfos, new TargetListener());
                            targetSequenceLauncher.startSequence();
                            LoginPreferences instance = LoginPreferences.getInstance(activity);
                            Boolean shown = Boolean.TRUE;
                            // The flag is stored after the sequence starts, so later runs of this
                            // kind skip the walkthrough but still show the card.
                            instance.putValue(prefType, prefKey, shown);
                        }
                    }
                    return;
                }
                default: {
                    AnalysisViewModel viewModel = (AnalysisViewModel) target;
                    String packageId = (String) argument;
                    // The value is posted from this thread with postValue, which hands it to the
                    // main thread.
                    MutableLiveData<kotlin.Pair<TorlaTiaData, ApiResponse>> resultLiveData = viewModel.resultLiveData;
                    ApiClient apiClient = viewModel.apiService;
                    ApiRequest.RequestType requestType = ApiRequest.RequestType.POST;
                    SectionAnalysisCall apiCall = new SectionAnalysisCall(apiClient);
                    ApiRequest apiRequest = new ApiRequest(requestType, apiCall);
                    HashMap<String, Object> requestParams = new HashMap<>();
                    apiRequest.params = requestParams;
                    requestParams.put("pid", packageId);
                    // The call returns its response directly, so everything below runs on the
                    // thread that runs this task.
                    ApiResponse apiResponse = apiClient.execute(apiRequest);
                    // Stays null unless the call succeeded and returned a result array.
                    TorlaTiaData data = null;
                    if (apiResponse.success) {
                        JSONObject responseJson = apiResponse.responseJson;
                        JSONObject resultJson;
                        Object messages;
                        // Messages come from the "response" object and are null when the body or
                        // that object is missing.
                        if (responseJson != null && (resultJson = responseJson.optJSONObject("response")) != null) {
                            messages = apiClient.jsonMapper.fromJson(TorlaTiaData.Messages.class, resultJson.toString());
                        } else {
                            messages = null;
                        }
                        JSONArray resultArray = apiResponse.resultArray;
                        // Sections decide whether data is built; missing messages still give data
                        // with null messages.
                        if (resultArray != null) {
                            Object sectionData = apiClient.jsonMapper.fromJson(TorlaTiaData.Section[].class, resultArray.toString());
                            TorlaTiaData.Section[] sections = (TorlaTiaData.Section[]) sectionData;
                            TorlaTiaData.Messages messageDetails = (TorlaTiaData.Messages) messages;
                            data = new TorlaTiaData(sections, messageDetails);
                        }
                    }
                    // A pair is posted on every path that reaches here, failure included, so
                    // observers can read the response even when data is null.
                    resultLiveData.postValue(new kotlin.Pair<>(data, apiResponse));
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its return type only lets it stand in a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, including checked ones such as JSONException, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original throwable
        // propagates as is.
        throw (T) thrown;
    }
}
