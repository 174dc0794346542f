/*
 * Composable screen for building a personalised test, written as a restartable Compose function
 * whose state lives in the composer's remembered slots. On first composition it remembers a
 * coroutine scope, a snackbar state, a sheet state and three false flags. It then launches two
 * one-off effects: one asks the view model for options and terms, the other resets and prefills
 * the selections. From the view model's test-state flow it derives, each keyed on its own inputs,
 * grouped topics, the question-count list, the question configuration and a default name. All of
 * these feed a modal sheet laid over a scaffold.
 */
package app.onboarding;

import kotlin.ResultKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import formats.DateConstants;
import test.create.CreateTestModel;
import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaCreateTestState;
import app.dorvedex.IxlaliaViewModel;
import app.util.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

import androidx.compose.material3.SheetState;
import androidx.compose.material3.SnackbarHostState;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.LocalSoftwareKeyboardController;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import app.compose.ScaffoldBridge;

public final class CreateYourPersonalizedTestKt {

    /**
     * Screen for building a personalised test: a modal bottom sheet holding the terms, laid over a
     * scaffold with a top bar, a snackbar host and the form. navController and ixlaliaViewModel
     * must not be null. createTestModel may be null, and then the form starts from defaults.
     */
    public static final void CreateYourPersonalizedTest(Modifier modifier, final androidx.navigation.NavHostController navController, final IxlaliaViewModel ixlaliaViewModel, final CreateTestModel createTestModel, Composer composer, final int changed, final int defaults) {
        // Both checks throw before any composition work if the caller passes null.
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(ixlaliaViewModel, "ixlaliaViewModel");
        // Opens the restart group that endRestartGroup closes; every group started in between must
        // be ended first, in nested order.
        Composer composerImpl = composer.startRestartGroup(390755058);
        // Bit 0 of defaults marks the modifier as omitted: defaults 1 uses Modifier.Companion,
        // defaults 0 uses the argument.
        final Modifier modifier1 = (defaults & 1) != 0 ? Modifier.Companion : modifier;
        final Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        composerImpl.startReplaceableGroup(773894976);
        composerImpl.startReplaceableGroup(-492369756);
        // rememberedValue returns the composer's empty sentinel only when this slot has never been
        // filled, which is how each remembered value below is created just once.
        Object scopeHolder = composerImpl.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        if (scopeHolder == empty) {
            CoroutineScope compositionScope = androidx.compose.runtime.EffectsKt.createCompositionCoroutineScope(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, composerImpl);
            // The wrapper, not the bare scope, is stored, so the same scope is reused on
            // recomposition and Compose can cancel it when this call leaves the composition.
            androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller scopeCanceller = new androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(compositionScope);
            composerImpl.updateRememberedValue(scopeCanceller);
            scopeHolder = scopeCanceller;
        }
        composerImpl.endReplaceableGroup();
        final CoroutineScope coroutineScope = ((androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller) scopeHolder).getCoroutineScope();
        composerImpl.endReplaceableGroup();
        composerImpl.startReplaceableGroup(-492369756);
        Object snackbarHolder = composerImpl.rememberedValue();
        if (snackbarHolder == empty) {
            // Remembered so the snackbar queue survives recompositions; the same instance goes to
            // the snackbar host and the screen body.
            snackbarHolder = new SnackbarHostState();
            composerImpl.updateRememberedValue(snackbarHolder);
        }
        composerImpl.endReplaceableGroup();
        final SnackbarHostState snackbarHostState = (SnackbarHostState) snackbarHolder;
        // One sheet state is shared by the modal layout, the sheet content and the screen body.
        final SheetState sheetState = androidx.compose.material3.ModalBottomSheet_androidKt.rememberModalBottomSheetState(false, null, composerImpl, 0, 3);
        // This local can be null, and the value is passed on unchecked to the screen body.
        SoftwareKeyboardController keyboardController = LocalSoftwareKeyboardController.INSTANCE.getCurrent(composerImpl, 8);
        // Stays null; it is the topics key used when no test data has arrived yet.
        Map emptyTopics = null;
        final FocusManager focusManager = (FocusManager) composerImpl.consume(CompositionLocalsKt.getLocalFocusManager());
        composerImpl.startReplaceableGroup(-492369756);
        Object filterHolder = composerImpl.rememberedValue();
        if (filterHolder == empty) {
            // Starts false; its value is one of the keys that decide when the topic grouping below
            // is rebuilt.
            filterHolder = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            composerImpl.updateRememberedValue(filterHolder);
        }
        composerImpl.endReplaceableGroup();
        final MutableState filterChecked = (MutableState) filterHolder;
        composerImpl.startReplaceableGroup(-492369756);
        Object toggleHolder = composerImpl.rememberedValue();
        if (toggleHolder == empty) {
            // Another flag starting false; within this function it is only passed to the screen
            // body.
            toggleHolder = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            composerImpl.updateRememberedValue(toggleHolder);
        }
        composerImpl.endReplaceableGroup();
        final MutableState toggleState = (MutableState) toggleHolder;
        composerImpl.startReplaceableGroup(-492369756);
        Object acceptedHolder = composerImpl.rememberedValue();
        if (acceptedHolder == empty) {
            // Starts false; the terms sheet's accept action sets it to true.
            acceptedHolder = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            composerImpl.updateRememberedValue(acceptedHolder);
        }
        composerImpl.endReplaceableGroup();
        final MutableState termsAccepted = (MutableState) acceptedHolder;
        // With Unit as the key, each effect below starts once when this call first composes and is
        // not restarted by recomposition.
        Unit unit = Unit.INSTANCE;

        // Loads the test options and the terms and conditions once
        @DebugMetadata(c = "com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.createtest.CreateYourPersonalizedTestKt$CreateYourPersonalizedTest$1", f = "CreateYourPersonalizedTest.kt", l = {}, m = "invokeSuspend")
        final class LoadTestDataLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows if the coroutine was resumed with a failure; the body has no suspension
                // points, so it runs through in one step.
                ResultKt.throwOnFailure(result);
                IxlaliaViewModel viewModel = ixlaliaViewModel;
                // Options are requested before the terms and conditions.
                viewModel.ixlaliaSelectTest();
                IxlaliaViewModel viewModel1 = ixlaliaViewModel;
                viewModel1.ixlaliaTAndC();
                return Unit.INSTANCE;
            }

