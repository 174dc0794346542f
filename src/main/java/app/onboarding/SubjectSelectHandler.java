package app.onboarding;

import android.content.Context;

import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaViewModel;

import n0.v4_2;

import s0.l1_2;

/**
 * Callback for a subject pick. It adds the subject to optionIndexToText, or shows the limit
 * message when three are already selected.
 */
public final class SubjectSelectHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final Context context;

    public final v4_2 snackbarHostState;

    public final l1_2<Boolean> expandedState;

    public final qq.d0_2 scope;

    public final IxlaliaViewModel viewModel;

    public SubjectSelectHandler(IxlaliaViewModel ixlaliaViewModel, qq.d0_2 coroutineScope, l1_2<Boolean> mutableState, v4_2 snackbarHostState, Context context) {
        super(1);
        this.viewModel = ixlaliaViewModel;
        this.scope = coroutineScope;
        this.expandedState = mutableState;
        this.snackbarHostState = snackbarHostState;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((IxlaliaSelectTestDto.Subject) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(IxlaliaSelectTestDto.Subject subject) {
        // At most three subjects can be selected at once.
        if (this.viewModel.optionIndexToText.size() < 3) {
            // The map is keyed by subject id. Picking a subject that is already selected, while
            // under the cap, replaces its name without raising the count.
            this.viewModel.optionIndexToText.put(subject.getSubjectId(), subject.getSubjectName());
            this.expandedState.setValue(Boolean.valueOf(!this.expandedState.getValue().booleanValue()));
        } else {
            // At three entries, even a subject that is already selected is refused with the limit
            // message.
            b0.j.F0(this.scope, null, null, new ShowSubjectLimitMessage(this.snackbarHostState, this.context, null), 3);
        }
    }
}
