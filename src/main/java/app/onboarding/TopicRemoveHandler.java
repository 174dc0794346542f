package app.onboarding;

import app.dorvedex.IxlaliaViewModel;

public final class TopicRemoveHandler extends ao.o_2 implements zn.l_2 {

    public final IxlaliaViewModel viewModel;

    public TopicRemoveHandler(IxlaliaViewModel ixlaliaViewModel) {
        super(1);
        this.viewModel = ixlaliaViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        invoke(((Number) obj).intValue());
        return nn.r_2.a;
    }

    public final void invoke(int topicId) {
        // Removing an id that is not selected changes nothing. Subjects are left as they are.
        this.viewModel.optionIndexToLabel.remove(Integer.valueOf(topicId));
    }
}
