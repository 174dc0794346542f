/*
 * Writes the medium picked in the dropdown into the view model's getSelectedLanguage() state,
 * which MediumItem reads as the dropdown's current value.
 */
package app.onboarding;

import app.dorvedex.IxlaliaViewModel;

public final class MediumSelectHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final IxlaliaViewModel viewModel;

    public MediumSelectHandler(IxlaliaViewModel ixlaliaViewModel) {
        super(1);
        this.viewModel = ixlaliaViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((String) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(String it) {
        this.viewModel.getSelectedLanguage().setValue(it);
    }
}
