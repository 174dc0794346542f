/*
 * Adds a picked subject to the view model's getOptionIndexToText() map, keyed by subject id, and
 * flips expandedState. When the map already holds three entries it instead launches a
 * ShowSubjectLimitMessage snackbar on scope.
 */
package app.onboarding;

import app.compose.LaunchBridge;

import android.content.Context;

import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaViewModel;

import androidx.compose.material3.SnackbarHostState;

import androidx.compose.runtime.MutableState;

public final class SubjectSelectHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final Context context;

    public final SnackbarHostState snackbarHostState;

    public final MutableState<Boolean> expandedState;

    public final kotlinx.coroutines.CoroutineScope scope;

    public final IxlaliaViewModel viewModel;

    public SubjectSelectHandler(IxlaliaViewModel ixlaliaViewModel, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState<Boolean> mutableState, SnackbarHostState snackbarHostState, Context context) {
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
        if (this.viewModel.getOptionIndexToText().size() < 3) {
            // Picking a subject already in the map replaces its name without growing the map.
            // Example: with 2 entries a third distinct id raises the size to 3, and the next pick
            // shows the message.
            this.viewModel.getOptionIndexToText().put(subject.getSubjectId(), subject.getSubjectName());
            this.expandedState.setValue(Boolean.valueOf(!this.expandedState.getValue().booleanValue()));
        } else {
            // The map and expandedState are left unchanged when the limit is reached.
            LaunchBridge.launch(this.scope, continuation -> new ShowSubjectLimitMessage(this.snackbarHostState, this.context).show(continuation));
        }
    }
}