            public LoadTestDataLambda(Continuation<? super LoadTestDataLambda> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Each launch gets a fresh instance bound to its completion.
                return (Continuation<Unit>) (Continuation) new LoadTestDataLambda((Continuation) completion);
            }

            @Override
            public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                // Builds a fresh instance and runs its body at once with Unit as the resume value.
                return ((LoadTestDataLambda) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
        androidx.compose.runtime.EffectsKt.LaunchedEffect(unit, new LoadTestDataLambda(null), composerImpl, 0);

        // Resets the selections and fills them from the given model
        @DebugMetadata(c = "com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.createtest.CreateYourPersonalizedTestKt$CreateYourPersonalizedTest$2", f = "CreateYourPersonalizedTest.kt", l = {}, m = "invokeSuspend")
        final class PrefillSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                IxlaliaViewModel viewModel = ixlaliaViewModel;
                // Clearing first means a null model leaves no subjects and no topics, with
                // "English" as the language and no question configuration.
                viewModel.getOptionIndexToText().clear();
                viewModel.getOptionIndexToLabel().clear();
                viewModel.getSelectedLanguage().setValue("English");
                viewModel.getSelectedLanguageTag().setValue(null);
                CreateTestModel model = createTestModel;
                if (model != null) {
                    IxlaliaViewModel viewModel1 = ixlaliaViewModel;
                    // Subject ids map to subject names; a repeated id keeps the name seen last.
                    for (CreateTestModel.Subject option : model.getSubjectList()) {
                        viewModel1.getOptionIndexToText().put(option.getSubjectId(), option.getSubjectName());
                    }
                    // Topic ids map to topic names in the second map, with the same last-wins
                    // rule.
                    for (CreateTestModel.Topic extraOption : model.getTopicArr()) {
                        viewModel1.getOptionIndexToLabel().put(extraOption.getTopicId(), extraOption.getTopicName());
                    }
                    String language = model.getMedium();
                    // A null medium keeps the "English" value set above.
                    if (language != null) {
                        viewModel1.getSelectedLanguage().setValue(language);
                    }
                    CreateTestModel.NoOfQuestion questionConfig = model.getNoOfQuestion();
                    if (questionConfig != null) {
                        // Stored as (id, duration, title), the same shape as the default
                        // configuration built below, so either can seed the question selection.
                        Triple triple = new Triple<>(questionConfig.getId(), questionConfig.getDuration(), questionConfig.getTitle());
                        viewModel1.getSelectedLanguageTag().setValue(triple);
                    }
                }
                return Unit.INSTANCE;
            }

