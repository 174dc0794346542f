/*
 * Handles a pick from the question-count dropdown by looking up the picked title in the subjects
 * list and using the first entry whose title is equal. If that entry's id is at least the number
 * of topics already in the view model's getOptionIndexToLabel() map, topicLimitState is replaced
 * with a Triple of id, duration and title. Otherwise a ShowQuestionCountMessage snackbar is
 * launched on scope. TopicSelectHandler reads the first component of the same topicLimitState as
 * its cap on how many topics can be added.
 */
package app.onboarding;

import app.compose.LaunchBridge;

import android.content.Context;

import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaViewModel;

import java.util.Iterator;
import java.util.List;

import androidx.compose.material3.SnackbarHostState;

import androidx.compose.runtime.MutableState;

public final class ExamSelectHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final Context context;

    public final SnackbarHostState snackbarHostState;

    public final MutableState<kotlin.Triple<Integer, Integer, String>> topicLimitState;

    public final kotlinx.coroutines.CoroutineScope scope;

    public final List<IxlaliaSelectTestDto.NumberOfQuestion> subjects;

    public final IxlaliaViewModel viewModel;

    public ExamSelectHandler(Context context, SnackbarHostState snackbarHostState, MutableState mutableState, IxlaliaViewModel ixlaliaViewModel, List list, kotlinx.coroutines.CoroutineScope coroutineScope) {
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
        if (list != null) {
            IxlaliaSelectTestDto.NumberOfQuestion found = null;
            // Linear scan that stops at the first match, so with duplicate titles only the
            // earliest entry is used. Intrinsics.areEqual treats two nulls as equal, so a null
            // selection can match an entry whose title is null.
            Iterator<IxlaliaSelectTestDto.NumberOfQuestion> it = list.iterator();
            while (it.hasNext()) {
                IxlaliaSelectTestDto.NumberOfQuestion next = it.next();
                if (kotlin.jvm.internal.Intrinsics.areEqual(next.getTitle(), selected)) {
                    found = next;
                    break;
                }
            }
            subject = found;
        } else {
            subject = null;
        }
        // A null list or no matching title leaves all state unchanged and shows nothing.
        if (subject != null) {
            IxlaliaViewModel ixlaliaViewModel = this.viewModel;
            kotlinx.coroutines.CoroutineScope coroutineScope = this.scope;
            MutableState<kotlin.Triple<Integer, Integer, String>> mutableState2 = this.topicLimitState;
            SnackbarHostState snackbarHostState = this.snackbarHostState;
            Context context = this.context;
            // The chosen set must allow at least as many topics as are already selected.
            if (subject.getId() >= ixlaliaViewModel.getOptionIndexToLabel().size()) {
                // Example: with 4 topics already selected, an entry with id 5 passes the check and
                // is stored as (5, duration, title), and later topic picks are accepted while
                // fewer than 5 are held.
                mutableState2.setValue(new kotlin.Triple<>(Integer.valueOf(subject.getId()), subject.getDuration(), subject.getTitle()));
            } else {
                // The message's show takes a continuation, so it runs inside a coroutine launched
                // on scope. topicLimitState is not touched on this path.
                LaunchBridge.launch(coroutineScope, continuation -> new ShowQuestionCountMessage(snackbarHostState, context).show(continuation));
            }
        }
    }
}
