/*
 * Renders an editable text row for an EditTextState and passes accepted edits to onValueChange as
 * (state.id, text). render lays out a column that holds the text field, whose value is always
 * state.value, and an animated empty-value message below it. Each edit goes through OnValueChange,
 * which applies the optional pattern, and then through dispatchInput, which applies the maximum
 * length; rejected text is simply not passed on. getData reports the current state.value under
 * state.id.
 */
package app.field;

import app.compose.TextBridge;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function0;

import app.compose.ComposeUpdater;

import androidx.compose.ui.unit.LayoutDirection;

import androidx.compose.ui.unit.Density;

import androidx.compose.ui.platform.ViewConfiguration;

import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.layout.LayoutKt;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.Alignment;

import androidx.compose.runtime.ComposablesKt;

import androidx.compose.foundation.layout.ColumnKt;

import androidx.compose.foundation.layout.Arrangement;

import androidx.compose.runtime.Composer;

import app.forms.DataHandler;
import app.forms.FieldState;
import app.forms2.FormFieldType;

import kotlin.jvm.internal.Lambda;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.ui.platform.InspectableValueKt;

import app.compose.ModifierBridge;

import java.util.Map;

import kotlin.Unit;

import androidx.compose.runtime.ScopeUpdateScope;

public final class TextInputField implements FieldItem {
    public final FieldState.EditTextState state;

    /**
     * Receives (state.id, accepted text); render never changes state itself, so the field shows
     * new text only once state.value holds it.
     */
    public final kotlin.jvm.functions.Function1<kotlin.Pair<String, String>, Unit> onValueChange;

    public TextInputField(final FieldState.EditTextState state, DataHandler onValueChange) {
        super();
        this.state = state;
        // The handler is stored through an unchecked cast, so wrong parameter types only fail when
        // it is called.
        this.onValueChange = (kotlin.jvm.functions.Function1<kotlin.Pair<String, String>, Unit>) (kotlin.jvm.functions.Function1) onValueChange;
    }

    // Passes the input on when it fits the maximum length; a maximum of 0 means no limit.
    public static final void dispatchInput(TextInputField field, String it) {
        // A null input throws NullPointerException here; OnValueChange checks for null before
        // calling.
        int length = it.length();
        FieldState.EditTextState current = field.state;
        int maxLength = current.maxLength;
        // Example: maxLength 10 passes "abc" (length 3) and drops a 12-character string; with
        // maxLength 0 the first test fails for any non-empty text, and the branch below passes it
        // on.
        if (length <= maxLength) {
            field.onValueChange.invoke(new kotlin.Pair<>(current.id, it));
        }
        else if (maxLength == 0) {
            field.onValueChange.invoke(new kotlin.Pair<>(current.id, it));
        }
    }