            public PrefillSuspendLambda(Continuation<? super PrefillSuspendLambda> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new PrefillSuspendLambda((Continuation) completion);
            }

            @Override
            public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                return ((PrefillSuspendLambda) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
        androidx.compose.runtime.EffectsKt.LaunchedEffect(unit, new PrefillSuspendLambda(null), composerImpl, 0);

        // Until the flow emits, the screen works from IxlaliaCreateTestState(0).
        final State testState = androidx.compose.runtime.SnapshotStateKt.collectAsState(app.compose.RememberFlowKt.rememberFlow(ixlaliaViewModel.getTestState(), composerImpl, 8), new IxlaliaCreateTestState(0), null, composerImpl, 0, 2);
        IxlaliaSelectTestDto selectTest = ((IxlaliaCreateTestState) testState.getValue()).ixlaliaCreateTest;
        Map topics = selectTest != null ? selectTest.getTopics() : emptyTopics;
        Boolean filterValue = ((Boolean) filterChecked.getValue()).booleanValue();
        composerImpl.startReplaceableGroup(511388516);
        boolean topicsChanged = composerImpl.changed(topics);
        // The non-short-circuit | makes both changed calls run on every pass, because each
        // compares its key with the value in its own slot; skipping one would misalign the slots.
        boolean keysChanged = composerImpl.changed(filterValue) | topicsChanged;
        Object topicsHolder = composerImpl.rememberedValue();
        // The grouping is rebuilt only when the topics map or the filter flag changes, or on first
        // use; edits to the option map alone do not rebuild it.
        if (keysChanged || topicsHolder == empty) {
            // Groups the topics of every selected option under the option's text
            Set entries = ixlaliaViewModel.getOptionIndexToText().entrySet();
            SnapshotStateMap topicsByText = new SnapshotStateMap();
            topicsHolder = topicsByText;
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                int intValue = ((Number) entry.getKey()).intValue();
                String str = (String) entry.getValue();
                IxlaliaSelectTestDto currentTest = ((IxlaliaCreateTestState) testState.getValue()).ixlaliaCreateTest;
                Map<String, List<IxlaliaSelectTestDto.Topic>> topicMap;
                List list;
                // Option ids are looked up by their decimal string, so id 7 uses key "7". A
                // missing state, map or key gives an empty list, so the option still gets an
                // entry.
                if (currentTest == null || (topicMap = currentTest.getTopics()) == null || (list = topicMap.get(String.valueOf(intValue))) == null) {
                    list = kotlin.collections.CollectionsKt.emptyList();
                }
                // Options that share a text are merged: ids 3 and 9, both named "Maths" with 2 and
                // 4 topics, give one "Maths" entry holding all 6.
                Object group = topicsByText.get(str);
                if (group == null) {
                    group = new ArrayList<>();
                    topicsByText.put(str, group);
                }
                ((List) group).addAll(list);
            }
            // The new map replaces the remembered one and is handed to the screen body as
            // observable state.
            composerImpl.updateRememberedValue(topicsHolder);
        }
        composerImpl.endReplaceableGroup();
        final SnapshotStateMap topicsByOptionText = (SnapshotStateMap) topicsHolder;
        IxlaliaSelectTestDto ixlaliaSelectTestDto = ((IxlaliaCreateTestState) testState.getValue()).ixlaliaCreateTest;
        composerImpl.startReplaceableGroup(1157296644);
        boolean selectTestChanged = composerImpl.changed(ixlaliaSelectTestDto);
        Object subjectsHolder = composerImpl.rememberedValue();
        if (selectTestChanged || subjectsHolder == Composer.Companion.getEmpty()) {
            IxlaliaSelectTestDto currentTest = ((IxlaliaCreateTestState) testState.getValue()).ixlaliaCreateTest;
            // Null while no test data has arrived; the default configuration below then falls
            // back.
            subjectsHolder = currentTest != null ? currentTest.getNumberOfQuestions() : null;
            composerImpl.updateRememberedValue(subjectsHolder);
        }
        composerImpl.endReplaceableGroup();
        final List subjects = (List) subjectsHolder;
        IxlaliaSelectTestDto ixlaliaSelectTestDto2 = ((IxlaliaCreateTestState) testState.getValue()).ixlaliaCreateTest;
        composerImpl.startReplaceableGroup(1157296644);
        boolean selectTestChanged2 = composerImpl.changed(ixlaliaSelectTestDto2);
        Object configHolder = composerImpl.rememberedValue();
        if (selectTestChanged2 || configHolder == Composer.Companion.getEmpty()) {
            // The third question-count choice (index 2) is the default, and a list with fewer than
            // three entries uses the fallback below.
            IxlaliaSelectTestDto.NumberOfQuestion numberOfQuestion = subjects == null || subjects.size() < 3 ? null : (IxlaliaSelectTestDto.NumberOfQuestion) subjects.get(2);
            // The entry is used only if it has a title. A four-entry list whose third entry is
            // titled "20 Questions" yields its id, duration and that title. A two-entry list
            // yields (15, 20, "15 Questions, 20 Minutes").
            Triple triple = (numberOfQuestion == null ? null : Integer.valueOf(numberOfQuestion.getId())) != null && numberOfQuestion.getTitle() != null ? new Triple<>(numberOfQuestion.getId(), numberOfQuestion.getDuration(), numberOfQuestion.getTitle()) : new Triple<>(15, 20, "15 Questions, 20 Minutes");
            // A configuration already set in the view model, as the prefill does from the model,
            // wins over both defaults.
            Triple selected = (Triple) ixlaliaViewModel.getSelectedLanguageTag().getValue();
            // Held in mutable state so the form can change it; when the test data object changes,
            // a new state replaces it and any change made in the form is discarded.
            configHolder = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(selected != null ? selected : triple, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            composerImpl.updateRememberedValue(configHolder);
        }
        composerImpl.endReplaceableGroup();
        final MutableState questionConfig = (MutableState) configHolder;
        String str2 = (String) ixlaliaViewModel.getSelectedLanguage().getValue();
        composerImpl.startReplaceableGroup(1157296644);
        boolean languageChanged = composerImpl.changed(str2);
        Object nameHolder = composerImpl.rememberedValue();
        // The default name is rebuilt when the language changes, e.g. "Ixlalia_Test_English_"
        // followed by today's date in DATE_MONTH_AND_YEAR form for the default locale. The date is
        // read only here, so it stays fixed as long as the language does.
        if (languageChanged || nameHolder == Composer.Companion.getEmpty()) {
            DateConstants dateConstants = DateConstants.DATE_MONTH_AND_YEAR;
            Intrinsics.checkNotNullParameter(dateConstants, "format");
            Date time = Calendar.getInstance().getTime();
            Intrinsics.checkNotNullExpressionValue(time, "getInstance().time");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            String format = DateFormatter.getDateFormat(dateConstants, locale).format(time);
            Intrinsics.checkNotNullExpressionValue(format, "getFormatter(format, locale).format(this)");
            // Stored as mutable state so the name can be edited; a language change overwrites any
            // edit with a fresh default.
            nameHolder = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new StringBuilder("Ixlalia_Test_").append((String) ixlaliaViewModel.getSelectedLanguage().getValue()).append('_').append(format)
                    .toString(), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            composerImpl.updateRememberedValue(nameHolder);
        }
        composerImpl.endReplaceableGroup();
        final MutableState testName = (MutableState) nameHolder;
        // Corner size handed to the modal sheet layout.
        float cornerRadius = 16;

        // Sheet body: renders the terms from the current test state as formatted HTML and gives
        // the sheet an action that marks them accepted.
        final class BottomSheetContent extends Lambda implements Function3 {
            @Override
            public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
                androidx.compose.foundation.layout.ColumnScope columnScope = (androidx.compose.foundation.layout.ColumnScope) scopeArg;
                Composer innerComposer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(columnScope, "$this$ModalBottomSheetLayout");
                // When the changed flags show no new inputs and the composer allows it, the sheet
                // body is skipped and its last output kept.
                if ((flags & 0x51) == 16 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                } else {
                    String termsHtml = CreateYourPersonalizedTestKt.getTestState((State) testState).ixlaliaTAndC;
                    Spanned spanned;
                    if (termsHtml != null) {
                        // On API 24 and later the overload with a flags argument is used, with 0
                        // being the legacy mode; older devices use the single-argument form.
                        if (Build.VERSION.SDK_INT >= 24) {
                            spanned = Html.fromHtml(termsHtml, 0);
                        } else {
                            spanned = Html.fromHtml(termsHtml);
                        }
                        Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(\n        this ?\u2026OM_HTML_MODE_LEGACY\n    )");
                    } else {
                        // Terms that have not loaded yet give a null text to the sheet.
                        spanned = null;
                    }
                    SheetState sheet = sheetState;
                    MutableState<Boolean> accepted = termsAccepted;
                    innerComposer.startReplaceableGroup(1157296644);
                    boolean acceptedChanged = innerComposer.changed(accepted);
                    Object onAccept = innerComposer.rememberedValue();
                    // The accept action is remembered per accepted-state object, so the same
                    // SetTrueAction is reused across recompositions.
                    if (acceptedChanged || onAccept == Composer.Companion.getEmpty()) {
                        onAccept = new SetTrueAction(accepted);
                        innerComposer.updateRememberedValue(onAccept);
                    }
                    innerComposer.endReplaceableGroup();
                    // Passes the terms text, the shared sheet state and the accept action to the
                    // sheet.
                    SheetsKt.acceptSheet(null, spanned, sheet, (Function0) onAccept, innerComposer, 64, 1);
                }
                return Unit.INSTANCE;
            }

            public BottomSheetContent() {
                super(3);
            }
        }
        // Wrapped as a tracked composable lambda so the modal layout can compose it as sheet
        // content.
        androidx.compose.runtime.internal.ComposableLambda sheetContent = ComposableLambdaKt.composableLambda(composerImpl, 1537521696, true, new BottomSheetContent());
        final Modifier screenModifier = modifier1;
        final SoftwareKeyboardController controller = keyboardController;

