/*
 * Removes a subject by id from the view model's getOptionIndexToText() map, flips expandedState
 * and empties the topic selection in getOptionIndexToLabel().
 */
package app.onboarding;

import app.dorvedex.IxlaliaViewModel;

import androidx.compose.runtime.MutableState;

public final class SubjectRemoveHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final MutableState<Boolean> expandedState;

    public final IxlaliaViewModel viewModel;

    public SubjectRemoveHandler(IxlaliaViewModel ixlaliaViewModel, MutableState<Boolean> mutableState) {
        super(1);
        this.viewModel = ixlaliaViewModel;
        this.expandedState = mutableState;
    }

    @Override
    public Object invoke(Object obj) {
        invoke(((Number) obj).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(int subjectId) {
        // Removing an id that is not in the map leaves the map as it is, but the toggle and the
        // clear below still run.
        this.viewModel.getOptionIndexToText().remove(Integer.valueOf(subjectId));
        this.expandedState.setValue(Boolean.valueOf(!this.expandedState.getValue().booleanValue()));
        // Removing a subject drops every selected topic.
        this.viewModel.getOptionIndexToLabel().clear();
    }
}
