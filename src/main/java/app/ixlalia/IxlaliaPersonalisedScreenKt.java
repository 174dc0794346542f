package app.ixlalia;

import androidx.compose.ui.graphics.ColorKt;

import kotlin.ResultKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function0;

import app.compose.ComposeUpdater;

import androidx.compose.ui.unit.LayoutDirection;

import androidx.compose.ui.unit.Density;

import androidx.compose.ui.platform.ViewConfiguration;

import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.layout.LayoutKt;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.Alignment;

import androidx.compose.runtime.ComposablesKt;

import androidx.compose.foundation.layout.ColumnKt;

import androidx.compose.foundation.layout.Arrangement;

import androidx.compose.runtime.Composer;

import a0.j0_2;

import android.app.Activity;
import android.content.Context;

import app.ui.compose.i0_2;

import app.ixlalia.ui.IxlaliaInfoScreenKt;
import formats.DateConstants;
import app.torrador.IxlaliaPersonalisedDto;
import app.torrador.IxlaliaTestHomeDto;
import app.util.DateFormatter;
import layouts.StateLayoutKt;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import app.dorvedex.IxlaliaPersonalisedState;
import app.dorvedex.IxlaliaViewModel;

import e0.a1_2;
import e0.c_2$f;
import e0.c_2$j;
import e0.j1_2;
import e0.p0;
import e0.v0_2;

import n0.a4_2;
import n0.f2_2;
import n0.k4_2;
import n0.l4_2;
import n0.n6_2;
import n0.y3_2;

import androidx.navigation.NavHostController;

import app.paging.e0_2;

import s0.d0_2;
import s0.d0_2$b;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SkippableUpdater;
import s0.u0_2;
import androidx.compose.runtime.State;
import androidx.compose.runtime.ScopeUpdateScope;
import s0.z2_2;

import tq.m0_2;

import y1.a_2$a_3$a;
import y1.a_2$a_3$b;
import y1.a_2$a_3$c;
import y1.a_2$a_3$e;

import z1.a0_2;
import z1.f1_2;
import z1.f1_2$a;
import z1.q0_2;

