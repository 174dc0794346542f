package app.onboarding;

import android.content.Context;

import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaViewModel;

import java.util.Iterator;
import java.util.List;

import n0.v4_2;

import s0.l1_2;

/**
 * Callback for the question-count dropdown. It finds the entry whose title equals the picked
 * string and, if the entry is allowed, stores its id, duration and title in topicLimitState.
 */
public final class ExamSelectHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final Context context;

    public final v4_2 snackbarHostState;

    public final l1_2<nn.o_2<Integer, Integer, String>> topicLimitState;

    public final qq.d0_2 scope;

    public final List<IxlaliaSelectTestDto.NumberOfQuestion> subjects;

    public final IxlaliaViewModel viewModel;

    public ExamSelectHandler(Context context, v4_2 snackbarHostState, l1_2 mutableState, IxlaliaViewModel ixlaliaViewModel, List list, qq.d0_2 coroutineScope) {
        super(1);
        this.subjects = list;
        this.viewModel = ixlaliaViewModel;
        this.scope = coroutineScope;
        this.topicLimitState = mutableState;
        this.snackbarHostState = snackbarHostState;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((String) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(String selected) {
        IxlaliaSelectTestDto.NumberOfQuestion subject;
        List<IxlaliaSelectTestDto.NumberOfQuestion> list = this.subjects;
        // A null list, or a title with no match, leaves topicLimitState unchanged and shows no
        // message.
        if (list != null) {
            IxlaliaSelectTestDto.NumberOfQuestion found = null;
            Iterator<IxlaliaSelectTestDto.NumberOfQuestion> it = list.iterator();
            while (it.hasNext()) {
                IxlaliaSelectTestDto.NumberOfQuestion next = it.next();
                // Only the first entry with a matching title is used. Later entries with the same
                // title are never reached.
                if (kotlin.jvm.internal.Intrinsics.areEqual(next.getTitle(), selected)) {
                    found = next;
                    break;
                }
            }
            subject = found;
        } else {
            subject = null;
        }
        if (subject != null) {
            IxlaliaViewModel ixlaliaViewModel = this.viewModel;
            qq.d0_2 coroutineScope = this.scope;
            l1_2<nn.o_2<Integer, Integer, String>> mutableState2 = this.topicLimitState;
            v4_2 snackbarHostState = this.snackbarHostState;
            Context context = this.context;
            // The chosen set must allow at least as many topics as are already selected.
            if (subject.getId() >= ixlaliaViewModel.optionIndexToLabel.size()) {
                // Example: with 4 topics selected, entries whose getId() is 4 or more are stored.
                // An id of 3 is refused, and the message is shown instead.
                mutableState2.setValue(new nn.o_2<>(Integer.valueOf(subject.getId()), subject.getDuration(), subject.getTitle()));
            } else {
                // On refusal, topicLimitState keeps its previous value.
                b0.j.F0(coroutineScope, null, null, new ShowQuestionCountMessage(snackbarHostState, context, null), 3);
            }
        }
    }
}
