package app.onboarding;

import android.content.Context;

import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaViewModel;

import n0.v4_2;

import s0.l1_2;

/**
 * Callback for a topic pick. The limit it checks is read from topicLimitState, which
 * ExamSelectHandler sets when a question set is chosen.
 */
public final class TopicSelectHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final Context context;

    public final v4_2 snackbarHostState;

    public final l1_2<nn.o_2<Integer, Integer, String>> topicLimitState;

    public final qq.d0_2 scope;

    public final IxlaliaViewModel viewModel;

    public TopicSelectHandler(IxlaliaViewModel ixlaliaViewModel, qq.d0_2 coroutineScope, l1_2<nn.o_2<Integer, Integer, String>> mutableState, v4_2 snackbarHostState, Context context) {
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
        if (this.viewModel.optionIndexToLabel.size() < ((Number) this.topicLimitState.getValue().a).intValue()) {
            // This check runs only after the set's limit passes. Example: a set allowing 20 still
            // stops at 15 with this message, while a set allowing 10 stops at 10 with the count
            // message.
            if (this.viewModel.optionIndexToLabel.size() >= 15) {
                b0.j.F0(this.scope, null, null, new ShowTopicLimitMessage(this.snackbarHostState, this.context, null), 3);
            } else {
                // Keyed by topic id, so re-picking a selected topic replaces its name without
                // raising the count.
                this.viewModel.optionIndexToLabel.put(topic.getTopicId(), topic.getTopicName());
            }
        } else {
            b0.j.F0(this.scope, null, null, new ShowTopicLimitCountMessage(this.snackbarHostState, this.context, this.topicLimitState, null), 3);
        }
    }
}