        final class ScaffoldContent extends Lambda implements Function2 {
            @Override
            public final Object invoke(Object composerArg, Object changedArg) {
                Composer innerComposer = (Composer) composerArg;
                // Skipped when nothing it reads has changed and skipping is allowed.
                if ((((Number) changedArg).intValue() & 0xb) == 2 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                } else {
                    // The caller's modifier, already defaulted, is extended to fill the available
                    // size.
                    Modifier fillModifier = androidx.compose.foundation.layout.SizeKt.fillMaxSize(screenModifier, 1.0F);
                    androidx.compose.runtime.internal.ComposableLambda topBar = ComposableLambdaKt.composableLambda(innerComposer, -1594387043, true, new TopBarContent(navController));
                    androidx.compose.runtime.internal.ComposableLambda snackbarHost = ComposableLambdaKt.composableLambda(innerComposer, -340171375, true, new SnackbarHostContent(snackbarHostState));
                    // The top bar gets the nav controller and the snackbar host its remembered
                    // state. The body receives every piece of state built above, so the form and
                    // the sheet share the same objects.
                    ScaffoldBridge.scaffold(fillModifier, (Function2) topBar, (Function2) snackbarHost,
                            (Function3) ComposableLambdaKt.composableLambda(innerComposer, -1662335274, true,
                            new ScreenContent(context, sheetState, snackbarHostState, filterChecked, questionConfig, testName, toggleState, termsAccepted, (State) testState, topicsByOptionText, focusManager, controller, ixlaliaViewModel, subjects,
                            coroutineScope)), innerComposer, 0);
                }
                return Unit.INSTANCE;
            }