public final class IxlaliaPersonalisedScreenKt {
    /**
     * Screen listing the personalised tests. It starts the load once, then shows error, loading or
     * test content from personalisedState. The top bar holds an info panel whose visibility starts
     * from comparing the stored IXLALIA_INFO string with the current features. navController and
     * ixlaliaViewModel must not be null.
     */
    public static final void IxlaliaPersonalisedScreen(Modifier modifier, NavHostController navController, IxlaliaViewModel ixlaliaViewModel, Composer composer, int changed, int defaults) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navController, "navController");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ixlaliaViewModel, "ixlaliaViewModel");
        d0_2$b traceInfo = d0_2.a_5;
        Composer currentComposer = composer.startRestartGroup(917588996);
        // Bit 0 of defaults marks the modifier as not supplied, and then the default modifier is
        // used in place of the argument.
        Modifier screenModifier = (defaults & 1) != 0 ? Modifier.Companion : modifier;
        Context context = (Context) currentComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        currentComposer.startReplaceableGroup(-492369756);
        Object cachedPreferences = currentComposer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        if (cachedPreferences == empty) {
            cachedPreferences = LoginPreferences.getInstance(context);
            currentComposer.updateRememberedValue(cachedPreferences);
        }
        currentComposer.endReplaceableGroup();
        LoginPreferences prefrence = (LoginPreferences) cachedPreferences;
        // A Context that is not an Activity leaves activity null, and FinishActivityAction is then
        // built with null.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        currentComposer.startReplaceableGroup(-492369756);
        Object cachedToggle = currentComposer.rememberedValue();
        if (cachedToggle == empty) {
            // The content toggle starts as false on first composition. After that, the stored
            // instance is kept.
            cachedToggle = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            currentComposer.updateRememberedValue(cachedToggle);
        }
        currentComposer.endReplaceableGroup();
        MutableState contentToggle = (MutableState) cachedToggle;
        // Starts loading the personalised tests once when the screen enters composition.
        @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.example.prepapp.app.component.compose.ixlalia.presentation.screen.sandhanhome.IxlaliaPersonalisedTestKt$IxlaliaPersonalisedScreen$1", f = "IxlaliaPersonalisedTest.kt", l = {}, m = "invokeSuspend")
        final class LoadPersonalisedTests extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                ixlaliaViewModel.getIxlaliaPersonalised();
                return kotlin.Unit.INSTANCE;
            }

            public LoadPersonalisedTests(kotlin.coroutines.Continuation<? super LoadPersonalisedTests> completion) {
                super(2, (kotlin.coroutines.Continuation) completion);
            }

            @Override
            public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new LoadPersonalisedTests((kotlin.coroutines.Continuation) completion);
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                return ((LoadPersonalisedTests) (Object) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
        }
        // The key is a fixed value, so recomposition alone never restarts the load.
        androidx.compose.runtime.EffectsKt.LaunchedEffect(kotlin.Unit.INSTANCE, new LoadPersonalisedTests(null), currentComposer, 0);
        m0_2 testsFlow = ixlaliaViewModel.intentState;
        e0_2 defaultLoadStates = r7.j.a;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(testsFlow, "<this>");
        currentComposer.startReplaceableGroup(388053246);
        kotlin.coroutines.CoroutineContext emptyContext = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
        currentComposer.startReplaceableGroup(-3686930);
        // pagingItems is rebuilt only when a different testsFlow instance arrives. Emissions on
        // the same flow reuse it, and both effects below are keyed on that instance.
        boolean flowChanged = currentComposer.changed(testsFlow);
        Object cachedItems = currentComposer.rememberedValue();
        if (flowChanged || cachedItems == empty) {
            cachedItems = new r7.a_2<>(testsFlow);
            currentComposer.updateRememberedValue(cachedItems);
        }
        currentComposer.endReplaceableGroup();
        r7.a_2 pagingItems = (r7.a_2) cachedItems;
        androidx.compose.runtime.EffectsKt.LaunchedEffect(pagingItems, new r7.f_2(emptyContext, pagingItems, null), currentComposer, 0);
        androidx.compose.runtime.EffectsKt.LaunchedEffect(pagingItems, new r7.g_2(emptyContext, pagingItems, null), currentComposer, 0);
        currentComposer.endReplaceableGroup();
        // Until personalisedStateFlow delivers a value, the screen works from new
        // IxlaliaPersonalisedState(0).
        MutableState personalisedState = a4.a_2.x(b0.j.T0(ixlaliaViewModel.personalisedStateFlow, currentComposer), new IxlaliaPersonalisedState(0), null, currentComposer, 2);
        IxlaliaPersonalisedDto ixlaliaPersonalisedDto = ((IxlaliaPersonalisedState) personalisedState.getValue()).ixlaliaPersonalised;
        // A missing DTO is treated the same as DTOs with no features: both give null.
        String ixlaliaFeatures = ixlaliaPersonalisedDto != null ? ixlaliaPersonalisedDto.getIxlaliaFeatures() : null;
        currentComposer.startReplaceableGroup(1157296644);
        boolean featuresChanged = currentComposer.changed(ixlaliaFeatures);
        Object cachedInfoVisible = currentComposer.rememberedValue();
        // The visibility is worked out again whenever ixlaliaFeatures changes. A new feature
        // string therefore replaces any value the top bar toggle wrote earlier. IXLALIA_INFO is
        // read only at these moments, not on every pass.
        if (featuresChanged || cachedInfoVisible == empty) {
            IxlaliaPersonalisedDto currentDto = ((IxlaliaPersonalisedState) personalisedState.getValue()).ixlaliaPersonalised;
            String currentFeatures = currentDto != null ? currentDto.getIxlaliaFeatures() : null;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(prefrence, "prefrence");
            // Any stored value that is not a String counts as null here. With non-null current
            // features, that shows the info.
            Object storedInfo = LoginPreferences.getValue(PrefType.STRING, PrefKey.IXLALIA_INFO);
            String value = storedInfo instanceof String ? (String) storedInfo : null;
            // The info is shown while the stored features differ from the current ones.
            boolean isString = currentFeatures instanceof String;
            boolean contentEquals = true;
            if (isString && value != null) {
                contentEquals = currentFeatures.contentEquals(value);
            } else if (isString && (value instanceof String)) {
                contentEquals = kotlin.jvm.internal.Intrinsics.areEqual(currentFeatures, value);
            } else if (currentFeatures != value) {
                if (currentFeatures != null && value != null && currentFeatures.length() == value.length()) {
                    for (int index = 0; index < currentFeatures.length(); index++) {
                        if (currentFeatures.charAt(index) != value.charAt(index)) {
                            contentEquals = false;
                            break;
                        }
                    }
                } else {
                    contentEquals = false;
                }
            }
            // true means the stored features and the current ones differ.
            cachedInfoVisible = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(!contentEquals, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            currentComposer.updateRememberedValue(cachedInfoVisible);
        }
        currentComposer.endReplaceableGroup();
        MutableState infoVisible = (MutableState) cachedInfoVisible;
        final class ScreenContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
            @Override
            public final Object Z(Object first, Object second, Object third) {
                v0_2 paddingValues = (v0_2) first;
                Composer innerComposer = (Composer) second;
                int changedFlags = ((Number) third).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paddingValues, "it");
                // When the caller has not classified paddingValues (bits 0xe clear), it is probed
                // here, with 4 for changed and 2 for same. Example: changedFlags 16 with unchanged
                // padding gives 18, and the body is skipped when innerComposer.getSkipping() is true.
                // changedFlags 0 gives 2, so that case never skips.
                if ((((changedFlags & 0xe) == 0 ? changedFlags | (innerComposer.changed(paddingValues) ? 4 : 2) : changedFlags) & 0x5b) == 18 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                } else {
                    // A non-null error selects the error content. isLoading is passed separately
                    // to choose the loading content.
                    StateLayoutKt.StateLayout(IxlaliaPersonalisedScreenKt.stateValue((State) personalisedState).error != null,
                            ComposableLambdaKt.composableLambda(innerComposer, -1355772883, true, new ErrorContent(paddingValues, (State) personalisedState)),
                            IxlaliaPersonalisedScreenKt.stateValue((State) personalisedState).isLoading, IxlaliaLambdas.loadingContent,
                            ComposableLambdaKt.composableLambda(innerComposer, 1115771248, true, new PersonalisedTestsContent(paddingValues, (State) personalisedState, context, pagingItems, infoVisible, screenModifier, prefrence, navController, contentToggle)),
                            innerComposer, 27696);
                }
                return kotlin.Unit.INSTANCE;
            }

            public ScreenContent() {
                super(3);
            }
        }
        final class TopBar extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            @Override
            public final Object invoke(Object first, Object second) {
                Composer innerComposer = (Composer) first;
                if ((((Number) second).intValue() & 0xb) == 2 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                } else {
                    boolean booleanValue = (Boolean) infoVisible.getValue();
                    MutableState<Boolean> visibleState = infoVisible;
                    innerComposer.startReplaceableGroup(1157296644);
                    boolean stateChanged = innerComposer.changed(visibleState);
                    Object setter = innerComposer.rememberedValue();
                    if (stateChanged || setter == Composer.Companion.getEmpty()) {
                        // The setter is kept across passes and rebuilt only when a different
                        // infoVisible instance is passed. The value it writes is the one
                        // IxlaliaInfoScreen shows on the next pass.
                        setter = new IxlaliaToggleSetter(visibleState);
                        innerComposer.updateRememberedValue(setter);
                    }
                    innerComposer.endReplaceableGroup();
                    IxlaliaInfoScreenKt.IxlaliaInfoScreen(null, booleanValue, (kotlin.jvm.functions.Function1) setter, new FinishActivityAction(activity), innerComposer, 0, 1);
                }
                return kotlin.Unit.INSTANCE;
            }

            public TopBar() {
                super(2);
            }
        }
        a4_2.a(j1_2.d(screenModifier), null, ComposableLambdaKt.composableLambda(currentComposer, -843654071, true, new TopBar()), null, null, null, 0, false, null, false, null,
                0.0F, 0L, 0L, 0L, 0L, 0L, ComposableLambdaKt.composableLambda(currentComposer, 167731650, true, new ScreenContent()), currentComposer, 384, 12582912, 131066);
        ScopeUpdateScope scope = currentComposer.endRestartGroup();
        if (scope != null) {
            // Recomposes this screen with the same arguments.
            final class ScreenRecompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object first, Object second) {
                    Composer innerComposer = (Composer) first;
                    ((Number) second).intValue();
                    // defaults is passed unchanged, so a modifier that was defaulted is defaulted
                    // again on the next run.
                    IxlaliaPersonalisedScreenKt.IxlaliaPersonalisedScreen(screenModifier, navController, ixlaliaViewModel, innerComposer, changed | 1, defaults);
                    return kotlin.Unit.INSTANCE;
                }

                public ScreenRecompose() {
                    super(2);
                }
            }
            scope.updateScope(new ScreenRecompose());
        }
        d0_2$b endTraceInfo = d0_2.a_5;
    }

    /**
     * Card for one test showing its name, id, subject, score, date, a progress bar and the attempt
     * figures. Tapping the card passes the test's status to onTestClick.
     */
    public static final void IxlaliaTestCard(Modifier modifier, IxlaliaTestHomeDto.Test ixlaliaTest, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onTestClick, Composer composer, int changed, int defaults) {
        int dirty = changed;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ixlaliaTest, "ixlaliaTest");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onTestClick, "onTestClick");
        d0_2$b traceInfo = d0_2.a_5;
        Composer currentComposer = composer.startRestartGroup(447409559);
        int modifierDefault = defaults & 1;
        Modifier cardModifier = modifier;
        // Each parameter owns three bits of dirty: the modifier bits 0 to 2, ixlaliaTest bits 4 to
        // 6, onTestClick bits 7 to 9. A parameter left at its default is marked with that group's
        // 6, 48 or 384 and is never probed.
        if (modifierDefault != 0) {
            dirty |= 6;
        } else if ((changed & 14) == 0) {
            dirty |= currentComposer.changed(modifier) ? 4 : 2;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= currentComposer.changed(ixlaliaTest) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= currentComposer.changed(onTestClick) ? 256 : 128;
        }
        // This mask keeps only the "same" and "changed" bits of the three parameters. 146 is 2 +
        // 16 + 128, so the card body is skipped only when all three report unchanged. Example:
        // default modifier (6), unchanged test (16) and unchanged callback (128) give 150, and 150
        // & 731 = 146.
        if ((dirty & 731) == 146 && currentComposer.getSkipping()) {
            currentComposer.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                cardModifier = Modifier.Companion;
            }
            a0.j animatedScore = a0.e_2.a(a1.k_2.H(ixlaliaTest.getScore()), a4.a_2.F0(1500, 0, a0.w.a, 2), currentComposer);
            currentComposer.startReplaceableGroup(511388516);
            // TestClick captures both onTestClick and ixlaliaTest. It is rebuilt when either
            // changes, because a reused handler would report the status of the previous test.
            boolean callbackChanged = currentComposer.changed(onTestClick) | currentComposer.changed(ixlaliaTest);
            Object cachedClick = currentComposer.rememberedValue();
            if (callbackChanged || cachedClick == Composer.Companion.getEmpty()) {
                final class TestClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                    @Override
                    public final Object invoke() {
                        // The callback receives the test's status, not its id.
                        onTestClick.invoke(ixlaliaTest.getStatus());
                        return kotlin.Unit.INSTANCE;
                    }

                    public TestClick() {
                        super(0);
                    }
                }
                cachedClick = new TestClick();
                currentComposer.updateRememberedValue(cachedClick);
            }
            currentComposer.endReplaceableGroup();
            final class CardContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object first, Object second) {
                    Composer innerComposer = (Composer) first;
                    if ((((Number) second).intValue() & 0xb) == 2 && innerComposer.getSkipping()) {
                        innerComposer.skipToGroupEnd();
                    } else {
                        Modifier baseModifier = Modifier.Companion;
                        z2_2 localShapes = l4_2.a_5;
                        k0.a_2 shape = ((k4_2) innerComposer.consume(localShapes)).b_6;
                        float noCorner = 0;
                        k0.c_2 bottomEndCorner = new k0.c_2(noCorner);
                        k0.c_2 topEndCorner = new k0.c_2(noCorner);
                        Modifier clippedModifier = i0_2.s(baseModifier, shape.b(shape.a, topEndCorner, bottomEndCorner, shape.d));
                        IxlaliaTestHomeDto.Test test = ixlaliaTest;
                        State<Float> animatedValue = (State) animatedScore;
                        innerComposer.startReplaceableGroup(-483455358);
                        c_2$j topArrangement = Arrangement.INSTANCE.getTop();
                        d1.b_2.a_2 startAlignment = Alignment.Companion.getStart();
                        MeasurePolicy outerColumnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, startAlignment, innerComposer, 0);
                        innerComposer.startReplaceableGroup(-1323940314);
                        z2_2 localDensity = CompositionLocalsKt.getLocalDensity();
                        Density outerDensity = (Density) innerComposer.consume(localDensity);
                        z2_2 localLayoutDirection = CompositionLocalsKt.getLocalLayoutDirection();
                        LayoutDirection outerLayoutDirection = (LayoutDirection) innerComposer.consume(localLayoutDirection);
                        z2_2 localViewConfiguration = CompositionLocalsKt.getLocalViewConfiguration();
                        ViewConfiguration outerViewConfiguration = (ViewConfiguration) innerComposer.consume(localViewConfiguration);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        kotlin.jvm.functions.Function3 outerMaterializer = LayoutKt.materializerOf(clippedModifier);
                        // Layouts here can only be emitted when k() returns an androidx.compose.runtime.Applier. Otherwise
                        // a4.a_2.a0 runs, and if it returns, throw null raises a
                        // NullPointerException.
                        if (!(innerComposer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                            ComposablesKt.invalidApplier();
                            throw null;
                        }
                        innerComposer.startReusableNode();
                        if (innerComposer.getInserting()) {
                            innerComposer.createNode(nodeFactory);
                        } else {
                            innerComposer.useNode();
                        }
                        innerComposer.disableReusing();
                        a_2$a_3$c setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        ComposeUpdater.set(innerComposer, outerColumnPolicy, setMeasurePolicy);
                        a_2$a_3$a setDensity = ComposeUiNode.Companion.getSetDensity();
                        ComposeUpdater.set(innerComposer, outerDensity, setDensity);
                        a_2$a_3$b setLayoutDirection = ComposeUiNode.Companion.getSetLayoutDirection();
                        ComposeUpdater.set(innerComposer, outerLayoutDirection, setLayoutDirection);
                        a_2$a_3$e setViewConfiguration = ComposeUiNode.Companion.getSetViewConfiguration();
                        // Every nested column and row below reuses the same measure-policy,
                        // density, layout-direction and view-configuration setters, always in this
                        // order.
                        e.e_2.e(0, outerMaterializer, f5.l_2.f(innerComposer, outerViewConfiguration, setViewConfiguration, innerComposer), innerComposer, 2058660585, -1163856341);
                        Modifier paddedModifier = ao.l_2.z0(baseModifier, 16);
                        innerComposer.startReplaceableGroup(-483455358);
                        MeasurePolicy innerColumnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, startAlignment, innerComposer, 0);
                        innerComposer.startReplaceableGroup(-1323940314);
                        Density innerDensity = (Density) innerComposer.consume(localDensity);
                        LayoutDirection innerLayoutDirection = (LayoutDirection) innerComposer.consume(localLayoutDirection);
                        ViewConfiguration innerViewConfiguration = (ViewConfiguration) innerComposer.consume(localViewConfiguration);
                        kotlin.jvm.functions.Function3 innerMaterializer = LayoutKt.materializerOf(paddedModifier);
                        if (!(innerComposer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                            ComposablesKt.invalidApplier();
                            throw null;
                        }
                        innerComposer.startReusableNode();
                        if (innerComposer.getInserting()) {
                            innerComposer.createNode(nodeFactory);
                        } else {
                            innerComposer.useNode();
                        }
                        innerComposer.disableReusing();
                        ComposeUpdater.set(innerComposer, innerColumnPolicy, setMeasurePolicy);
                        ComposeUpdater.set(innerComposer, innerDensity, setDensity);
                        ComposeUpdater.set(innerComposer, innerLayoutDirection, setLayoutDirection);
                        ComposeUpdater.set(innerComposer, innerViewConfiguration, setViewConfiguration);
                        innerComposer.enableReusing();
                        e.e_2.e(0, innerMaterializer, new SkippableUpdater<>(innerComposer), innerComposer, 2058660585, -1163856341);
                        Modifier titleRowModifier = j1_2.e(baseModifier);
                        float spacing = 8;
                        e0.d_2 horizontalAlignment = e0.d_2.a;
                        e0.c_2.h_2 titleArrangement = new e0.c_2.h_2(spacing, true, horizontalAlignment);
                        innerComposer.startReplaceableGroup(693286680);
                        d1.b_2.b_3 topAlignment = d1.a_2.a_3.h;
                        MeasurePolicy titleRowPolicy = a1_2.a(titleArrangement, topAlignment, innerComposer);
                        innerComposer.startReplaceableGroup(-1323940314);
                        Density titleDensity = (Density) innerComposer.consume(localDensity);
                        LayoutDirection titleLayoutDirection = (LayoutDirection) innerComposer.consume(localLayoutDirection);
                        ViewConfiguration titleViewConfiguration = (ViewConfiguration) innerComposer.consume(localViewConfiguration);
                        kotlin.jvm.functions.Function3 titleMaterializer = LayoutKt.materializerOf(titleRowModifier);
                        if (!(innerComposer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                            ComposablesKt.invalidApplier();
                            throw null;
                        }
                        innerComposer.startReusableNode();
                        if (innerComposer.getInserting()) {
                            innerComposer.createNode(nodeFactory);
                        } else {
                            innerComposer.useNode();
                        }
                        innerComposer.disableReusing();
                        ComposeUpdater.set(innerComposer, titleRowPolicy, setMeasurePolicy);
                        ComposeUpdater.set(innerComposer, titleDensity, setDensity);
                        ComposeUpdater.set(innerComposer, titleLayoutDirection, setLayoutDirection);
                        ComposeUpdater.set(innerComposer, titleViewConfiguration, setViewConfiguration);
                        innerComposer.enableReusing();
                        e.e_2.e(0, titleMaterializer, new SkippableUpdater<>(innerComposer), innerComposer, 2058660585, -678309503);
                        if ((1.0F > 0.0 ? 1 : 0) == 0) {
                            String message = "invalid weight 1.0; must be greater than zero".toString();
                            throw new IllegalArgumentException(message);
                        }
                        f1_2$a noInspectorInfo = f1_2.a_5;
                        p0 weightModifier = new p0(true);
                        baseModifier.d0(weightModifier);
                        n6_2.b(test.getTestName(), weightModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                                j0_2.s(innerComposer).k, innerComposer, 0, 0, 32764);
                        Modifier badgeBackground = b0.j.x(baseModifier, ColorKt.Color(4292796126L), ((k4_2) innerComposer.consume(localShapes)).a);
                        float badgePadding = 4;
                        Modifier badgeModifier = ao.l_2.A0(ao.l_2.z0(badgeBackground, badgePadding), badgePadding, 0.0F, 2);
                        // The test id is shown as its plain String.valueOf form.
                        String testIdText = String.valueOf(test.getTestId());
                        f2.v_2 badgeStyle = j0_2.s(innerComposer).j;
                        n6_2.b(testIdText, badgeModifier, 0L, 0L, null, null, null, 0L, null, new p2.c_2(3), 0L, 0, false, 0, null, badgeStyle,
                                innerComposer, 0, 0, 32252);
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endNode();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        a4.a_2.i(j1_2.f(baseModifier, spacing), innerComposer, 6);
                        Modifier subjectRowModifier = j1_2.e(baseModifier);
                        e0.c_2.h_2 subjectArrangement = new e0.c_2.h_2(spacing, true, horizontalAlignment);
                        d1.b_2.b_3 centerVertically = d1.a_2.a_3.i;
                        innerComposer.startReplaceableGroup(693286680);
                        MeasurePolicy subjectRowPolicy = a1_2.a(subjectArrangement, centerVertically, innerComposer);
                        innerComposer.startReplaceableGroup(-1323940314);
                        Density subjectDensity = (Density) innerComposer.consume(localDensity);
                        LayoutDirection subjectLayoutDirection = (LayoutDirection) innerComposer.consume(localLayoutDirection);
                        ViewConfiguration subjectViewConfiguration = (ViewConfiguration) innerComposer.consume(localViewConfiguration);
                        kotlin.jvm.functions.Function3 subjectMaterializer = LayoutKt.materializerOf(subjectRowModifier);
                        if (!(innerComposer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                            ComposablesKt.invalidApplier();
                            throw null;
                        }
                        innerComposer.startReusableNode();
                        if (innerComposer.getInserting()) {
                            innerComposer.createNode(nodeFactory);
                        } else {
                            innerComposer.useNode();
                        }
                        innerComposer.disableReusing();
                        ComposeUpdater.set(innerComposer, subjectRowPolicy, setMeasurePolicy);
                        ComposeUpdater.set(innerComposer, subjectDensity, setDensity);
                        ComposeUpdater.set(innerComposer, subjectLayoutDirection, setLayoutDirection);
                        ComposeUpdater.set(innerComposer, subjectViewConfiguration, setViewConfiguration);
                        innerComposer.enableReusing();
                        e.e_2.e(0, subjectMaterializer, new SkippableUpdater<>(innerComposer), innerComposer, 2058660585, -678309503);
                        f2_2.b(ao.f_2.c0(com.garritia.selmetro.app.R.drawable.ic_book, innerComposer), test.getSubject(), null, 0L, innerComposer, 0,
                                12);
                        n6_2.b(test.getSubject(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, null,
                                j0_2.s(innerComposer).j, innerComposer, 0, 3120, 22526);
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endNode();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        a4.a_2.i(j1_2.f(baseModifier, spacing), innerComposer, 6);
                        Modifier scoreRowModifier = j1_2.e(baseModifier);
                        c_2$f spaceBetween = e0.c_2.g;
                        innerComposer.startReplaceableGroup(693286680);
                        MeasurePolicy scoreRowPolicy = a1_2.a(spaceBetween, topAlignment, innerComposer);
                        innerComposer.startReplaceableGroup(-1323940314);
                        Density scoreDensity = (Density) innerComposer.consume(localDensity);
                        LayoutDirection scoreLayoutDirection = (LayoutDirection) innerComposer.consume(localLayoutDirection);
                        ViewConfiguration scoreViewConfiguration = (ViewConfiguration) innerComposer.consume(localViewConfiguration);
                        kotlin.jvm.functions.Function3 scoreMaterializer = LayoutKt.materializerOf(scoreRowModifier);
                        if (!(innerComposer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                            ComposablesKt.invalidApplier();
                            throw null;
                        }
                        innerComposer.startReusableNode();
                        if (innerComposer.getInserting()) {
                            innerComposer.createNode(nodeFactory);
                        } else {
                            innerComposer.useNode();
                        }
                        innerComposer.disableReusing();
                        ComposeUpdater.set(innerComposer, scoreRowPolicy, setMeasurePolicy);
                        ComposeUpdater.set(innerComposer, scoreDensity, setDensity);
                        ComposeUpdater.set(innerComposer, scoreLayoutDirection, setLayoutDirection);
                        ComposeUpdater.set(innerComposer, scoreViewConfiguration, setViewConfiguration);
                        innerComposer.enableReusing();
                        scoreMaterializer.Z(new SkippableUpdater<>(innerComposer), innerComposer, 0);
                        innerComposer.startReplaceableGroup(2058660585);
                        innerComposer.startReplaceableGroup(-678309503);
                        // A score of 72 reads "Score: 72 %", with a space before the percent sign.
                        n6_2.b("Score: " + test.getScore() + " %", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                                0, null, j0_2.s(innerComposer).l, innerComposer, 0, 0, 32766);
                        String appearedOn = test.getAppearedOn();
                        // A null appearedOn shows an empty text rather than a formatted date.
                        n6_2.b(appearedOn != null ? DateFormatter.formatDate(appearedOn, DateConstants.APP_DEFAULT_FORMAT) : "", null, 0L, 0L, null, null,
                                null, 0L, null, null, 0L, 0, false, 0, null, j0_2.s(innerComposer).l, innerComposer, 0, 0, 32766);
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endNode();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        a4.a_2.i(j1_2.f(baseModifier, spacing), innerComposer, 6);
                        Modifier progressModifier = j1_2.e(baseModifier);
                        // The animated score is read as a percentage and turned into a fraction.
                        // 72 gives 0.72, 0 and negative values give 0, and there is no upper cap,
                        // so 150 gives 1.5.
                        float progress = ((Number) animatedValue.getValue()).floatValue() <= 0.0F ? 0.0F
                                : ((Number) animatedValue.getValue()).floatValue() / 100;
                        long progressColor;
                        // Non-positive scores pick the c() colour and positive scores pick h().
                        // This test must stay in step with the clamp above so an empty bar gets
                        // the first colour.
                        if (((Number) animatedValue.getValue()).floatValue() <= 0.0F) {
                            innerComposer.startReplaceableGroup(-2001277627);
                            progressColor = ((n0.p_2) innerComposer.consume(n0.q_2.a_5)).c();
                        } else {
                            innerComposer.startReplaceableGroup(-2001277595);
                            progressColor = ((n0.p_2) innerComposer.consume(n0.q_2.a_5)).h();
                        }
                        innerComposer.endReplaceableGroup();
                        y3_2.b(progress, progressModifier, progressColor, 0L, innerComposer, 48, 8);
                        a4.a_2.i(j1_2.f(baseModifier, spacing), innerComposer, 6);
                        Modifier statsRowModifier = j1_2.e(baseModifier);
                        innerComposer.startReplaceableGroup(693286680);
                        MeasurePolicy statsRowPolicy = a1_2.a(spaceBetween, topAlignment, innerComposer);
                        innerComposer.startReplaceableGroup(-1323940314);
                        Density statsDensity = (Density) innerComposer.consume(localDensity);
                        LayoutDirection statsLayoutDirection = (LayoutDirection) innerComposer.consume(localLayoutDirection);
                        ViewConfiguration statsViewConfiguration = (ViewConfiguration) innerComposer.consume(localViewConfiguration);
                        kotlin.jvm.functions.Function3 statsMaterializer = LayoutKt.materializerOf(statsRowModifier);
                        if (!(innerComposer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                            ComposablesKt.invalidApplier();
                            throw null;
                        }
                        innerComposer.startReusableNode();
                        if (innerComposer.getInserting()) {
                            innerComposer.createNode(nodeFactory);
                        } else {
                            innerComposer.useNode();
                        }
                        innerComposer.disableReusing();
                        ComposeUpdater.set(innerComposer, statsRowPolicy, setMeasurePolicy);
                        ComposeUpdater.set(innerComposer, statsDensity, setDensity);
                        ComposeUpdater.set(innerComposer, statsLayoutDirection, setLayoutDirection);
                        ComposeUpdater.set(innerComposer, statsViewConfiguration, setViewConfiguration);
                        innerComposer.enableReusing();
                        statsMaterializer.Z(new SkippableUpdater<>(innerComposer), innerComposer, 0);
                        innerComposer.startReplaceableGroup(2058660585);
                        innerComposer.startReplaceableGroup(-678309503);
                        n6_2.b("Attempted - " + test.getAttempted(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                null, j0_2.s(innerComposer).l, innerComposer, 0, 0, 32766);
                        n6_2.b(b.d_2.c("Correct - ").append(test.getCorrect()).toString(), null, 0L, 0L, null, null, null,
                                0L, null, null, 0L, 0, false, 0, null, j0_2.s(innerComposer).l, innerComposer, 0, 0, 32766);
                        // Example: accuracy 80 reads "Accuracy - 80%", with no space before the
                        // sign.
                        n6_2.b(b.d_2.c("Accuracy - ").append(test.getAccuracy()).append('%').toString(), null, 0L, 0L,
                                null, null, null, 0L, null, null, 0L, 0, false, 0, null, j0_2.s(innerComposer).l, innerComposer, 0, 0,
                                32766);
                        // Each run of H(), H(), o(), H(), H() matches one layout started above.
                        // These three runs end the stats row, the padded column and the outer
                        // column, in that order. Adding or removing a nested layout means changing
                        // these runs to match.
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endNode();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endNode();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endNode();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                    }
                    return kotlin.Unit.INSTANCE;
                }

                public CardContent() {
                    super(2);
                }
            }
            // The click handler is applied before the padding and background calls, so it wraps
            // everything built on top of it. A status of exactly 2 selects one background colour;
            // every other status gets the other.
            ao.f_2.g(ao.l_2.B0(b0.j.x(ao.l_2.B0(b0.n_2.d(cardModifier, (kotlin.jvm.functions.Function0) cachedClick), 0.0F, 0.0F, 0.0F, 16, 7),
                    ixlaliaTest.getStatus() == 2 ? ColorKt.Color(4284981560L) : ColorKt.Color(4292401169L), k0.f_2.a(8)), 4, 0.0F, 0.0F, 0.0F, 14),
                    0.0F, ComposableLambdaKt.composableLambda(currentComposer, -1560906822, true, new CardContent()), currentComposer, 1572864, 62);
        }
        ScopeUpdateScope scope = currentComposer.endRestartGroup();
        if (scope != null) {
            // The value captured is the card modifier after the default was applied in the body.
            // When the body was skipped, it is the argument as passed.
            Modifier recomposeModifier = cardModifier;
            // Recomposes this card with the same arguments.
            final class CardRecompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object first, Object second) {
                    Composer innerComposer = (Composer) first;
                    ((Number) second).intValue();
                    IxlaliaPersonalisedScreenKt.IxlaliaTestCard(recomposeModifier, ixlaliaTest, onTestClick, innerComposer, changed | 1, defaults);
                    return kotlin.Unit.INSTANCE;
                }

                public CardRecompose() {
                    super(2);
                }
            }
            scope.updateScope(new CardRecompose());
        }
    }

    /**
     * The state must hold a IxlaliaPersonalisedState; any other value fails this cast with
     * ClassCastException.
     */
    public static final IxlaliaPersonalisedState stateValue(State state) {
        return (IxlaliaPersonalisedState) state.getValue();
    }
}
