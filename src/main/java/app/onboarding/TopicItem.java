package app.onboarding;

import android.content.Context;

import app.components.MultiSelectDropdownKt;
import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaViewModel;

import com.garritia.selmetro.app.R;

import e0.j1_2;

import java.util.List;

import n0.v4_2;

import s0.l1_2;

/**
 * Item content that draws the topic dropdown from topicsByMedium and sends picks and removals to
 * optionIndexToLabel.
 */
public final class TopicItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final Context context;

    public final v4_2 snackbarHostState;

    public final l1_2<nn.o_2<Integer, Integer, String>> topicLimitState;

    public final qq.d0_2 scope;

    public final b1.w<String, List<IxlaliaSelectTestDto.Topic>> topicsByMedium;

    public final IxlaliaViewModel viewModel;

    public TopicItem(b1.w<String, List<IxlaliaSelectTestDto.Topic>> map, IxlaliaViewModel ixlaliaViewModel, qq.d0_2 coroutineScope, l1_2<nn.o_2<Integer, Integer, String>> mutableState, v4_2 snackbarHostState, Context context) {
        super(3);
        this.topicsByMedium = map;
        this.viewModel = ixlaliaViewModel;
        this.scope = coroutineScope;
        this.topicLimitState = mutableState;
        this.snackbarHostState = snackbarHostState;
        this.context = context;
    }

    @Override
    public Object Z(Object obj, Object obj2, Object obj3) {
        invoke((f0.d_2) obj, (s0.g_2) obj2, ((Number) obj3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(f0.d_2 item, s0.g_2 composer, int i) {
        // Same skip rule as the other items: composer.D() runs only when the masked bits are 16
        // and composer.j() is true.
        if ((i & 81) != 16 || !composer.j()) {
            d1.i_2 modifier = j1_2.e(d1.i_2.a_2.a);
            String title = a1.k_2.K(R.string.select_topic, composer);
            b1.w<String, List<IxlaliaSelectTestDto.Topic>> map = this.topicsByMedium;
            IxlaliaViewModel ixlaliaViewModel = this.viewModel;
            // Selection state stays in the view model's optionIndexToLabel, and the handlers are
            // rebuilt on every pass. TopicSelectHandler reads topicLimitState at the moment of the
            // click, not when it is built.
            MultiSelectDropdownKt.TopicDropdown(modifier, title, map, ixlaliaViewModel.optionIndexToLabel, new TopicSelectHandler(ixlaliaViewModel, this.scope, this.topicLimitState, this.snackbarHostState, this.context), new TopicRemoveHandler(this.viewModel), composer, 6, 0);
        } else {
            composer.D();
        }
    }
}
