package app.onboarding;

import app.ixlalia.ui.DropdownFieldKt;
import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaCreateTestState;
import app.dorvedex.IxlaliaViewModel;

import com.garritia.selmetro.app.R;

import java.util.List;

import s0.y2_2;

public final class MediumItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final IxlaliaViewModel viewModel;

    public final y2_2<IxlaliaCreateTestState> subjectsState;

    public MediumItem(IxlaliaViewModel ixlaliaViewModel, y2_2<IxlaliaCreateTestState> state) {
        super(3);
        this.viewModel = ixlaliaViewModel;
        this.subjectsState = state;
    }

    @Override
    public Object Z(Object obj, Object obj2, Object obj3) {
        invoke((f0.d_2) obj, (s0.g_2) obj2, ((Number) obj3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(f0.d_2 item, s0.g_2 composer, int i) {
        List medium;
        if ((i & 81) != 16 || !composer.j()) {
            String title = a1.k_2.K(R.string.select_medium, composer);
            IxlaliaSelectTestDto testData = SelectTestScreenKt.getScreenState(this.subjectsState).data;
            // Missing data and a null medium list both fall back to on.z_2.a, so the dropdown
            // never receives null.
            if (testData == null || (medium = testData.getMedium()) == null) {
                medium = on.z_2.a;
            }
            // The current value is read from selectedLanguage, the same state MediumSelectHandler
            // writes.
            DropdownFieldKt.DropdownField(null, title, medium, (String) this.viewModel.selectedLanguage.getValue(), new MediumSelectHandler(this.viewModel), composer, 512, 1);
        } else {
            composer.D();
        }
    }
}
