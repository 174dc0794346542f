/*
 * Builds the personalised test screen and the card drawn for each test in it.
 * IxlaliaPersonalisedScreen takes a view model, starts its load once, and collects its paged tests
 * and its state flow. It hands these to a scaffold whose top bar shows an info panel and whose
 * body picks error, loading or test content. The info panel's visibility lives in remembered
 * state, derived by comparing a stored IXLALIA_INFO string with the loaded features, and is
 * rebuilt whenever those features change. IxlaliaTestCard lays out one test's name, id, subject,
 * score, date, an animated progress bar and attempt counts inside a clickable card that reports
 * the test's status. Each composable opens a restart group, can skip its body when its inputs are
 * unchanged, and registers a lambda that calls it again with its original arguments.
 */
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

import android.app.Activity;
import android.content.Context;

import app.ixlalia.ui.IxlaliaInfoScreenKt;
import formats.DateConstants;
import app.torrador.IxlaliaPersonalisedDto;
import app.torrador.IxlaliaTestHomeDto;
import app.util.DateFormatter;
import app.ui.error.ErrorState;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import app.dorvedex.IxlaliaPersonalisedState;
import app.dorvedex.IxlaliaViewModel;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.compose.CardBridge;
import app.compose.ColorBridge;
import app.compose.IconBridge;
import app.compose.LayoutBridge;
import app.compose.ScaffoldBridge;
import app.compose.ModifierBridge;
import app.compose.ProgressBridge;
import app.compose.RememberFlowKt;
import app.compose.TextBridge;

import androidx.navigation.NavHostController;

import androidx.paging.compose.LazyPagingItems;
import androidx.paging.compose.LazyPagingItemsKt;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import androidx.compose.runtime.ScopeUpdateScope;

/**
 * Holds only static composables and one helper. Nothing is instantiated and no field is kept, so
 * all screen state lives in the composer's remembered slots.
 */
public final class IxlaliaPersonalisedScreenKt {
    /**
     * Screen listing the personalised tests. It starts the load once, then shows error, loading or
     * test content from personalisedState. The top bar holds an info panel whose visibility starts
     * from comparing the stored IXLALIA_INFO string with the current features. navController and
     * ixlaliaViewModel must not be null.
     */
    public static final void IxlaliaPersonalisedScreen(Modifier modifier, NavHostController navController, IxlaliaViewModel ixlaliaViewModel, Composer composer, int changed, int defaults) {
        // Both checks run before startRestartGroup, so a null argument fails before any group is
        // opened and cannot leave the composer with an unmatched group.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navController, "navController");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ixlaliaViewModel, "ixlaliaViewModel");
        // The restart group opened here is closed by the endRestartGroup call near the end of this
        // method, which every path through the body reaches.
        Composer currentComposer = composer.startRestartGroup(917588996);
        // Bit 0 of defaults means the caller left modifier at its default, so the passed value is
        // ignored and Modifier.Companion is used. The same screenModifier goes both to the
        // scaffold and to the test content.
        Modifier screenModifier = (defaults & 1) != 0 ? Modifier.Companion : modifier;
        // The context comes from the composition, so a screen hosted outside an Activity still
        // composes. Only the activity lookup below turns null in that case.
        Context context = (Context) currentComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // This replaceable group keeps the LoginPreferences instance in the slot table, so
        // getInstance runs only on the first pass and later passes reuse the stored object.
        currentComposer.startReplaceableGroup(-492369756);
        Object cachedPreferences = currentComposer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        // empty is the composer's marker for a slot that has never been written. It is fetched
        // once here and reused by the later remembered blocks in this method.
        if (cachedPreferences == empty) {
            cachedPreferences = LoginPreferences.getInstance(context);
            currentComposer.updateRememberedValue(cachedPreferences);
        }
        currentComposer.endReplaceableGroup();
        LoginPreferences prefrence = (LoginPreferences) cachedPreferences;
        // activity is null whenever the composition's context is not itself an Activity. It is
        // only handed on to FinishActivityAction for the top bar.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        currentComposer.startReplaceableGroup(-492369756);
        Object cachedToggle = currentComposer.rememberedValue();
        if (cachedToggle == empty) {
            // contentToggle starts as false and survives recomposition. This method never reads or
            // writes it and only passes it on to IxlaliaScreen.
            cachedToggle = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            currentComposer.updateRememberedValue(cachedToggle);
        }
        currentComposer.endReplaceableGroup();
        // The cast holds because the only value ever stored in this slot is the MutableState
        // created just above.
        MutableState contentToggle = (MutableState) cachedToggle;
        // Starts loading the personalised tests once when the screen enters composition.
        @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.example.prepapp.app.component.compose.ixlalia.presentation.screen.sandhanhome.IxlaliaPersonalisedTestKt$IxlaliaPersonalisedScreen$1", f = "IxlaliaPersonalisedTest.kt", l = {}, m = "invokeSuspend")
        final class LoadPersonalisedTests extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                // throwOnFailure rethrows if the coroutine was resumed with a failure, so a failed
                // start never reaches the view model call.
                ResultKt.throwOnFailure(result);
                // The call only starts the load. Results arrive later through getPersonalisedState
                // and getPagedTests, which are collected below.
                ixlaliaViewModel.getIxlaliaPersonalised();
                return kotlin.Unit.INSTANCE;
            }