            public ScaffoldContent() {
                super(2);
            }
        }
        // The modal layout holds both the sheet and the scaffold; because the body shares
        // sheetState, the form can open the sheet.
        ScaffoldBridge.modalSheetLayout((Function3) sheetContent, sheetState, cornerRadius, (Function2) ComposableLambdaKt.composableLambda(composerImpl, -1168878440, true, new ScaffoldContent()), composerImpl, 0);
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        // endRestartGroup gives null when nothing in this call needs a restart; otherwise the
        // lambda below is stored to rerun it.
        if (recomposeScope != null) {
            final class RecomposeAction extends Lambda implements Function2 {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    Composer innerComposer = (Composer) composerArg;
                    ((Number) changedArg).intValue();
                    // Reruns with the same arguments: the already-defaulted modifier, changed with
                    // its low bit set, and the original defaults mask.
                    CreateYourPersonalizedTestKt.CreateYourPersonalizedTest(screenModifier, navController, ixlaliaViewModel, createTestModel, innerComposer, changed | 1, defaults);
                    return Unit.INSTANCE;
                }

                public RecomposeAction() {
                    super(2);
                }
            }
            recomposeScope.updateScope(new RecomposeAction());
        }
    }

    /**
     * Unchecked cast of the state's current value; a state holding another type fails here with
     * ClassCastException.
     */
    public static final IxlaliaCreateTestState getTestState(State state) {
        return (IxlaliaCreateTestState) state.getValue();
    }
}
