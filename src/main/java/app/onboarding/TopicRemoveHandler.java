/*
 * Removes one selected topic by id from the view model's getOptionIndexToLabel() map. An id that
 * is not in the map leaves the map unchanged.
 */
package app.onboarding;

import app.dorvedex.IxlaliaViewModel;

public final class TopicRemoveHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final IxlaliaViewModel viewModel;

    public TopicRemoveHandler(IxlaliaViewModel ixlaliaViewModel) {
        super(1);
        this.viewModel = ixlaliaViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        invoke(((Number) obj).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(int topicId) {
        this.viewModel.getOptionIndexToLabel().remove(Integer.valueOf(topicId));
    }
}