            // Arity 2 matches the Function2 shape that LaunchedEffect expects: a coroutine scope
            // plus a continuation.
            public LoadPersonalisedTests(kotlin.coroutines.Continuation<? super LoadPersonalisedTests> completion) {
                super(2, (kotlin.coroutines.Continuation) completion);
            }

            @Override
            public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                // A fresh instance is created for each launch and the incoming value is dropped,
                // because the body needs nothing from the scope.
                return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new LoadPersonalisedTests((kotlin.coroutines.Continuation) completion);
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                // invoke builds a new instance bound to the given continuation and runs it at
                // once, with Unit as its first result.
                return ((LoadPersonalisedTests) (Object) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
        }
        // Keying the effect on kotlin.Unit.INSTANCE means the key never changes, so the load runs
        // once per entry into composition. Leaving composition cancels the coroutine, and entering
        // again starts it anew.
        androidx.compose.runtime.EffectsKt.LaunchedEffect(kotlin.Unit.INSTANCE, new LoadPersonalisedTests(null), currentComposer, 0);
        // pagingItems is rebuilt only when a different flow instance arrives. Emissions on the
        // same flow reuse it.
        LazyPagingItems pagingItems = LazyPagingItemsKt.collectAsLazyPagingItems(ixlaliaViewModel.getPagedTests(), null, currentComposer, 8, 1);
        // Until personalisedStateFlow delivers a value, the screen works from new
        // IxlaliaPersonalisedState(0).
        State personalisedState = SnapshotStateKt.collectAsState(RememberFlowKt.rememberFlow(ixlaliaViewModel.getPersonalisedState(), currentComposer, 8), new IxlaliaPersonalisedState(0), null, currentComposer, 0, 2);
        // ixlaliaPersonalised is null until the view model publishes a loaded value, including
        // under the initial IxlaliaPersonalisedState(0), and ixlaliaFeatures is then null as well.
        IxlaliaPersonalisedDto ixlaliaPersonalisedDto = ((IxlaliaPersonalisedState) personalisedState.getValue()).ixlaliaPersonalised;
        String ixlaliaFeatures = ixlaliaPersonalisedDto != null ? ixlaliaPersonalisedDto.getIxlaliaFeatures() : null;
        // The group keys the remembered visibility on ixlaliaFeatures through changed(), which
        // compares it with the value stored on the previous pass.
        currentComposer.startReplaceableGroup(1157296644);
        boolean featuresChanged = currentComposer.changed(ixlaliaFeatures);
        Object cachedInfoVisible = currentComposer.rememberedValue();
        // The visibility is worked out again whenever ixlaliaFeatures changes. A new feature
        // string therefore replaces any value the top bar toggle wrote earlier. IXLALIA_INFO is
        // read only at these moments, not on every pass.
        if (featuresChanged || cachedInfoVisible == empty) {
            // The state is read again here. Within one pass it yields the same object as above, so
            // currentFeatures equals ixlaliaFeatures.
            IxlaliaPersonalisedDto currentDto = ((IxlaliaPersonalisedState) personalisedState.getValue()).ixlaliaPersonalised;
            String currentFeatures = currentDto != null ? currentDto.getIxlaliaFeatures() : null;
            // This check only guards prefrence against null. The stored value itself is read
            // through the static LoginPreferences.getValue call.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(prefrence, "prefrence");
            Object storedInfo = LoginPreferences.getValue(PrefType.STRING, PrefKey.IXLALIA_INFO);
            // A stored value that is missing or not a String becomes null, which the comparison
            // below treats like an absent string.
            String value = storedInfo instanceof String ? (String) storedInfo : null;
            // The info is shown while the stored features differ from the current ones.
            boolean isString = currentFeatures instanceof String;
            // Worked cases: "a,b" on both sides gives true and hides the info. Current "a,b" with
            // stored null, or current null with stored "a", gives false and shows it. Both null
            // leaves contentEquals true and hides it.
            boolean contentEquals = true;
            // With both strings present, String.contentEquals compares them character by
            // character. The remaining branches are reached only when at least one side is null.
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
            // The remembered state starts as the negated comparison. Structural equality means a
            // later write of the same Boolean does not trigger recomposition. A new MutableState
            // instance is made each time, and the top bar's setter notices that change of
            // identity.
            cachedInfoVisible = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(!contentEquals, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            currentComposer.updateRememberedValue(cachedInfoVisible);
        }
        currentComposer.endReplaceableGroup();
        // The state object is cast but not read here. Its value is read inside the top bar, so
        // only that lambda depends on it.
        MutableState infoVisible = (MutableState) cachedInfoVisible;
        // ScreenContent is the scaffold body. It receives the padding the scaffold reserves, the
        // composer and the change flags, and chooses what fills the area inside that padding.
        final class ScreenContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
            @Override
            public final Object invoke(Object first, Object second, Object third) {
                PaddingValues paddingValues = (PaddingValues) first;
                Composer innerComposer = (Composer) second;
                int changedFlags = ((Number) third).intValue();
                // The parameter is checked under the name it, so a null padding fails with that
                // name.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paddingValues, "it");
                // When the caller has not classified paddingValues (bits 0xe clear), it is probed
                // here, with 4 for changed and 2 for same. Example: changedFlags 16 with unchanged
                // padding gives 18, and the body is skipped when innerComposer.getSkipping() is true.
                // changedFlags 0 gives 2, so that case never skips.
                if ((((changedFlags & 0xe) == 0 ? changedFlags | (innerComposer.changed(paddingValues) ? 4 : 2) : changedFlags) & 0x5b) == 18 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                } else {
                    // The first flag is true only when ixlaliaInfoFetchError is set, and the
                    // second comes from ixlaliaPersonalisedLoading. Both are read through
                    // stateValue on each pass, so changes in the collected state recompose this
                    // body. The content lambda receives the paging items, both toggles, the
                    // preferences and the navigation controller.
                    ErrorState.ConditionalContent(IxlaliaPersonalisedScreenKt.stateValue((State) personalisedState).ixlaliaInfoFetchError != null,
                            (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(innerComposer, -1355772883, true, new ErrorContent(paddingValues, (State) personalisedState)),
                            IxlaliaPersonalisedScreenKt.stateValue((State) personalisedState).ixlaliaPersonalisedLoading, (kotlin.jvm.functions.Function2) IxlaliaComposables.loadingLambda,
                            (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(innerComposer, 1115771248, true, new IxlaliaScreen(paddingValues, (State) personalisedState, context, pagingItems, infoVisible, screenModifier, prefrence, navController, contentToggle)),
                            innerComposer, 27696);
                }
                return kotlin.Unit.INSTANCE;
            }

            /**
             * Arity 3 matches the scaffold content shape of padding, composer and flags.
             */
            public ScreenContent() {
                super(3);
            }
        }
        // TopBar is the scaffold's top bar. It reads infoVisible inside its own lambda, so a
        // visibility change invalidates this lambda's scope.
        final class TopBar extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            @Override
            public final Object invoke(Object first, Object second) {
                Composer innerComposer = (Composer) first;
                // Masking with 0xb keeps bits 0, 1 and 3. Only a result of 2, together with a
                // skipping composer, lets the bar skip. Flags 0 give 0, so the body always runs.
                if ((((Number) second).intValue() & 0xb) == 2 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                } else {
                    // The value is read once per pass and passed down, so IxlaliaInfoScreen sees a
                    // plain Boolean rather than the state object.
                    boolean booleanValue = (Boolean) infoVisible.getValue();
                    MutableState<Boolean> visibleState = infoVisible;
                    innerComposer.startReplaceableGroup(1157296644);
                    // infoVisible changes identity only when the features change and a new
                    // MutableState is created, so that is when the setter is replaced. Otherwise
                    // the same setter object is passed on every pass.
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
                    // The null first argument with defaults 1 tells IxlaliaInfoScreen to use its
                    // own default for that parameter.
                    IxlaliaInfoScreenKt.IxlaliaInfoScreen(null, booleanValue, (kotlin.jvm.functions.Function1) setter, new FinishActivityAction(activity), innerComposer, 0, 1);
                }
                return kotlin.Unit.INSTANCE;
            }

            public TopBar() {
                super(2);
            }
        }
        // screenModifier is stretched with fillMaxSize over the whole available area. The top bar
        // and body lambdas are wrapped under fixed keys, so the composer can reuse their groups
        // across passes.
        ScaffoldBridge.scaffold(SizeKt.fillMaxSize(screenModifier, 1.0F), (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(currentComposer, -843654071, true, new TopBar()), ScaffoldBridge.noSnackbar,
                (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(currentComposer, 167731650, true, new ScreenContent()), currentComposer, 3120);
        // endRestartGroup returns null when the runtime keeps no restart scope for this group.
        // Only a returned scope is given the recompose lambda.
        ScopeUpdateScope scope = currentComposer.endRestartGroup();
        if (scope != null) {
            // Recomposes this screen with the same arguments.
            final class ScreenRecompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object first, Object second) {
                    Composer innerComposer = (Composer) first;
                    ((Number) second).intValue();
                    // changed | 1 sets the lowest bit of the flags for the rerun. defaults is
                    // passed unchanged, so a defaulted modifier is treated as defaulted again.
                    IxlaliaPersonalisedScreenKt.IxlaliaPersonalisedScreen(screenModifier, navController, ixlaliaViewModel, innerComposer, changed | 1, defaults);
                    return kotlin.Unit.INSTANCE;
                }

                public ScreenRecompose() {
                    super(2);
                }
            }
            // The scope keeps this lambda and calls it with a fresh composer when the group must
            // be recomposed.
            scope.updateScope(new ScreenRecompose());
        }
    }

