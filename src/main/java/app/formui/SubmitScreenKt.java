/*
 * Renders a form page driven by the view model's state and forwards user actions back to it as
 * events. Page state is collected from a flow remembered on the view model's scope, starting from
 * PageState(0) until the flow emits. A submitted state shows a success toast and closes the
 * hosting activity, while an error message shows a localized failure toast. The PageScreen
 * receives four callbacks that each wrap their arguments in a UiEvent for handleEvent, plus the
 * current fields sorted by position. When the composition asks to restart this group, the function
 * calls itself again with the same navigator and view model.
 */
package app.formui;

import androidx.compose.ui.res.StringResources_androidKt;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import app.compose.RememberFlowKt;

import java.util.Collection;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.Executors;

import app.forms.EmptyState;
import app.forms.FieldState;
import app.forms.PageScreen;
import app.forms.PageState;
import app.forms.UiEvent;

import kotlin.Pair;
import kotlin.Unit;

import androidx.navigation.NavHostController;

import kotlin.collections.CollectionsKt;

import runner.TaggedRunnable;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import androidx.compose.runtime.SnapshotStateKt;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public final class SubmitScreenKt {
    /**
     * The navigator is only null-checked and handed to the restart lambda; nothing else in this
     * body reads it.
     */
    public static final void showSubmitScreen(final NavHostController navigator, final FormViewModel viewModel,
            Composer specHost, final int i) {
        Intrinsics.checkNotNullParameter(navigator, "navigator");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Modifier.Companion companion = Modifier.Companion;
        Composer composer = specHost.startRestartGroup(-1936676147);
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // A context that is not an Activity leaves this null, so a successful submit still shows
        // the toast but no screen is finished.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // The state starts as PageState(0) and is replaced by each value the remembered flow
        // emits; every read below goes through getValue(), so it sees the latest snapshot.
        final State state = SnapshotStateKt.collectAsState(RememberFlowKt.rememberFlow(viewModel.getViewModelScope(), composer, 8), new PageState(0), null, composer, 0, 2);
        composer.startReplaceableGroup(2006872944);
        // The success check comes first, so a state that is both submitted and carries an error
        // message only produces the success toast and finish.
        if (((PageState) state.getValue()).isFormSubmitted) {
            Toast.makeText(context, ((PageState) state.getValue()).title + " submitted successfully!", Toast.LENGTH_SHORT).show();
            if (activity != null) {
                activity.finish();
            }
        } else if (((PageState) state.getValue()).formSubmitErrorMsg != null) {
            // Only the presence of formSubmitErrorMsg is checked; the message text itself is not
            // shown, only a fixed string resource.
            Toast.makeText(context, StringResources_androidKt.stringResource(com.garritia.selmetro.app.R.string.something_went_wrong, composer, 0), Toast.LENGTH_SHORT).show();
        }
        composer.endReplaceableGroup();
        // The callbacks are passed in this order: item click, dropdown toggle, submit action, and
        // data entry, each posting a matching UiEvent to the view model.
        PageScreen pageScreen = new PageScreen(new Function3<String, String, Map<String, ? extends List<? extends FieldState>>, Unit>() {
            @Override
            public Unit invoke(String id, String selectedItem, Map<String, ? extends List<? extends FieldState>> child) {
                Intrinsics.checkNotNullParameter(id, "id");
                Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
                Intrinsics.checkNotNullParameter(child, "child");
                viewModel.handleEvent(new UiEvent.ItemEvent.OnItemClick(id, selectedItem, child));
                return Unit.INSTANCE;
            }
        }, new Function2<String, Boolean, Unit>() {
            @Override
            public Unit invoke(String id, Boolean bool) {
                // Unboxing here throws a NullPointerException if a null Boolean is passed in.
                boolean booleanValue = bool;
                Intrinsics.checkNotNullParameter(id, "id");
                viewModel.handleEvent(new UiEvent.ItemEvent.OnToggleDropDown(id, booleanValue));
                return Unit.INSTANCE;
            }
        }, new Function3<String, String, Map<String, ? extends Object>, Unit>() {
            @Override
            public Unit invoke(String id, String action, Map<String, ? extends Object> params) {
                Intrinsics.checkNotNullParameter(id, "id");
                Intrinsics.checkNotNullParameter(action, "action");
                Intrinsics.checkNotNullParameter(params, "params");
                viewModel.handleEvent(new UiEvent.SubmitEvent(id, action, params));
                return Unit.INSTANCE;
            }
        }, new Function1<Pair<String, String>, Unit>() {
            @Override
            public Unit invoke(Pair<String, String> data) {
                Intrinsics.checkNotNullParameter(data, "data");
                viewModel.handleEvent(new UiEvent.DataEvent.OnDataEnter(data));
                return Unit.INSTANCE;
            }
        });
        PageState roomState2 = (PageState) state.getValue();
        // Fields come from the view model's live map at composition time, not from the collected
        // PageState.
        Collection<FieldState> fields = viewModel.getFormStatesLive().values();
        // Fields are ordered by ascending position before display, e.g. positions 3, 1, 2 are
        // shown as 1, 2, 3; toList produces the list passed to Content.
        pageScreen.Content(roomState2, CollectionsKt.toList(CollectionsKt.sortedWith(fields, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                return ComparisonsKt.compareValues(((FieldState) first).getPosition(), ((FieldState) second).getPosition());
            }
        })), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                FormViewModel formViewModel = viewModel;
                EmptyState.Default pageEvent = EmptyState.Default.INSTANCE;
                formViewModel.getClass();
                Intrinsics.checkNotNullParameter(pageEvent, "pageEvent");
                if (Intrinsics.areEqual(pageEvent, pageEvent)) {
                    // Each time this callback fires, a new single-thread executor is created and
                    // runs a TaggedRunnable holding the view model, so the work runs off the
                    // composition thread.
                    Executors.newSingleThreadExecutor().execute(new TaggedRunnable(19, formViewModel));
                }
                return Unit.INSTANCE;
            }
        }, composer, 64);
        // A null scope means nothing in this group can trigger a restart, so no restart lambda is
        // registered.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer inner, Integer num) {
                    num.intValue();
                    // The restart reuses the captured navigator and view model with the original
                    // flags plus the lowest bit set.
                    SubmitScreenKt.showSubmitScreen(navigator, viewModel, inner, i | 1);
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
