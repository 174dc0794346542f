/*
 * Adds a picked topic to the view model's getOptionIndexToLabel() map, keyed by topic id, only
 * while two limits allow it. The first limit is the first component of topicLimitState, which
 * ExamSelectHandler sets; the second is a fixed cap of 15. Each limit has its own snackbar message
 * launched on scope, and the map stays unchanged when either limit is hit.
 */
package app.onboarding;

import app.compose.LaunchBridge;

import android.content.Context;

import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaViewModel;

import androidx.compose.material3.SnackbarHostState;

import androidx.compose.runtime.MutableState;

public final class TopicSelectHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final Context context;

    public final SnackbarHostState snackbarHostState;

    public final MutableState<kotlin.Triple<Integer, Integer, String>> topicLimitState;

    public final kotlinx.coroutines.CoroutineScope scope;

    public final IxlaliaViewModel viewModel;

    public TopicSelectHandler(IxlaliaViewModel ixlaliaViewModel, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState<kotlin.Triple<Integer, Integer, String>> mutableState, SnackbarHostState snackbarHostState, Context context) {
        super(1);
        this.viewModel = ixlaliaViewModel;
        this.scope = coroutineScope;
        this.topicLimitState = mutableState;
        this.snackbarHostState = snackbarHostState;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((IxlaliaSelectTestDto.Topic) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(IxlaliaSelectTestDto.Topic topic) {
        // The topic count is capped by the chosen question set and never exceeds 15.
        if (this.viewModel.getOptionIndexToLabel().size() < ((Number) this.topicLimitState.getValue().getFirst()).intValue()) {
            // Example: with a limit of 20 and 15 topics held, the outer check passes but this one
            // shows ShowTopicLimitMessage. With a limit of 10 and 10 held, the outer check fails
            // and ShowTopicLimitCountMessage is shown instead.
            if (this.viewModel.getOptionIndexToLabel().size() >= 15) {
                LaunchBridge.launch(this.scope, continuation -> new ShowTopicLimitMessage(this.snackbarHostState, this.context).show(continuation));
            } else {
                // Putting an id that is already in the map only replaces its name, so the size
                // stays the same.
                this.viewModel.getOptionIndexToLabel().put(topic.getTopicId(), topic.getTopicName());
            }
        } else {
            // This message is also given topicLimitState along with the snackbar host and context.
            LaunchBridge.launch(this.scope, continuation -> new ShowTopicLimitCountMessage(this.snackbarHostState, this.context, this.topicLimitState).show(continuation));
        }
    }
}