    /**
     * Draws one test as a card: name and id, subject, score and date, an animated progress bar,
     * and attempt counts. Clicking passes the test's status to onTestClick. ixlaliaTest and
     * onTestClick must not be null, and bit 0 of defaults selects the default modifier.
     */
    public static final void IxlaliaTestCard(Modifier modifier, IxlaliaTestHomeDto.Test ixlaliaTest, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onTestClick, Composer composer, int changed, int defaults) {
        // dirty starts from the caller's flags and gains a same or changed mark for each parameter
        // the caller left unclassified.
        int dirty = changed;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ixlaliaTest, "ixlaliaTest");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onTestClick, "onTestClick");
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
        // 731 keeps bits 0, 1, 3, 4, 6, 7 and 9, and 146 is 2 + 16 + 128. Example: changed 0 with
        // all three inputs unchanged gives 146 and skips if the composer allows. A changed test
        // adds 32 instead of 16, so dirty is 162 and the masked value is 130, and the card is
        // drawn.
        if ((dirty & 731) == 146 && currentComposer.getSkipping()) {
            currentComposer.skipToGroupEnd();
        } else {
            // The default modifier is resolved only on the drawing path. On the skip path
            // cardModifier keeps the passed value, which the recompose lambda then reuses while
            // defaults still marks it as defaulted.
            if (modifierDefault != 0) {
                cardModifier = Modifier.Companion;
            }
            // The score is animated over 1500 ms with fast-out-slow-in easing. On the first pass
            // the animation starts at the score itself, so the bar moves only when a later pass
            // brings a different score.
            State animatedScore = AnimateAsStateKt.animateFloatAsState((float) ixlaliaTest.getScore(), AnimationSpecKt.tween(1500, 0, EasingKt.getFastOutSlowInEasing()), 0.0F, null, null, currentComposer, 0, 28);
            currentComposer.startReplaceableGroup(511388516);
            // TestClick captures both onTestClick and ixlaliaTest. It is rebuilt when either
            // changes, because a reused handler would report the status of the previous test.
            boolean callbackChanged = currentComposer.changed(onTestClick) | currentComposer.changed(ixlaliaTest);
            Object cachedClick = currentComposer.rememberedValue();
            // Comparing against the empty marker covers the first pass, when nothing is stored in
            // this slot yet.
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
            // CardContent draws the card's contents: an outer clipped column holding a padded
            // column. The padded column has title, subject, score and stats rows, separated by
            // spacers and the progress bar.
            final class CardContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object first, Object second) {
                    Composer innerComposer = (Composer) first;
                    if ((((Number) second).intValue() & 0xb) == 2 && innerComposer.getSkipping()) {
                        innerComposer.skipToGroupEnd();
                    } else {
                        Modifier baseModifier = Modifier.Companion;
                        // Only the start-side corners of the theme's medium shape are kept. Top
                        // end and bottom end become zero, so the clipped column is square on its
                        // end side. copy takes top start, top end, bottom end and bottom start in
                        // that order.
                        CornerBasedShape shape = MaterialTheme.INSTANCE.getShapes(innerComposer, 6).getMedium();
                        float noCorner = 0;
                        CornerSize bottomEndCorner = CornerSizeKt.CornerSize(noCorner);
                        CornerSize topEndCorner = CornerSizeKt.CornerSize(noCorner);
                        Modifier clippedModifier = ClipKt.clip(baseModifier, shape.copy(shape.getTopStart(), topEndCorner, bottomEndCorner, shape.getBottomStart()));
                        IxlaliaTestHomeDto.Test test = ixlaliaTest;
                        State<Float> animatedValue = animatedScore;
                        innerComposer.startReplaceableGroup(-483455358);
                        Arrangement.Vertical topArrangement = Arrangement.INSTANCE.getTop();
                        Alignment.Horizontal startAlignment = Alignment.Companion.getStart();
                        // The outer column stacks its children from the top, aligned to the start
                        // edge.
                        MeasurePolicy outerColumnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, startAlignment, innerComposer, 0);
                        innerComposer.startReplaceableGroup(-1323940314);
                        // Density, layout direction and view configuration are read from the
                        // composition again for every layout node below, and each node is given
                        // its own reads.
                        ProvidableCompositionLocal localDensity = CompositionLocalsKt.getLocalDensity();
                        Density outerDensity = (Density) innerComposer.consume(localDensity);
                        ProvidableCompositionLocal localLayoutDirection = CompositionLocalsKt.getLocalLayoutDirection();
                        LayoutDirection outerLayoutDirection = (LayoutDirection) innerComposer.consume(localLayoutDirection);
                        ProvidableCompositionLocal localViewConfiguration = CompositionLocalsKt.getLocalViewConfiguration();
                        ViewConfiguration outerViewConfiguration = (ViewConfiguration) innerComposer.consume(localViewConfiguration);
                        // nodeFactory is the one constructor shared by every layout node in this
                        // card. It is called only when the composer is inserting.
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        // materializerOf turns clippedModifier into the function that applies it
                        // to this node's content.
                        kotlin.jvm.functions.Function3 outerMaterializer = LayoutKt.materializerOf(clippedModifier);
                        // Layouts here can only be emitted when getApplier() returns an androidx.compose.runtime.Applier. Otherwise
                        // ComposablesKt.invalidApplier() runs, and if it returns, throw null raises a
                        // NullPointerException.
                        if (!(innerComposer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                            ComposablesKt.invalidApplier();
                            throw null;
                        }
                        // When the composer is inserting, a new node is created. Otherwise the
                        // node already in the slot is reused, so the order of nodes must stay the
                        // same between passes.
                        innerComposer.startReusableNode();
                        if (innerComposer.getInserting()) {
                            innerComposer.createNode(nodeFactory);
                        } else {
                            innerComposer.useNode();
                        }
                        innerComposer.disableReusing();
                        kotlin.jvm.functions.Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        ComposeUpdater.set(innerComposer, outerColumnPolicy, setMeasurePolicy);
                        kotlin.jvm.functions.Function2 setDensity = ComposeUiNode.Companion.getSetDensity();
                        ComposeUpdater.set(innerComposer, outerDensity, setDensity);
                        kotlin.jvm.functions.Function2 setLayoutDirection = ComposeUiNode.Companion.getSetLayoutDirection();
                        ComposeUpdater.set(innerComposer, outerLayoutDirection, setLayoutDirection);
                        kotlin.jvm.functions.Function2 setViewConfiguration = ComposeUiNode.Companion.getSetViewConfiguration();
                        ComposeUpdater.startContent(0, outerMaterializer, ComposeUpdater.finishUpdate(innerComposer, outerViewConfiguration, setViewConfiguration), innerComposer, 2058660585, -1163856341);
                        // All inner content sits 16 units in from the outer column's edges.
                        Modifier paddedModifier = ModifierBridge.padding(baseModifier, 16);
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
                        ComposeUpdater.startContent(0, innerMaterializer, ComposeUpdater.finishUpdate(innerComposer, innerViewConfiguration, setViewConfiguration), innerComposer, 2058660585, -1163856341);
                        // The title row spans the full width with 8 between its children. The same
                        // 8 is the height of every spacer between rows.
                        Modifier titleRowModifier = SizeKt.fillMaxWidth(baseModifier, 1.0F);
                        float spacing = 8;
                        Arrangement.HorizontalOrVertical titleArrangement = LayoutBridge.spacedBy(spacing);
                        innerComposer.startReplaceableGroup(693286680);
                        Alignment.Vertical topAlignment = Alignment.Companion.getTop();
                        MeasurePolicy titleRowPolicy = RowKt.rowMeasurePolicy(titleArrangement, topAlignment, innerComposer, 0);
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
                        ComposeUpdater.startContent(0, titleMaterializer, ComposeUpdater.finishUpdate(innerComposer, titleViewConfiguration, setViewConfiguration), innerComposer, 2058660585, -678309503);
                        // The weight is fixed at 1.0, so this check passes. It throws
                        // IllegalArgumentException only for a weight at or below zero.
                        if ((1.0F > 0.0 ? 1 : 0) == 0) {
                            String message = "invalid weight 1.0; must be greater than zero".toString();
                            throw new IllegalArgumentException(message);
                        }
                        // With weight 1.0 and fill true, the title takes all the width the badge
                        // leaves, so the badge stays at the end of the row.
                        Modifier weightModifier = RowScopeInstance.INSTANCE.weight(baseModifier, 1.0F, true);
                        TextBridge.text(test.getTestName(), weightModifier, MaterialTheme.INSTANCE.getTypography(innerComposer, 6).getLabelLarge(), false, Integer.MAX_VALUE, innerComposer, 0);
                        // The badge draws a fixed colour behind the test id, using the theme's
                        // small shape.
                        Modifier badgeBackground = ModifierBridge.background(baseModifier, ColorKt.Color(4292796126L), MaterialTheme.INSTANCE.getShapes(innerComposer, 6).getSmall());
                        float badgePadding = 4;
                        Modifier badgeModifier = ModifierBridge.padding(ModifierBridge.padding(badgeBackground, badgePadding), badgePadding, 0.0F);
                        // The id is shown as its decimal string.
                        String testIdText = String.valueOf(test.getTestId());
                        androidx.compose.ui.text.TextStyle badgeStyle = MaterialTheme.INSTANCE.getTypography(innerComposer, 6).getBodyMedium();
                        TextBridge.text(testIdText, badgeModifier, badgeStyle, true, Integer.MAX_VALUE, innerComposer, 0);
                        // These two group ends, the node end and the two group ends after it close
                        // the title row, in the same pattern as the runs at the end of the card.
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endNode();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        // An 8-unit spacer separates each pair of rows and sits before and after
                        // the progress bar.
                        SpacerKt.Spacer(ModifierBridge.height(baseModifier, spacing), innerComposer, 6);
                        Modifier subjectRowModifier = SizeKt.fillMaxWidth(baseModifier, 1.0F);
                        Arrangement.HorizontalOrVertical subjectArrangement = LayoutBridge.spacedBy(spacing);
                        // The subject row centres its children vertically, so the book icon lines
                        // up with the subject text.
                        Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                        innerComposer.startReplaceableGroup(693286680);
                        MeasurePolicy subjectRowPolicy = RowKt.rowMeasurePolicy(subjectArrangement, centerVertically, innerComposer, 0);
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
                        ComposeUpdater.startContent(0, subjectMaterializer, ComposeUpdater.finishUpdate(innerComposer, subjectViewConfiguration, setViewConfiguration), innerComposer, 2058660585, -678309503);
                        // The subject doubles as the icon's content description.
                        IconBridge.icon(PainterResources_androidKt.painterResource(com.garritia.selmetro.app.R.drawable.ic_book, innerComposer, 0), test.getSubject(), innerComposer, 0);
                        // This text passes 1 where the other texts in the card pass
                        // Integer.MAX_VALUE.
                        TextBridge.text(test.getSubject(), Modifier.Companion, MaterialTheme.INSTANCE.getTypography(innerComposer, 6).getBodyMedium(), false, 1, innerComposer, 0);
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endNode();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        SpacerKt.Spacer(ModifierBridge.height(baseModifier, spacing), innerComposer, 6);
                        Modifier scoreRowModifier = SizeKt.fillMaxWidth(baseModifier, 1.0F);
                        // spaceBetween places the score at the start edge and the date at the end
                        // edge of the row.
                        Arrangement.HorizontalOrVertical spaceBetween = Arrangement.INSTANCE.getSpaceBetween();
                        innerComposer.startReplaceableGroup(693286680);
                        MeasurePolicy scoreRowPolicy = RowKt.rowMeasurePolicy(spaceBetween, topAlignment, innerComposer, 0);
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
                        ComposeUpdater.startContent(0, scoreMaterializer, ComposeUpdater.finishUpdate(innerComposer, scoreViewConfiguration, setViewConfiguration), innerComposer, 2058660585, -678309503);
                        // A score of 75 reads "Score: 75 %".
                        TextBridge.text("Score: " + test.getScore() + " %", Modifier.Companion, MaterialTheme.INSTANCE.getTypography(innerComposer, 6).getBodySmall(), false, Integer.MAX_VALUE, innerComposer, 0);
                        String appearedOn = test.getAppearedOn();
                        // A null appearedOn shows an empty string. Otherwise DateFormatter formats
                        // the value with DateConstants.APP_DEFAULT_FORMAT.
                        TextBridge.text(appearedOn != null ? DateFormatter.formatDate(appearedOn, DateConstants.APP_DEFAULT_FORMAT) : "", Modifier.Companion,
                                MaterialTheme.INSTANCE.getTypography(innerComposer, 6).getBodySmall(), false, Integer.MAX_VALUE, innerComposer, 0);
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endNode();
                        innerComposer.endReplaceableGroup();
                        innerComposer.endReplaceableGroup();
                        SpacerKt.Spacer(ModifierBridge.height(baseModifier, spacing), innerComposer, 6);
                        Modifier progressModifier = SizeKt.fillMaxWidth(baseModifier, 1.0F);
                        // The animated score is treated as a percentage: 75 gives 0.75, and any
                        // value at or below zero gives 0.
                        float progress = ((Number) animatedValue.getValue()).floatValue() <= 0.0F ? 0.0F
                                : ((Number) animatedValue.getValue()).floatValue() / 100;
                        long progressColor;
                        // Non-positive scores pick the error colour and positive scores pick the primary one.
                        // This test must stay in step with the clamp above so an empty bar gets
                        // the first colour.
                        if (((Number) animatedValue.getValue()).floatValue() <= 0.0F) {
                            // Each branch has its own group key, so switching colour replaces the
                            // group instead of reusing it. While the score animates up from zero,
                            // the colour flips to primary as soon as the animated value passes
                            // zero.
                            innerComposer.startReplaceableGroup(-2001277627);
                            progressColor = ColorBridge.error(innerComposer, 0);
                        } else {
                            innerComposer.startReplaceableGroup(-2001277595);
                            progressColor = ColorBridge.primary(innerComposer, 0);
                        }
                        innerComposer.endReplaceableGroup();
                        // The bar fills the full width with the fraction and colour chosen above.
                        ProgressBridge.linear(progress, progressModifier, progressColor, innerComposer, 48);
                        SpacerKt.Spacer(ModifierBridge.height(baseModifier, spacing), innerComposer, 6);
                        Modifier statsRowModifier = SizeKt.fillMaxWidth(baseModifier, 1.0F);
                        innerComposer.startReplaceableGroup(693286680);
                        // The stats row reuses spaceBetween and top alignment. Attempted sits at
                        // the start, accuracy at the end and correct between them.
                        MeasurePolicy statsRowPolicy = RowKt.rowMeasurePolicy(spaceBetween, topAlignment, innerComposer, 0);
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
                        ComposeUpdater.startContent(0, statsMaterializer, ComposeUpdater.finishUpdate(innerComposer, statsViewConfiguration, setViewConfiguration), innerComposer, 2058660585, -678309503);
                        // Example: 10 attempted, 7 correct and accuracy 70 read "Attempted - 10",
                        // "Correct - 7" and "Accuracy - 70%".
                        TextBridge.text("Attempted - " + test.getAttempted(), Modifier.Companion, MaterialTheme.INSTANCE.getTypography(innerComposer, 6).getBodySmall(), false, Integer.MAX_VALUE, innerComposer, 0);
                        TextBridge.text(new StringBuilder("Correct - ").append(test.getCorrect()).toString(), Modifier.Companion,
                                MaterialTheme.INSTANCE.getTypography(innerComposer, 6).getBodySmall(), false, Integer.MAX_VALUE, innerComposer, 0);
                        TextBridge.text(new StringBuilder("Accuracy - ").append(test.getAccuracy()).append('%').toString(), Modifier.Companion,
                                MaterialTheme.INSTANCE.getTypography(innerComposer, 6).getBodySmall(), false, Integer.MAX_VALUE, innerComposer, 0);
                        // Each run of two endReplaceableGroup(), endNode() and two more matches one layout started above.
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
            // The click handler wraps the outer padding, so that padding area also takes clicks,
            // and the background with 8 rounded corners is drawn inside it. Status 2 picks one
            // background colour, and every other status, including 0, picks the other.
            CardBridge.card(ModifierBridge.padding(ModifierBridge.background(ModifierBridge.padding(ModifierBridge.clickable(cardModifier, (kotlin.jvm.functions.Function0) cachedClick), 0.0F, 0.0F, 0.0F, 16),
                    ixlaliaTest.getStatus() == 2 ? ColorKt.Color(4284981560L) : ColorKt.Color(4292401169L), LayoutBridge.roundedCorners(8)), 4, 0.0F, 0.0F, 0.0F),
                    (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(currentComposer, -1560906822, true, new CardContent()), currentComposer, 48);
        }
        ScopeUpdateScope scope = currentComposer.endRestartGroup();
        if (scope != null) {
            // recomposeModifier holds the modifier as passed when the body was skipped, or
            // Modifier.Companion when the default was resolved.
            Modifier recomposeModifier = cardModifier;
            // Recomposes this card with the same arguments.
            final class CardRecompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object first, Object second) {
                    Composer innerComposer = (Composer) first;
                    ((Number) second).intValue();
                    // changed | 1 sets bit 0, which the 731 mask includes, so the rerun never
                    // matches 146 and always draws the card.
                    IxlaliaPersonalisedScreenKt.IxlaliaTestCard(recomposeModifier, ixlaliaTest, onTestClick, innerComposer, changed | 1, defaults);
                    return kotlin.Unit.INSTANCE;
                }

                public CardRecompose() {
                    super(2);
                }
            }
            // The scope keeps this lambda for later reruns of this card with the same arguments.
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
