/*
 * Composes the personalised features card: a column with a coloured, rounded background that holds
 * a close IconButton aligned to the end and, below it, a WebView showing the features HTML from
 * the shared state. The close button runs SaveIxlaliaInfoAction with the same preferences, state
 * and visibility holder this lambda received. The WebView's factory and update lambdas are
 * remembered and rebuilt only when the HTML string changes between compositions. Every start group
 * or node call is matched by an end call in reverse order, and the composer must receive them in
 * that order.
 */
package app.ixlalia;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import app.compose.ComposeUpdater;
import app.compose.LayoutBridge;
import app.compose.ModifierBridge;

import app.storage.LoginPreferences;
import app.dorvedex.IxlaliaPersonalisedState;
import app.torrador.IxlaliaPersonalisedDto;

public final class AnimatedIxlaliaCard extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    /**
     * Applied, with padding added, to the WebView only; the column uses cardModifier instead.
     */
    public final Modifier modifier;
    public final LoginPreferences prefs;
    public final State<IxlaliaPersonalisedState> ixlaliaState;
    public final MutableState<Boolean> visibleState;

    public AnimatedIxlaliaCard(Modifier i_2Var, LoginPreferences loginPreferences, State<IxlaliaPersonalisedState> y2_2Var, MutableState<Boolean> l1_2Var) {
        super(3);
        this.modifier = i_2Var;
        this.prefs = loginPreferences;
        this.ixlaliaState = y2_2Var;
        this.visibleState = l1_2Var;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // Only the composer, the second argument, is read; the first and third are ignored.
        Composer composer = (Composer) o1;
        String str;
        Modifier cardModifier = ModifierBridge.background(Modifier.Companion, ColorKt.Color(4294244092L), LayoutBridge.roundedCorners(5));
        Modifier webViewModifier = this.modifier;
        LoginPreferences loginPreferences = this.prefs;
        State<IxlaliaPersonalisedState> state = this.ixlaliaState;
        MutableState<Boolean> visible = this.visibleState;
        composer.startReplaceableGroup(-483455358);
        // Children stack from the top and align to the start, which the close button overrides
        // with end alignment.
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
        composer.startReplaceableGroup(-1323940314);
        Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
        LayoutDirection layoutDirection = (LayoutDirection) composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
        ViewConfiguration viewConfiguration = (ViewConfiguration) composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
        kotlin.jvm.functions.Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
        kotlin.jvm.functions.Function3 content = LayoutKt.materializerOf(cardModifier);
        // The applier must be an Applier; otherwise invalidApplier is called and the method ends
        // by throwing.
        if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
            ComposablesKt.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        // While inserting, a new layout node is made from nodeFactory; on recomposition the
        // existing node is reused.
        if (composer.getInserting()) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        composer.disableReusing();
        // Measure policy, density, layout direction and view configuration are set on the node
        // before its content runs.
        ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
        ComposeUpdater.set(composer, density, ComposeUiNode.Companion.getSetDensity());
        ComposeUpdater.set(composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
        content.invoke(ComposeUpdater.finishUpdate(composer, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration()), composer, 0);
        composer.startReplaceableGroup(2058660585);
        composer.startReplaceableGroup(-1163856341);
        Modifier closeModifier = ColumnScopeInstance.INSTANCE.align(Modifier.Companion, Alignment.Companion.getEnd());
        // close button: stores the features text and hides the card
        IconButtonKt.IconButton(new SaveIxlaliaInfoAction(loginPreferences, state, visible), closeModifier, false, null, null, (kotlin.jvm.functions.Function2) IxlaliaComposables.closeButtonLambda, composer, 196608, 28);
        IxlaliaPersonalisedDto ixlaliaPersonalised = IxlaliaPersonalisedScreenKt.stateValue(state).ixlaliaPersonalised;
        String html;
        // A null DTO or null features gives an empty page. Otherwise surrounding whitespace is
        // trimmed, so "  <p>Hi</p>\n" becomes "<p>Hi</p>".
        if (ixlaliaPersonalised != null && (str = ixlaliaPersonalised.getIxlaliaFeatures()) != null) {
            html = kotlin.text.StringsKt.trim((CharSequence) str).toString();
        } else {
            html = "";
        }
        Modifier paddedModifier = ModifierBridge.padding(webViewModifier, 4, 0.0F);
        composer.startReplaceableGroup(1157296644);
        // A new factory is stored when the html differs from the last composition or nothing has
        // been remembered yet; otherwise the earlier instance is reused.
        boolean z3 = composer.changed(html);
        Object factory = composer.rememberedValue();
        if (z3 || factory == Composer.Companion.getEmpty()) {
            factory = new WebViewFactory(html);
            composer.updateRememberedValue(factory);
        }
        composer.endReplaceableGroup();
        kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) factory;
        composer.startReplaceableGroup(1157296644);
        // The updater is cached the same way, in its own group, so both lambdas hold the same
        // html.
        boolean z4 = composer.changed(html);
        Object updater = composer.rememberedValue();
        if (z4 || updater == Composer.Companion.getEmpty()) {
            updater = new WebViewUpdater(html);
            composer.updateRememberedValue(updater);
        }
        composer.endReplaceableGroup();
        // AndroidView builds the WebView once with the factory and runs the updater on it, so a
        // changed html reloads the existing WebView.
        AndroidView_androidKt.AndroidView(function1, paddedModifier, (kotlin.jvm.functions.Function1) updater, composer, 0, 0);
        // These four end calls close, in reverse, the groups opened above, with endNode matching
        // startReusableNode.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return kotlin.Unit.INSTANCE;
    }
}
