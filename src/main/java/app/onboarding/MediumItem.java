/*
 * Lazy-list item that draws the medium dropdown, titled from R.string.select_medium. Its options
 * are the medium list of the current test state, and its shown value is the view model's
 * getSelectedLanguage() state. A pick goes to a new MediumSelectHandler, which writes the value
 * back into that same state, so the dropdown shows the new choice when it next recomposes.
 */
package app.onboarding;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import app.ixlalia.ui.DropdownFieldKt;
import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaCreateTestState;
import app.dorvedex.IxlaliaViewModel;

import com.garritia.selmetro.app.R;

import java.util.List;

import androidx.compose.runtime.State;

public final class MediumItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final IxlaliaViewModel viewModel;

    public final State<IxlaliaCreateTestState> subjectsState;

    public MediumItem(IxlaliaViewModel ixlaliaViewModel, State<IxlaliaCreateTestState> state) {
        super(3);
        this.viewModel = ixlaliaViewModel;
        this.subjectsState = state;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((androidx.compose.foundation.lazy.LazyItemScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(androidx.compose.foundation.lazy.LazyItemScope item, Composer composer, int i) {
        List medium;
        // The state is read again on every composition that is not skipped, so a newly loaded test
        // replaces the options.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            String title = StringResources_androidKt.stringResource(R.string.select_medium, composer, 0);
            IxlaliaSelectTestDto testData = CreateYourPersonalizedTestKt.getTestState(this.subjectsState).ixlaliaCreateTest;
            // Missing data and a null medium list both fall back to kotlin.collections.CollectionsKt.emptyList(), so the dropdown
            // never receives null.
            if (testData == null || (medium = testData.getMedium()) == null) {
                medium = kotlin.collections.CollectionsKt.emptyList();
            }
            // A new MediumSelectHandler is built on every composition. It holds only the view
            // model.
            DropdownFieldKt.DropdownField(null, title, medium, (String) this.viewModel.getSelectedLanguage().getValue(), new MediumSelectHandler(this.viewModel), composer, 512, 1);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
