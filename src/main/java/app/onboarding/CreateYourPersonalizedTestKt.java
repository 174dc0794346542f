package app.onboarding;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import app.format.DateConstants;
import test.create.CreateTestModel;
import app.torrador.IxlaliaSelectTestDto;
import app.dorvedex.IxlaliaCreateTestState;
import app.dorvedex.IxlaliaSelectTestCoroutine;
import app.dorvedex.IxlaliaTAndCCoroutine;
import app.dorvedex.IxlaliaViewModel;
import app.util.DateFormatter;

import e0.j1_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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

import n0.a4_2;
import n0.c3_2;
import n0.m3_2;
import n0.n3_2;
import n0.v4_2;

import s0.d0_2$b;
import s0.g_2$a_2$a;
import s0.l1_2;
import s0.t0_2;
import s0.u0_2;
import s0.y2_2;
import s0.z1_2;

import z1.k1_2;
import z1.q0_2;
import z1.r0_2;
import z1.x1_2;

public final class CreateYourPersonalizedTestKt {

    /**
     * Screen for building a personalised test: a modal bottom sheet holding the terms, laid over a
     * scaffold with a top bar, a snackbar host and the form. navController and ixlaliaViewModel
     * must not be null. createTestModel may be null, and then the form starts from defaults.
     */
    public static final void CreateYourPersonalizedTest(d1.i_2 modifier, final o7.y_2 navController, final IxlaliaViewModel ixlaliaViewModel, final CreateTestModel createTestModel, s0.g_2 composer, final int changed, final int defaults) {
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(ixlaliaViewModel, "ixlaliaViewModel");
        d0_2$b runtimeKey = s0.d0_2.a_5;
        s0.h_2 composerImpl = composer.i(390755058);
        // When the lowest bit of defaults is set, the caller left out modifier and the default
        // modifier is used.
        final d1.i_2 modifier1 = (defaults & 1) != 0 ? d1.i_2.a_2.a : modifier;
        final Context context = (Context) composerImpl.w(z1.a0_2.b_6);
        composerImpl.t(773894976);
        composerImpl.t(-492369756);
        Object scopeHolder = composerImpl.b0();
        g_2$a_2$a empty = s0.g_2.a_2.a;
        // The coroutine scope is made only on the first composition and stored, so every later
        // pass and every callback shares one scope.
        if (scopeHolder == empty) {
            vq.e_2 compositionScope = u0_2.g(composerImpl);
            s0.l0_2 scopeCanceller = new s0.l0_2(compositionScope);
            composerImpl.G0(scopeCanceller);
            scopeHolder = scopeCanceller;
        }
        composerImpl.R(false);
        final CoroutineScope coroutineScope = ((s0.l0_2) scopeHolder).a;
        composerImpl.R(false);
        composerImpl.t(-492369756);
        Object snackbarHolder = composerImpl.b0();
        // Snackbar state is stored the same way, so it outlives recompositions.
        if (snackbarHolder == empty) {
            snackbarHolder = new v4_2();
            composerImpl.G0(snackbarHolder);
        }
        composerImpl.R(false);
        final v4_2 snackbarHostState = (v4_2) snackbarHolder;
        final m3_2 sheetState = c3_2.c(n3_2.Hidden, composerImpl);
        t0_2 keyboardControllerLocal = k1_2.a_5;
        composerImpl.t(-1059476185);
        x1_2 keyboardController = (x1_2) composerImpl.w(k1_2.a_5);
        Map emptyTopics = null;
        // When the composition local gives no controller, one is built from the text input
        // service. With neither, keyboardController stays null, and anything using it must allow
        // for that.
        if (keyboardController == null) {
            composerImpl.t(1835581880);
            l2.v_2 textInputService = (l2.v_2) composerImpl.w(q0_2.l_3);
            if (textInputService == null) {
                composerImpl.R(false);
                keyboardController = null;
            } else {
                composerImpl.t(1157296644);
                boolean serviceChanged = composerImpl.I(textInputService);
                Object controllerHolder = composerImpl.b0();
                // A new controller is built whenever the text input service instance changes, not
                // only on first use.
                if (serviceChanged || controllerHolder == empty) {
                    controllerHolder = new r0_2(textInputService);
                    composerImpl.G0(controllerHolder);
                }
                composerImpl.R(false);
                keyboardController = (r0_2) controllerHolder;
                composerImpl.R(false);
            }
        }
        composerImpl.R(false);
        final g1.i_2 focusManager = (g1.i_2) composerImpl.w(q0_2.f_4);
        composerImpl.t(-492369756);
        Object filterHolder = composerImpl.b0();
        // filterChecked, toggleState and termsAccepted each start false and keep their value
        // across recompositions.
        if (filterHolder == empty) {
            filterHolder = a4.a_2.m0(Boolean.FALSE);
            composerImpl.G0(filterHolder);
        }
        composerImpl.R(false);
        final l1_2 filterChecked = (l1_2) filterHolder;
        composerImpl.t(-492369756);
        Object toggleHolder = composerImpl.b0();
        if (toggleHolder == empty) {
            toggleHolder = a4.a_2.m0(Boolean.FALSE);
            composerImpl.G0(toggleHolder);
        }
        composerImpl.R(false);
        final l1_2 toggleState = (l1_2) toggleHolder;
        composerImpl.t(-492369756);
        Object acceptedHolder = composerImpl.b0();
        if (acceptedHolder == empty) {
            acceptedHolder = a4.a_2.m0(Boolean.FALSE);
            composerImpl.G0(acceptedHolder);
        }
        composerImpl.R(false);
        final l1_2 termsAccepted = (l1_2) acceptedHolder;
        // Using Unit as the effect key makes both effects below run once when the screen enters
        // composition, not on every recomposition.
        Unit unit = Unit.INSTANCE;

        // Loads the test options and the terms and conditions once
        @DebugMetadata(c = "com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.createtest.CreateYourPersonalizedTestKt$CreateYourPersonalizedTest$1", f = "CreateYourPersonalizedTest.kt", l = {}, m = "invokeSuspend")
        final class LoadTestDataLambda extends SuspendLambda implements Function2 {
            @Override
            public final Object invokeSuspend(Object result) {
                a1.b_2.B(result);
                IxlaliaViewModel viewModel = ixlaliaViewModel;
                // Both loads run in the view model's scope, so leaving this screen does not cancel
                // them, and they may finish in either order.
                b0.j.F0(ao.i0_2.G(viewModel), null, null, new IxlaliaSelectTestCoroutine(viewModel, null), 3);
                IxlaliaViewModel viewModel1 = ixlaliaViewModel;
                b0.j.F0(ao.i0_2.G(viewModel1), null, null, new IxlaliaTAndCCoroutine(viewModel1, null), 3);
                return Unit.INSTANCE;
            }

            public LoadTestDataLambda(Continuation<? super LoadTestDataLambda> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new LoadTestDataLambda((Continuation) completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                return ((LoadTestDataLambda) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
        u0_2.d(unit, new LoadTestDataLambda(null), composerImpl);

        // Resets the selections and fills them from the given model
        @DebugMetadata(c = "com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.createtest.CreateYourPersonalizedTestKt$CreateYourPersonalizedTest$2", f = "CreateYourPersonalizedTest.kt", l = {}, m = "invokeSuspend")
        final class PrefillSuspendLambda extends SuspendLambda implements Function2 {
            @Override
            public final Object invokeSuspend(Object result) {
                a1.b_2.B(result);
                IxlaliaViewModel viewModel = ixlaliaViewModel;
                // Clearing first keeps selections from an earlier model out. With a null model the
                // form ends with no options, English and no question config.
                viewModel.optionIndexToText.clear();
                viewModel.extraOptionIndexToText.clear();
                viewModel.selectedLanguage.setValue("English");
                viewModel.selectedLanguageTag.setValue(null);
                CreateTestModel model = createTestModel;
                if (model != null) {
                    IxlaliaViewModel viewModel1 = ixlaliaViewModel;
                    for (CreateTestModel.Option option : model.getOptions()) {
                        // A repeated index keeps the text of its last occurrence.
                        viewModel1.optionIndexToText.put(option.getIndex(), option.getText());
                    }
                    for (CreateTestModel.ExtraOption extraOption : model.getExtraOptions()) {
                        viewModel1.extraOptionIndexToText.put(extraOption.getIndex(), extraOption.getText());
                    }
                    String language = model.getLanguage();
                    if (language != null) {
                        viewModel1.selectedLanguage.setValue(language);
                    }
                    CreateTestModel.QuestionConfig questionConfig = model.getQuestionConfig();
                    if (questionConfig != null) {
                        // The (count, duration, title) order matches the default built for
                        // questionConfig below.
                        Triple triple = new Triple<>(questionConfig.getCount(), questionConfig.getDuration(), questionConfig.getTitle());
                        viewModel1.selectedLanguageTag.setValue(triple);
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
            public final Object invoke(Object scope, Object completion) {
                return ((PrefillSuspendLambda) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
        u0_2.d(unit, new PrefillSuspendLambda(null), composerImpl);

        // Until the flow emits, the screen works from IxlaliaCreateTestState(0).
        final l1_2 testState = a4.a_2.x(b0.j.T0(ixlaliaViewModel.testStateFlow, composerImpl), new IxlaliaCreateTestState(0), null, composerImpl, 2);
        IxlaliaSelectTestDto selectTest = ((IxlaliaCreateTestState) testState.getValue()).ixlaliaCreateTest;
        Map topics = selectTest != null ? selectTest.getTopics() : emptyTopics;
        Boolean filterValue = ((Boolean) filterChecked.getValue()).booleanValue();
        composerImpl.t(511388516);
        boolean topicsChanged = composerImpl.I(topics);
        boolean keysChanged = composerImpl.I(filterValue) | topicsChanged;
        Object topicsHolder = composerImpl.b0();
        // The grouping is rebuilt only when the topics map or the filter flag changes.
        if (keysChanged || topicsHolder == empty) {
            // Groups the topics of every selected option under the option's text
            b1.p_2 entries = ixlaliaViewModel.optionIndexToText.b;
            b1.w topicsByText = new b1.w();
            topicsHolder = topicsByText;
            Iterator iterator = entries.iterator();
            while (((b1.d0_2) iterator).hasNext()) {
                Map.Entry entry = (Map.Entry) ((b1.c0_2) iterator).next();
                int intValue = ((Number) entry.getKey()).intValue();
                String str = (String) entry.getValue();
                IxlaliaSelectTestDto currentTest = ((IxlaliaCreateTestState) testState.getValue()).ixlaliaCreateTest;
                Map<String, List<IxlaliaSelectTestDto.Topic>> topicMap;
                List list;
                // Topics are looked up by the option index as a decimal string, e.g. index 3 reads
                // key "3". A missing test, map or key gives an empty list.
                if (currentTest == null || (topicMap = currentTest.getTopics()) == null || (list = topicMap.get(String.valueOf(intValue))) == null) {
                    list = on.z_2.a;
                }
                // Options that share the same text merge their topic lists into one group, in
                // iteration order.
                Object group = topicsByText.get(str);
                if (group == null) {
                    group = new ArrayList<>();
                    topicsByText.put(str, group);
                }
                ((List) group).addAll(list);
            }
            composerImpl.G0(topicsHolder);
        }
        composerImpl.R(false);
        final b1.w topicsByOptionText = (b1.w) topicsHolder;
        IxlaliaSelectTestDto ixlaliaSelectTestDto = ((IxlaliaCreateTestState) testState.getValue()).ixlaliaCreateTest;
        composerImpl.t(1157296644);
        boolean selectTestChanged = composerImpl.I(ixlaliaSelectTestDto);
        Object subjectsHolder = composerImpl.b0();
        // Subjects are recomputed only when the loaded test object changes, and they stay null
        // until a test is loaded.
        if (selectTestChanged || subjectsHolder == s0.g_2.a_2.a) {
            IxlaliaSelectTestDto currentTest = ((IxlaliaCreateTestState) testState.getValue()).ixlaliaCreateTest;
            subjectsHolder = currentTest != null ? currentTest.getSubjects() : null;
            composerImpl.G0(subjectsHolder);
        }
        composerImpl.R(false);
        final List subjects = (List) subjectsHolder;
        IxlaliaSelectTestDto ixlaliaSelectTestDto2 = ((IxlaliaCreateTestState) testState.getValue()).ixlaliaCreateTest;
        composerImpl.t(1157296644);
        boolean selectTestChanged2 = composerImpl.I(ixlaliaSelectTestDto2);
        Object configHolder = composerImpl.b0();
        if (selectTestChanged2 || configHolder == s0.g_2.a_2.a) {
            // The third subject (index 2) is read as the question-count choice, so a non-null list
            // needs at least three entries.
            IxlaliaSelectTestDto.NumberOfQuestion numberOfQuestion = subjects == null ? null : (IxlaliaSelectTestDto.NumberOfQuestion) subjects.get(2);
            // If that entry lacks an id or a title, the default is 15 questions in 20 minutes,
            // titled "15 Questions, 20 Minutes".
            Triple triple = (numberOfQuestion == null ? null : Integer.valueOf(numberOfQuestion.getId())) != null && numberOfQuestion.getTitle() != null ? new Triple<>(numberOfQuestion.getId(), numberOfQuestion.getDuration(), numberOfQuestion.getTitle()) : new Triple<>(15, 20, "15 Questions, 20 Minutes");
            Triple selected = (Triple) ixlaliaViewModel.selectedLanguageTag.getValue();
            // A config prefilled from the model wins over the loaded default. This state is
            // replaced whenever the loaded test changes.
            configHolder = a4.a_2.m0(selected != null ? selected : triple);
            composerImpl.G0(configHolder);
        }
        composerImpl.R(false);
        final l1_2 questionConfig = (l1_2) configHolder;
        String str2 = (String) ixlaliaViewModel.selectedLanguage.getValue();
        composerImpl.t(1157296644);
        boolean languageChanged = composerImpl.I(str2);
        Object nameHolder = composerImpl.b0();
        // The default name is rebuilt when the language changes, e.g. "Ixlalia_Test_English_"
        // followed by today's date in DATE_MONTH_AND_YEAR form for the default locale. The date is
        // read only here, so it stays fixed as long as the language does.
        if (languageChanged || nameHolder == s0.g_2.a_2.a) {
            DateConstants dateConstants = DateConstants.DATE_MONTH_AND_YEAR;
            Intrinsics.checkNotNullParameter(dateConstants, "format");
            Date time = Calendar.getInstance().getTime();
            Intrinsics.checkNotNullExpressionValue(time, "getInstance().time");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            String format = DateFormatter.getFormatter(dateConstants, locale).format(time);
            Intrinsics.checkNotNullExpressionValue(format, "getFormatter(format, locale).format(this)");
            nameHolder = a4.a_2.m0(new StringBuilder("Ixlalia_Test_").append((String) ixlaliaViewModel.selectedLanguage.getValue()).append('_').append(format)
                    .toString());
            composerImpl.G0(nameHolder);
        }
        composerImpl.R(false);
        final l1_2 testName = (l1_2) nameHolder;
        float cornerRadius = 16;
        int shapeDefaults = k0.f_2.a;
        float zero = 0;
        k0.e_2 sheetShape = new k0.e_2(new k0.c_2(cornerRadius), new k0.c_2(cornerRadius), new k0.c_2(zero), new k0.c_2(zero));

        final class BottomSheetContent extends Lambda implements Function3 {
            @Override
            public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
                e0.o_2 columnScope = (e0.o_2) scopeArg;
                s0.g_2 innerComposer = (s0.g_2) composerArg;
                int flags = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(columnScope, "$this$ModalBottomSheetLayout");
                if ((flags & 0x51) == 16 && innerComposer.j()) {
                    innerComposer.D();
                } else {
                    String termsHtml = CreateYourPersonalizedTestKt.getTestState((y2_2) testState).termsHtml;
                    Spanned spanned;
                    if (termsHtml != null) {
                        // Android 24 and later use the fromHtml that takes a mode argument, and
                        // older versions use the single-argument Html.fromHtml. Null terms text
                        // passes null to the sheet.
                        if (Build.VERSION.SDK_INT >= 24) {
                            spanned = p3.b_2.a(termsHtml, 0);
                        } else {
                            spanned = Html.fromHtml(termsHtml);
                        }
                        Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(\n        this ?\u2026OM_HTML_MODE_LEGACY\n    )");
                    } else {
                        spanned = null;
                    }
                    m3_2 sheet = sheetState;
                    l1_2<Boolean> accepted = termsAccepted;
                    innerComposer.t(1157296644);
                    boolean acceptedChanged = innerComposer.I(accepted);
                    Object onAccept = innerComposer.u();
                    // The accept callback is rebuilt only when the accepted state object changes.
                    // Accepting in the sheet always sets termsAccepted to true.
                    if (acceptedChanged || onAccept == s0.g_2.a_2.a) {
                        onAccept = new SetTrueAction(accepted);
                        innerComposer.n(onAccept);
                    }
                    innerComposer.H();
                    TermsSheetKt.TermsSheet(null, spanned, sheet, (Function0) onAccept, innerComposer, 64, 1);
                }
                return Unit.INSTANCE;
            }

            public BottomSheetContent() {
                super(3);
            }
        }
        // The sheet reads testState when it composes, so new terms text appears once the state
        // emits.
        z0.a_2 sheetContent = a1.k_2.p(composerImpl, 1537521696, new BottomSheetContent());
        final d1.i_2 screenModifier = modifier1;
        final x1_2 controller = keyboardController;

        final class ScaffoldContent extends Lambda implements Function2 {
            @Override
            public final Object invoke(Object composerArg, Object changedArg) {
                s0.g_2 innerComposer = (s0.g_2) composerArg;
                if ((((Number) changedArg).intValue() & 0xb) == 2 && innerComposer.j()) {
                    innerComposer.D();
                } else {
                    d1.i_2 fillModifier = j1_2.d(screenModifier);
                    z0.a_2 topBar = a1.k_2.p(innerComposer, -1594387043, new TopBarContent(navController));
                    z0.a_2 snackbarHost = a1.k_2.p(innerComposer, -340171375, new SnackbarHostContent(snackbarHostState));
                    // ScreenContent receives every holder made above, so the form's edits land in
                    // these shared states and the view model.
                    a4_2.a(fillModifier, null, topBar, null, snackbarHost, null, 0, false, null, false, null, 0.0F, 0L, 0L, 0L, 0L, 0L,
                            a1.k_2.p(innerComposer, -1662335274,
                            new ScreenContent(context, sheetState, snackbarHostState, filterChecked, questionConfig, testName, toggleState, termsAccepted, (y2_2) testState, topicsByOptionText, focusManager, controller, ixlaliaViewModel, subjects,
                            coroutineScope)), innerComposer, 24960, 12582912, 131050);
                }
                return Unit.INSTANCE;
            }

            public ScaffoldContent() {
                super(2);
            }
        }
        c3_2.a(sheetContent, null, sheetState, sheetShape, 0.0F, 0L, 0L, 0L, a1.k_2.p(composerImpl, -1168878440, new ScaffoldContent()), composerImpl, 100663302, 242);
        z1_2 recomposeScope = composerImpl.U();
        // Without a recompose scope there is nothing to re-run. Otherwise the scope calls this
        // function again with the same arguments, using the already-defaulted modifier.
        if (recomposeScope != null) {
            final class RecomposeAction extends Lambda implements Function2 {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    s0.g_2 innerComposer = (s0.g_2) composerArg;
                    ((Number) changedArg).intValue();
                    CreateYourPersonalizedTestKt.CreateYourPersonalizedTest(screenModifier, navController, ixlaliaViewModel, createTestModel, innerComposer, changed | 1, defaults);
                    return Unit.INSTANCE;
                }

                public RecomposeAction() {
                    super(2);
                }
            }
            recomposeScope.d = new RecomposeAction();
        }
        d0_2$b runtimeKeyEnd = s0.d0_2.a_5;
    }

    /**
     * This reads the current value at call time, so lambdas that call it see the latest state
     * rather than the value from when they were built.
     */
    public static final IxlaliaCreateTestState getTestState(y2_2 state) {
        return (IxlaliaCreateTestState) state.getValue();
    }
}
