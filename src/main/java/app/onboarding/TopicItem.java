/*
 * Lazy-list item that draws the topic dropdown at full width, titled from R.string.select_topic.
 * Its options come from topicsByMedium, a snapshot map of topic lists keyed by String. The chosen
 * topics are shown from the view model's getOptionIndexToLabel() map. Picks go to a
 * TopicSelectHandler, which checks them against topicLimitState, and removals go to a
 * TopicRemoveHandler; both edit the map the dropdown reads.
 */
package app.onboarding;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import android.content.Context;

import app.ixlalia.ui.SelectionDropdowns;
import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaViewModel;

import com.garritia.selmetro.app.R;


import java.util.List;

import androidx.compose.material3.SnackbarHostState;

import androidx.compose.runtime.MutableState;

public final class TopicItem extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final Context context;

    public final SnackbarHostState snackbarHostState;

    public final MutableState<kotlin.Triple<Integer, Integer, String>> topicLimitState;

    public final kotlinx.coroutines.CoroutineScope scope;

    /**
     * Passed unchanged to TopicDropdown. Because it is a SnapshotStateMap, composition can observe
     * writes to it.
     */
    public final androidx.compose.runtime.snapshots.SnapshotStateMap<String, List<IxlaliaSelectTestDto.Topic>> topicsByMedium;

    public final IxlaliaViewModel viewModel;

    public TopicItem(androidx.compose.runtime.snapshots.SnapshotStateMap<String, List<IxlaliaSelectTestDto.Topic>> map, IxlaliaViewModel ixlaliaViewModel, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState<kotlin.Triple<Integer, Integer, String>> mutableState, SnackbarHostState snackbarHostState, Context context) {
        super(3);
        this.topicsByMedium = map;
        this.viewModel = ixlaliaViewModel;
        this.scope = coroutineScope;
        this.topicLimitState = mutableState;
        this.snackbarHostState = snackbarHostState;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((androidx.compose.foundation.lazy.LazyItemScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(androidx.compose.foundation.lazy.LazyItemScope item, Composer composer, int i) {
        // Same skip rule as the other items: composer.skipToGroupEnd() runs only when the masked bits are 16
        // and composer.getSkipping() is true.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            Modifier modifier = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            String title = StringResources_androidKt.stringResource(R.string.select_topic, composer, 0);
            androidx.compose.runtime.snapshots.SnapshotStateMap<String, List<IxlaliaSelectTestDto.Topic>> map = this.topicsByMedium;
            IxlaliaViewModel ixlaliaViewModel = this.viewModel;
            // Unlike SubjectRemoveHandler, TopicRemoveHandler gets no expandedState and leaves the
            // dropdown's open state alone.
            SelectionDropdowns.TopicDropdown(modifier, title, map, ixlaliaViewModel.getOptionIndexToLabel(), new TopicSelectHandler(ixlaliaViewModel, this.scope, this.topicLimitState, this.snackbarHostState, this.context), new TopicRemoveHandler(this.viewModel), composer, 6, 0);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
