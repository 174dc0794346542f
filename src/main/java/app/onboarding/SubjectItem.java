package app.onboarding;

import android.content.Context;

import app.components.MultiSelectDropdownKt;
import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaCreateTestState;
import app.dorvedex.IxlaliaViewModel;

import com.garritia.selmetro.app.R;

import e0.j1_2;

import java.util.List;

import n0.v4_2;

import s0.l1_2;
import s0.y2_2;

/**
 * Item content that draws the subject multi-select dropdown and wires its select and remove
 * callbacks to the view model.
 */
public final class SubjectItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final Context context;

    public final v4_2 snackbarHostState;

    public final l1_2<Boolean> expandedState;

    public final qq.d0_2 scope;

    public final y2_2<IxlaliaCreateTestState> subjectsState;

    public final IxlaliaViewModel viewModel;

    public SubjectItem(IxlaliaViewModel ixlaliaViewModel, y2_2<IxlaliaCreateTestState> state, qq.d0_2 coroutineScope, l1_2<Boolean> mutableState, v4_2 snackbarHostState, Context context) {
        super(3);
        this.viewModel = ixlaliaViewModel;
        this.subjectsState = state;
        this.scope = coroutineScope;
        this.expandedState = mutableState;
        this.snackbarHostState = snackbarHostState;
        this.context = context;
    }

    @Override
    public Object Z(Object obj, Object obj2, Object obj3) {
        invoke((f0.d_2) obj, (s0.g_2) obj2, ((Number) obj3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(f0.d_2 item, s0.g_2 composer, int i) {
        // The body is skipped through composer.D() only when the masked bits equal 16 and
        // composer.j() is true. Otherwise the dropdown is drawn.
        if ((i & 81) != 16 || !composer.j()) {
            d1.i_2 modifier = j1_2.e(d1.i_2.a_2.a);
            String title = a1.k_2.K(R.string.select_subject, composer);
            IxlaliaSelectTestDto testData = SelectTestScreenKt.getScreenState(this.subjectsState).data;
            // When no data is loaded, the dropdown receives a null subject list.
            List<IxlaliaSelectTestDto.Subject> subjects = testData != null ? testData.getSubjects() : null;
            IxlaliaViewModel ixlaliaViewModel = this.viewModel;
            // Handlers are built anew on every pass and hold nothing of their own. The selection
            // lives in optionIndexToText on the view model.
            MultiSelectDropdownKt.SubjectDropdown(modifier, title, subjects, ixlaliaViewModel.optionIndexToText, new SubjectSelectHandler(ixlaliaViewModel, this.scope, this.expandedState, this.snackbarHostState, this.context), new SubjectRemoveHandler(this.viewModel, this.expandedState), composer, 518, 0);
        } else {
            composer.D();
        }
    }
}
