/*
 * Builds the test name item from values captured from the enclosing composable and shows whatever
 * text the shared MutableState holds. Every composition that is not skipped compiles the character
 * filter and builds a fresh NameInputChangeHandler from the captured scope, state, snackbar host
 * and context, so each edit passes through that handler before the state can change. The column
 * node is opened and closed by hand through the composer, so its group and node calls must stay
 * balanced. The done key action is a SheetDismissHandler built from $colors and $focusManager.
 */
package app.onboarding;

import app.compose.FormBridge;

import androidx.compose.ui.layout.MeasurePolicy;

import app.compose.ModifierBridge;

import app.compose.LayoutBridge;

import app.compose.ComposeUpdater;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import android.content.Context;

import com.garritia.selmetro.app.R;


import java.util.regex.Pattern;

import androidx.compose.material3.SnackbarHostState;

import androidx.compose.runtime.MutableState;


import androidx.compose.ui.platform.SoftwareKeyboardController;

/**
 * Draws the test name label, an 8-unit gap and the text field in one column, as an item of the
 * androidx.compose.foundation.lazy.LazyItemScope list.
 */
public final class NameInputField extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    /**
     * These captured values are only read during invoke and are passed on to the keyboard action
     * and the change handler.
     */
    public final SoftwareKeyboardController $colors;
    public final Context $context;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final androidx.compose.ui.focus.FocusManager $focusManager;
    public final SnackbarHostState $topAppBarState;
    public final MutableState<String> $valueState;

    public NameInputField(MutableState<String> valueState, SoftwareKeyboardController colors, androidx.compose.ui.focus.FocusManager focusManager, kotlinx.coroutines.CoroutineScope scope, SnackbarHostState topAppBarState, Context context) {
        // 3 is the arity, matching the receiver, composer and changed arguments of invoke.
        super(3);
        this.$valueState = valueState;
        this.$colors = colors;
        this.$focusManager = focusManager;
        this.$scope = scope;
        this.$topAppBarState = topAppBarState;
        this.$context = context;
    }

    @Override
    public final Object invoke(Object item, Object composer, Object changed) {
        // A wrong argument type fails here with ClassCastException before anything is composed.
        invoke((androidx.compose.foundation.lazy.LazyItemScope) item, (Composer) composer, ((Number) changed).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(androidx.compose.foundation.lazy.LazyItemScope item, Composer composer, int changed) {
        // A null receiver makes this check throw before any group is started.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$this$item");
        // 81 is binary 1010001, so this holds when bit 4 is set and bits 0 and 6 are clear, e.g.
        // changed 16 or 18 but not 17; only then, with a skipping composer, is the previous item
        // kept as it was.
        if ((changed & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Only letters, digits, '-', '_' and spaces are accepted in the test name
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9-_ ]");
        MutableState<String> valueState = this.$valueState;
        SoftwareKeyboardController colors = this.$colors;
        androidx.compose.ui.focus.FocusManager focusManager = this.$focusManager;
        kotlinx.coroutines.CoroutineScope scope = this.$scope;
        SnackbarHostState topAppBarState = this.$topAppBarState;
        Context context = this.$context;
        composer.startReplaceableGroup(-483455358);
        Modifier.Companion modifier = Modifier.Companion;
        // Children stack from the top and align to the start edge.
        MeasurePolicy measurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
        composer.startReplaceableGroup(-1323940314);
        androidx.compose.ui.unit.Density density = (androidx.compose.ui.unit.Density) composer.consume(androidx.compose.ui.platform.CompositionLocalsKt.getLocalDensity());
        androidx.compose.ui.unit.LayoutDirection layoutDirection = (androidx.compose.ui.unit.LayoutDirection) composer.consume(androidx.compose.ui.platform.CompositionLocalsKt.getLocalLayoutDirection());
        androidx.compose.ui.platform.ViewConfiguration viewConfiguration = (androidx.compose.ui.platform.ViewConfiguration) composer.consume(androidx.compose.ui.platform.CompositionLocalsKt.getLocalViewConfiguration());
        // factory is only called further down, when the composer is inserting a new node.
        kotlin.jvm.functions.Function0 factory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
        kotlin.jvm.functions.Function3 content = androidx.compose.ui.layout.LayoutKt.materializerOf(modifier);
        // If composer.getApplier() is not an Applier, invalidApplier() is called. If it returns, throw null ends
        // the method with a NullPointerException, so nothing below runs.
        if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
            androidx.compose.runtime.ComposablesKt.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        // The first composition creates the node; later passes reuse the one already in the slot
        // table.
        if (composer.getInserting()) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        composer.disableReusing();
        // Measure policy, density and layout direction are each applied with their own ComposeUiNode.Companion
        // key, and each key must stay with its value.
        ComposeUpdater.set(composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy());
        ComposeUpdater.set(composer, density, androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity());
        ComposeUpdater.set(composer, layoutDirection, androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection());
        // The view configuration goes through finishUpdate, whose result is passed straight into
        // startContent, so it is the last node property set before the children.
        ComposeUpdater.startContent(0, content, ComposeUpdater.finishUpdate(composer, viewConfiguration, androidx.compose.ui.node.ComposeUiNode.Companion.getSetViewConfiguration()), composer, 2058660585, -1163856341);
        app.compose.TextBridge.text(StringResources_androidKt.stringResource(R.string.test_name, composer, 0), composer, 0);
        // 8 is the gap between label and field; the list spacers in OnboardingLambdas use 16.
        androidx.compose.foundation.layout.SpacerKt.Spacer(ModifierBridge.height(modifier, 8), composer, 6);
        Modifier fillModifier = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifier, 1.0F);
        // Reading the state here ties this item's recomposition to it, so each stored edit is
        // shown.
        String value = valueState.getValue();
        androidx.compose.ui.text.TextStyle textInput = androidx.compose.material3.MaterialTheme.INSTANCE.getTypography(composer, 0).getBodyLarge();
        androidx.compose.foundation.text.KeyboardOptions keyboardOptions = FormBridge.doneKeyboardOptions();
        // Only the first slot, onDone, is filled; the go, next, previous, search and send actions
        // stay null.
        androidx.compose.foundation.text.KeyboardActions keyboardActions = new androidx.compose.foundation.text.KeyboardActions(new SheetDismissHandler(colors, focusManager), null, null, null, null, null);
        // The field only shows valueState, so text the handler rejects never appears and the field
        // keeps its last stored value.
        androidx.compose.material3.OutlinedTextFieldKt.OutlinedTextField(value, new NameInputChangeHandler(pattern, scope, valueState, topAppBarState, context), fillModifier, false, false, textInput, null, null, null, null, null, null, null, false, null, keyboardOptions, keyboardActions, false, 0, 0, null, null, null, composer, 0, 0, 0, 8290264);
        // These four endReplaceableGroup() calls and one endNode() follow the two startReplaceableGroup calls and the two keys given
        // to ComposeUpdater.startContent above. New children of the column go before this point.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }
}