    @Override
    public final void render(final Composer $composer, final int $changed) {
        // Restart group around the whole field, closed by endRestartGroup below after the column
        // node and its groups.
        final Composer composer = $composer.startRestartGroup(-1577166458);
        composer.startReplaceableGroup(-483455358);
        Modifier.Companion companion = Modifier.Companion;
        // Column children are stacked from the top and aligned to the start edge: the text field
        // first, the message below it.
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
        composer.startReplaceableGroup(-1323940314);
        Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
        LayoutDirection layoutDirection = (LayoutDirection) composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
        ViewConfiguration viewConfiguration = (ViewConfiguration) composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
        ComposeUiNode.Companion.getClass();
        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
        kotlin.jvm.functions.Function3 skippableContent = LayoutKt.materializerOf(companion);
        // throw null raises a NullPointerException if invalidApplier() returns, so the layout is built only
        // when getApplier() is an androidx.compose.runtime.Applier.
        if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
            ComposablesKt.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        // The first composition builds a new node from the factory; later passes reuse the
        // existing one.
        if (composer.getInserting()) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        composer.disableReusing();
        // The node gets the measure policy, density and layout direction read above, then the view
        // configuration, before its content starts.
        ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
        ComposeUpdater.set(composer, density, ComposeUiNode.Companion.getSetDensity());
        ComposeUpdater.set(composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
        ComposeUpdater.startContent(0, skippableContent, ComposeUpdater.finishUpdate(composer, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration()), composer, 2058660585, -1163856341);
        ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
        final Modifier fillWidth = SizeKt.fillMaxWidth(companion, 1f);
        // Example: a TEXT_FIELD gets a required minimum height of 152; any other type, EDIT_TEXT
        // included, gets 56.
        final float minHeight = this.state.type == FormFieldType.TEXT_FIELD ? 152 : 56;
        // A null modifier throws NullPointerException before the height is applied.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fillWidth, "$this$requiredHeightIn");
        final kotlin.jvm.functions.Function1 inspectorInfo = InspectableValueKt.getNoInspectorInfo();
        // The height bound is applied first, then padding with 10 as the second of the four
        // values.
        final Modifier m = ModifierBridge.padding(ModifierBridge.requiredHeightIn(fillWidth, minHeight), 0.0F, 10, 0.0F, 0.0F);
        final FieldState.EditTextState current = this.state;
        // Only EDIT_TEXT is single-line; TEXT_FIELD and every other type allow several lines.
        final boolean singleLine = current.type == FormFieldType.EDIT_TEXT;
        final String value = current.value;
        // Same test as the message below: validate true with value "" marks the field as an error.
        final boolean isError = current.validate && value.length() == 0;

        // Input filter run on each edit; it reads state when called, not when created.
        class OnValueChange extends Lambda implements kotlin.jvm.functions.Function1 {
            public OnValueChange() {
                super(1);
            }

            @Override
            public final Object invoke(Object p1) {
                String it = (String) p1;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                TextInputField field = TextInputField.this;
                FieldState.EditTextState fieldState = field.state;
                // With patterns enabled, Kotlin's Regex.matches must accept the whole input, so a
                // pattern of [0-9]+ drops "12a" and passes "12".
                if (fieldState.enablePattern) {
                    final kotlin.text.Regex pattern = fieldState.pattern;
                    // If pattern is null while enablePattern is set, no edit is passed on.
                    if (pattern != null && pattern.matches(it)) {
                        TextInputField.dispatchInput(TextInputField.this, it);
                    }
                }
                else {
                    // Without a pattern, only the length limit applies.
                    TextInputField.dispatchInput(field, it);
                }
                return Unit.INSTANCE;
            }
        }

        // Label slot content: state.label as text.
        class Label extends Lambda implements kotlin.jvm.functions.Function2 {
            public Label() {
                super(2);
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                Composer composer2 = (Composer) p1;
                if ((((Number) p2).intValue() & 0xb) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    TextBridge.text(TextInputField.this.state.label, composer2, 0);
                }
                return Unit.INSTANCE;
            }
        }

        // Placeholder slot content: state.placeholder as text, which the text field shows while
        // the value is empty.
        class Placeholder extends Lambda implements kotlin.jvm.functions.Function2 {
            public Placeholder() {
                super(2);
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                Composer composer2 = (Composer) p1;
                if ((((Number) p2).intValue() & 0xb) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    TextBridge.text(TextInputField.this.state.placeholder, composer2, 0);
                }
                return Unit.INSTANCE;
            }
        }

        // Shows state.value, not the last typed text, so a dropped edit leaves the field as it was
        // unless state.value changes.
        TextFieldKt.TextField(
            value, new OnValueChange(), m, false,
            false, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer, -126285578, true, new Label()),
            (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer, 1091994039, true, new Placeholder()), null,
            null, null, null, null, isError, null, null, null, singleLine, 0, 0, null, null, null,
            composer, 14155776, 0, 0, 8249144
        );
        // state is final, so reading it again gives the same condition as isError above.
        final FieldState.EditTextState latest = this.state;
        AnimatedVisibilityKt.AnimatedVisibility(
            columnScope, latest.validate && latest.value.length() == 0, null, null, null,
            null, (kotlin.jvm.functions.Function3) EmptyFieldHolder.emptyFieldContent, composer, 1572870, 30
        );
        // These closing calls match the groups and the node opened above; changing one side
        // without the other unbalances the composer's group stack.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        // A non-null scope lets the composer rerun this field later through Update.
        final ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {

            class Update extends Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object p1, Object p2) {
                    Composer composer2 = (Composer) p1;
                    ((Number) p2).intValue();
                    // Renders again with the original flags and their lowest bit set.
                    TextInputField.this.render(composer2, $changed | 1);
                    return Unit.INSTANCE;
                }

                public Update() {
                    super(2);
                }
            }
            scope.updateScope(new Update());
        }
    }

    @Override
    public final Map<String, Object> getData() {
        // One entry, state.id mapped to state.value as it stands, e.g. {id -> ""} for an empty
        // field.
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>(this.state.id, this.state.value));
    }
}
