/*
 * Builds bottom sheet content that shows formatted text and lets the user accept it. acceptSheet
 * emits a Column padded by 16 with children aligned to the end: a close IconButton, a spacer of 8,
 * a weighted and vertically scrolling AndroidView TextView showing html, another spacer, and a
 * full-width accept Button. Both buttons launch hiding of bottomState on one coroutine scope
 * remembered in the composition, and accept calls onAccept first. Start and end group calls follow
 * the Compose runtime protocol, so they must stay balanced and in the same order, and a restart
 * lambda re-runs the method with the same arguments.
 */
package app.onboarding;

import androidx.compose.ui.layout.MeasurePolicy;

import app.compose.ModifierBridge;

import app.compose.LayoutBridge;

import app.compose.ComposeUpdater;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import app.compose.LaunchBridge;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;



import androidx.compose.material3.SheetState;

import androidx.compose.runtime.ScopeUpdateScope;



public final class SheetsKt {

    /** Creates the TextView that renders the sheet's text. */
    public static final class TextViewFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        /**
         * The factory keeps no state, so one shared instance is passed to AndroidView on every
         * composition.
         */
        public static final TextViewFactory instance = new TextViewFactory();

        public TextViewFactory() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            // AndroidView calls this with the host Context to create the view. The text is not set
            // here; UpdateHtml sets it.
            Context context = (Context) obj;
            return new TextView(context);
        }
    }

    /**
     * Bottom sheet content: a close icon, the scrollable html text and an accept button.
     */
    public static final void acceptSheet(Modifier modifier, final Spanned html, final SheetState bottomState, final kotlin.jvm.functions.Function0<kotlin.Unit> onAccept, Composer composer, final int changed, final int defaults) {
        // This restart group stays open until endRestartGroup() near the end. Every replaceable
        // group and the node opened in between must be closed before it.
        Composer composerStartRestartGroup = composer.startRestartGroup(-1518811894);
        Modifier modifier3;
        // Bit 0 of defaults set means the caller gave no modifier, so Modifier.Companion is used in its
        // place.
        if ((defaults & 1) != 0) {
            modifier3 = Modifier.Companion;
        } else {
            modifier3 = modifier;
        }
        composerStartRestartGroup.startReplaceableGroup(773894976);
        composerStartRestartGroup.startReplaceableGroup(-492369756);
        // A scope holder is created only when b0() returns the Composer.Companion.getEmpty() marker. It is then
        // stored with G0, so later passes reuse the same holder and the same scope.
        Object objB0 = composerStartRestartGroup.rememberedValue();
        if (objB0 == Composer.Companion.getEmpty()) {
            kotlinx.coroutines.CoroutineScope coroutineContext = androidx.compose.runtime.EffectsKt.createCompositionCoroutineScope(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, composerStartRestartGroup);
            androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller scopeHolder = new androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(coroutineContext);
            composerStartRestartGroup.updateRememberedValue(scopeHolder);
            objB0 = scopeHolder;
        }
        composerStartRestartGroup.endReplaceableGroup();
        // Both replaceable groups around the remember step are closed before the scope is read,
        // which keeps the group nesting balanced. Coroutines launched from the button handlers run
        // on this remembered scope.
        final kotlinx.coroutines.CoroutineScope scope = ((androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller) objB0).getCoroutineScope();
        composerStartRestartGroup.endReplaceableGroup();
        // This value is used for the column's padding on every side and again as the text's start
        // and end padding.
        float padding = 16;
        Modifier columnModifier = ModifierBridge.padding(modifier3, padding);
        // End alignment puts the close icon at the column's trailing edge. The full-width text and
        // button are not affected.
        androidx.compose.ui.Alignment.Horizontal horizontalAlignment = androidx.compose.ui.Alignment.Companion.getEnd();
        composerStartRestartGroup.startReplaceableGroup(-483455358);
        MeasurePolicy measurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), horizontalAlignment, composerStartRestartGroup, 0);
        composerStartRestartGroup.startReplaceableGroup(-1323940314);
        // Density, layout direction and view configuration are read from composition locals and
        // written into the column node below.
        androidx.compose.ui.unit.Density density = (androidx.compose.ui.unit.Density) composerStartRestartGroup.consume(androidx.compose.ui.platform.CompositionLocalsKt.getLocalDensity());
        androidx.compose.ui.unit.LayoutDirection layoutDirection = (androidx.compose.ui.unit.LayoutDirection) composerStartRestartGroup.consume(androidx.compose.ui.platform.CompositionLocalsKt.getLocalLayoutDirection());
        androidx.compose.ui.platform.ViewConfiguration viewConfiguration = (androidx.compose.ui.platform.ViewConfiguration) composerStartRestartGroup.consume(androidx.compose.ui.platform.CompositionLocalsKt.getLocalViewConfiguration());
        kotlin.jvm.functions.Function0 constructor = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
        // The column modifier is turned into an update that is applied after the node's properties
        // are set.
        kotlin.jvm.functions.Function3 skippableUpdate = androidx.compose.ui.layout.LayoutKt.materializerOf(columnModifier);
        // The node can only be emitted when the composer's applier is an Applier. Otherwise invalidApplier() is
        // called and the method ends by throwing.
        if (!(composerStartRestartGroup.getApplier() instanceof androidx.compose.runtime.Applier)) {
            androidx.compose.runtime.ComposablesKt.invalidApplier();
            throw null;
        }
        composerStartRestartGroup.startReusableNode();
        // On first composition a new layout node is created; on later passes the existing node is
        // reused.
        if (composerStartRestartGroup.getInserting()) {
            composerStartRestartGroup.createNode(constructor);
        } else {
            composerStartRestartGroup.useNode();
        }
        composerStartRestartGroup.disableReusing();
        // The measure policy, density, layout direction and view configuration are written into
        // the node through ComposeUpdater. The result of finishUpdate is passed to
        // skippableUpdate, which applies the modifier.
        ComposeUpdater.set(composerStartRestartGroup, measurePolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy());
        ComposeUpdater.set(composerStartRestartGroup, density, androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity());
        ComposeUpdater.set(composerStartRestartGroup, layoutDirection, androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection());
        skippableUpdate.invoke(ComposeUpdater.finishUpdate(composerStartRestartGroup, viewConfiguration, androidx.compose.ui.node.ComposeUiNode.Companion.getSetViewConfiguration()), composerStartRestartGroup, 0);
        composerStartRestartGroup.startReplaceableGroup(2058660585);
        composerStartRestartGroup.startReplaceableGroup(-1163856341);

        // Close handler: launches hide on the shared scope with a ShowTermsSheetAgain wrapping
        // bottomState. It does not call onAccept.
        final class OnCloseClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                LaunchBridge.launch(scope, continuation -> new ShowTermsSheetAgain(bottomState).hide(continuation));
                return kotlin.Unit.INSTANCE;
            }

            public OnCloseClick() {
                super(0);
            }
        }
        // The icon content comes from OnboardingButtonLambdas.closeButtonIcon.
        androidx.compose.material3.IconButtonKt.IconButton(new OnCloseClick(), null, false, null, null, (kotlin.jvm.functions.Function2) OnboardingButtonLambdas.closeButtonIcon, composerStartRestartGroup, 0, 30);
        Modifier.Companion modifierCompanion = Modifier.Companion;
        float spacing = 8;
        androidx.compose.foundation.layout.SpacerKt.Spacer(ModifierBridge.height(modifierCompanion, spacing), composerStartRestartGroup, 6);
        Modifier textWidthModifier = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
        if (!(1.0F > 0.0)) {
            throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero");
        }
        // Weight 1.0 with fill true gives the text all column height not used by the icon, the
        // spacers and the button. verticalScroll lets longer text scroll inside that space, using
        // a scroll state remembered from position 0.
        Modifier textModifier = androidx.compose.foundation.ScrollKt.verticalScroll(ModifierBridge.padding(androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE.weight(textWidthModifier, 1.0F, true), padding, 0.0F, padding, 0.0F), androidx.compose.foundation.ScrollKt.rememberScrollState(0, composerStartRestartGroup, 0, 1), false, null, false);

        // Update callback that sets html on the TextView each time AndroidView applies updates, so
        // a new Spanned passed to acceptSheet replaces the shown text.
        final class UpdateHtml extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public final Object invoke(Object obj) {
                TextView view = (TextView) obj;
                view.setText(html);
                return kotlin.Unit.INSTANCE;
            }

            public UpdateHtml() {
                super(1);
            }
        }
        androidx.compose.ui.viewinterop.AndroidView_androidKt.AndroidView(TextViewFactory.instance, textModifier, new UpdateHtml(), composerStartRestartGroup, 0, 0);
        androidx.compose.foundation.layout.SpacerKt.Spacer(ModifierBridge.height(modifierCompanion, spacing), composerStartRestartGroup, 6);
        Modifier buttonModifier = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifierCompanion, 1.0F);

        // Accept handler that captures onAccept, scope and bottomState from this call. It hides
        // through a ShowTermsSheet wrapping bottomState.
        final class OnAcceptClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                // The caller's onAccept runs first and synchronously. Hiding the sheet is started on
                // scope only after it returns.
                onAccept.invoke();
                LaunchBridge.launch(scope, continuation -> new ShowTermsSheet(bottomState).hide(continuation));
                return kotlin.Unit.INSTANCE;
            }

            public OnAcceptClick() {
                super(0);
            }
        }
        // The button's label content comes from OnboardingButtonLambdas.acceptButton.
        androidx.compose.material3.ButtonKt.Button(new OnAcceptClick(), buttonModifier, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) OnboardingButtonLambdas.acceptButton, composerStartRestartGroup, 0, 508);
        // Closing mirrors the openings in reverse: two inner groups, then the node, then the two
        // column groups.
        composerStartRestartGroup.endReplaceableGroup();
        composerStartRestartGroup.endReplaceableGroup();
        composerStartRestartGroup.endNode();
        composerStartRestartGroup.endReplaceableGroup();
        composerStartRestartGroup.endReplaceableGroup();
        // When endRestartGroup() returns a scope, its updateScope gets a lambda that calls acceptSheet again with the same
        // arguments. On each such call, changed | 1 sets the low bit.
        ScopeUpdateScope scopeUpdate = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdate != null) {
            // The resolved modifier is captured, so a restart passes it together with the original
            // defaults bits.
            final Modifier restartModifier = modifier3;

            final class RestartAcceptSheet extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    Composer restartComposer = (Composer) obj;
                    SheetsKt.acceptSheet(restartModifier, html, bottomState, onAccept, restartComposer, changed | 1, defaults);
                    return kotlin.Unit.INSTANCE;
                }

                public RestartAcceptSheet() {
                    super(2);
                }
            }
            scopeUpdate.updateScope(new RestartAcceptSheet());
        }
    }
}
