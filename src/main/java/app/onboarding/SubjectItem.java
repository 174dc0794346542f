/*
 * Lazy-list item that draws the subject dropdown at full width, titled from
 * R.string.select_subject. Its options are the subjects of the current test state, or null when no
 * test data is loaded. The chosen entries are shown from the view model's getOptionIndexToText()
 * map. Picks go to a SubjectSelectHandler and removals to a SubjectRemoveHandler; both flip the
 * shared expandedState and edit the map the dropdown reads.
 */
package app.onboarding;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import android.content.Context;

import app.ixlalia.ui.SelectionDropdowns;
import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaCreateTestState;
import app.dorvedex.IxlaliaViewModel;

import com.garritia.selmetro.app.R;


import java.util.List;

import androidx.compose.material3.SnackbarHostState;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class SubjectItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final Context context;

    public final SnackbarHostState snackbarHostState;

    public final MutableState<Boolean> expandedState;

    public final kotlinx.coroutines.CoroutineScope scope;

    public final State<IxlaliaCreateTestState> subjectsState;

    public final IxlaliaViewModel viewModel;

    public SubjectItem(IxlaliaViewModel ixlaliaViewModel, State<IxlaliaCreateTestState> state, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState<Boolean> mutableState, SnackbarHostState snackbarHostState, Context context) {
        super(3);
        this.viewModel = ixlaliaViewModel;
        this.subjectsState = state;
        this.scope = coroutineScope;
        this.expandedState = mutableState;
        this.snackbarHostState = snackbarHostState;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((androidx.compose.foundation.lazy.LazyItemScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(androidx.compose.foundation.lazy.LazyItemScope item, Composer composer, int i) {
        // The body is skipped through composer.skipToGroupEnd() only when the masked bits equal 16 and
        // composer.getSkipping() is true. Otherwise the dropdown is drawn.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            Modifier modifier = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            String title = StringResources_androidKt.stringResource(R.string.select_subject, composer, 0);
            IxlaliaSelectTestDto testData = CreateYourPersonalizedTestKt.getTestState(this.subjectsState).ixlaliaCreateTest;
            // Unlike the medium list, a missing list is not replaced with an empty one here, so
            // null reaches SubjectDropdown as it is.
            List<IxlaliaSelectTestDto.Subject> subjects = testData != null ? testData.getSubjects() : null;
            IxlaliaViewModel ixlaliaViewModel = this.viewModel;
            // Both handlers are rebuilt on each composition from the same captured view model,
            // scope, expandedState, snackbar host and context.
            SelectionDropdowns.SubjectDropdown(modifier, title, subjects, ixlaliaViewModel.getOptionIndexToText(), new SubjectSelectHandler(ixlaliaViewModel, this.scope, this.expandedState, this.snackbarHostState, this.context), new SubjectRemoveHandler(this.viewModel, this.expandedState), composer, 518, 0);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
