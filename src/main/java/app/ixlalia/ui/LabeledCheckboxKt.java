/*
 * Stateless composable that lays out a checkbox and a clickable label in a vertically centred row.
 * The caller owns checked: the checkbox and the label both call onCheckedChange with the opposite
 * of the checked value passed in, and nothing changes on screen until the caller passes the new
 * value back. The method first folds defaulted and compared arguments into changedBits and skips
 * the whole body when every argument is unchanged. Otherwise it emits the row node, its two
 * remembered callbacks and its children, and stores a restart lambda that replays the call.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import app.compose.CheckboxBridge;
import app.compose.ComposeUpdater;
import app.compose.ModifierBridge;
import app.compose.TextBridge;

import kotlin.jvm.functions.Function0;

public final class LabeledCheckboxKt {
    /**
     * defaultBits marks omitted arguments: bit 0 for the modifier, bit 1 for label, bit 2 for
     * checked and bit 3 for onCheckedChange. changed holds the caller's slice for each argument.
     */
    public static final void LabeledCheckbox(Modifier modifier, String label, boolean checked,
            kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onCheckedChange, Composer composer, int changed, int defaultBits) {
        int changedBits;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(label, "label");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
        Composer restartComposer = composer.startRestartGroup(-1517998100);
        // Each slice is filled by the same rule. An omitted argument is marked static (6 for the
        // modifier). A slice the caller left as 0 is compared with changed() and becomes 4 if
        // different or 2 if the same. A non-zero slice is kept as it is.
        int defaultModifier = defaultBits & 1;
        if (defaultModifier != 0) {
            changedBits = changed | 6;
        } else if ((changed & 0xe) == 0) {
            changedBits = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            changedBits = changed;
        }
        // The remaining arguments repeat that rule one slice higher each: label at 0x70, checked
        // at 0x380 and onCheckedChange at 0x1c00, using the values 32/16, 256/128 and 2048/1024.
        if ((defaultBits & 2) != 0) {
            changedBits |= 0x30;
        } else if ((changed & 0x70) == 0) {
            changedBits |= restartComposer.changed(label) ? 32 : 16;
        }
        if ((defaultBits & 4) != 0) {
            changedBits |= 0x180;
        } else if ((changed & 0x380) == 0) {
            changedBits |= restartComposer.changed(checked) ? 256 : 128;
        }
        if ((defaultBits & 8) != 0) {
            changedBits |= 0xc00;
        } else if ((changed & 0x1c00) == 0) {
            changedBits |= restartComposer.changed(onCheckedChange) ? 2048 : 1024;
        }
        // Mask 0x16db keeps bit 0 and the outer two bits of each slice, and 1170 is 2 | 16 | 128 |
        // 1024, which means every slice reads same; a static slice of 6 also masks to 2. A changed
        // checked gives 2 | 16 | 256 | 1024 = 1298, which masks to 1042, so the body recomposes.
        if ((changedBits & 0x16db) == 1170 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            // An omitted modifier is replaced only in this branch; the restart lambda keeps
            // defaultBits, so the modifier is replaced again there.
            if (defaultModifier != 0) {
                modifier = Modifier.Companion;
            }
            Modifier modifier2 = modifier;
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            // rowBits keeps the modifier slice and adds a fixed 0x180, so rowBits >> 3 & 0x70
            // gives the row measure policy 0x30.
            int rowBits = changedBits & 0xe | 0x180;
            // Row holding the toggle and its label
            restartComposer.startReplaceableGroup(693286680);
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, restartComposer, rowBits >> 3 & 0x70);
            restartComposer.startReplaceableGroup(-1323940314);
            // These locals are set on the row's node below, before its children are composed.
            Density density = (Density) restartComposer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = (LayoutDirection) restartComposer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration viewConfiguration = (ViewConfiguration) restartComposer.consume(CompositionLocalsKt.getLocalViewConfiguration());
            ComposeUiNode.Companion.getClass();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            kotlin.jvm.functions.Function3 materializer = LayoutKt.materializerOf(modifier2);
            // For any rowBits this evaluates to 6. The value rowBits << 3 & 0x70 lies in bits 4 to
            // 6, shifting it by 9 moves it to bits 13 to 15, and & 0x1c00 clears it. The
            // materializer therefore gets 0, and the content check below compares 0 with 2 and
            // always composes.
            int nodeBits = (rowBits << 3 & 0x70) << 9 & 0x1c00 | 6;
            if (!(restartComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            restartComposer.startReusableNode();
            // A new node is created on first insertion; otherwise the node already at this
            // position is reused.
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            restartComposer.disableReusing();
            ComposeUpdater.set(restartComposer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeUpdater.set(restartComposer, density, ComposeUiNode.Companion.getSetDensity());
            ComposeUpdater.set(restartComposer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
            materializer.invoke(ComposeUpdater.finishUpdate(restartComposer, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration()), restartComposer,
                    nodeBits >> 3 & 0x70);
            restartComposer.startReplaceableGroup(2058660585);
            restartComposer.startReplaceableGroup(-678309503);
            if ((nodeBits >> 9 & 0xe & 0xb) == 2 && restartComposer.getSkipping()) {
                restartComposer.skipToGroupEnd();
            } else {
                // scopeBits also works out to 6: 0x180 >> 6 = 6, masking with 0x70 gives 0, and |
                // 6 gives 6. Then 6 & 0x51 = 0, so this test does not skip either.
                int scopeBits = rowBits >> 6 & 0x70 | 6;
                if ((scopeBits & 0x51) == 16 && restartComposer.getSkipping()) {
                    restartComposer.skipToGroupEnd();
                } else {
                    // Checkbox colors are taken from the theme on each pass.
                    CheckboxColors colors = CheckboxBridge.themeColors(restartComposer, 0);
                    Boolean checkedValue = checked;
                    int labelBits = changedBits >> 3;
                    restartComposer.startReplaceableGroup(511388516);
                    boolean onChangeChanged = restartComposer.changed(onCheckedChange);
                    // Both changed() calls run on every pass because | does not short-circuit. The
                    // callback captures checked and onCheckedChange, so it is rebuilt whenever
                    // either one differs.
                    boolean invalid = restartComposer.changed(checkedValue) | onChangeChanged;
                    Object onToggle = restartComposer.rememberedValue();
                    if (invalid || onToggle == Composer.Companion.getEmpty()) {
                        final class ToggleCheckedChange extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                            @Override
                            public final Object invoke(Object value) {
                                ((Boolean) value).booleanValue();
                                // The incoming Boolean is not used; the callback sends the inverse
                                // of the captured checked value, so checked = true sends false.
                                onCheckedChange.invoke(!checked);
                                return kotlin.Unit.INSTANCE;
                            }

                            public ToggleCheckedChange() {
                                super(1);
                            }
                        }
                        onToggle = new ToggleCheckedChange();
                        restartComposer.updateRememberedValue(onToggle);
                    }
                    // Closes the group opened by startReplaceableGroup(511388516) above; every start needs a matching end.
                    restartComposer.endReplaceableGroup();
                    // changedBits >> 6 & 0xe moves the checked slice into the first slot; for
                    // example, 256 >> 6 = 4.
                    CheckboxKt.Checkbox(checked, (kotlin.jvm.functions.Function1) onToggle, null, false, colors, null, restartComposer,
                            changedBits >> 6 & 0xe, 44);
                    Modifier.Companion companion = Modifier.Companion;
                    Boolean checkedValue2 = checked;
                    // The label gets its own remembered callback in a separate group, keyed on the
                    // same two values, because it takes a zero-argument action rather than a
                    // Boolean one.
                    restartComposer.startReplaceableGroup(511388516);
                    boolean onChangeChanged2 = restartComposer.changed(onCheckedChange);
                    boolean invalid2 = restartComposer.changed(checkedValue2) | onChangeChanged2;
                    Object onLabelClick = restartComposer.rememberedValue();
                    if (invalid2 || onLabelClick == Composer.Companion.getEmpty()) {
                        final class ToggleOnLabelClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                            @Override
                            public final Object invoke() {
                                onCheckedChange.invoke(!checked);
                                return kotlin.Unit.INSTANCE;
                            }

                            public ToggleOnLabelClick() {
                                super(0);
                            }
                        }
                        onLabelClick = new ToggleOnLabelClick();
                        restartComposer.updateRememberedValue(onLabelClick);
                    }
                    restartComposer.endReplaceableGroup();
                    // labelBits & 0xe is the label's slice moved into the first slot, for example
                    // 32 >> 3 = 4. The label is drawn in the theme's labelLarge style.
                    TextBridge.text(label, ModifierBridge.clickable(companion, (kotlin.jvm.functions.Function0) onLabelClick),
                            ((Typography) restartComposer.consume(TypographyKt.getLocalTypography())).getLabelLarge(), false, Integer.MAX_VALUE, restartComposer,
                            labelBits & 0xe);
                }
            }
            // Groups close in reverse order of opening: the two content groups, the node, then the
            // layout and row groups.
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
            restartComposer.endNode();
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        // endRestartGroup() returns null when nothing read during this pass can trigger a restart, so no restart
        // lambda is stored.
        if (endRestartGroup != null) {
            // modifier holds Modifier.Companion here when it was omitted, and defaultBits still
            // marks it as omitted for the replay.
            Modifier modifier3 = modifier;
            final class RestartLabeledCheckbox extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    Composer composer2 = (Composer) composerArg;
                    ((Number) changedArg).intValue();
                    // changed | 1 sets bit 0, so the mask test fails and the replayed call always
                    // runs its body.
                    LabeledCheckboxKt.LabeledCheckbox(modifier3, label, checked, onCheckedChange, composer2,
                            changed | 1, defaultBits);
                    return kotlin.Unit.INSTANCE;
                }

                public RestartLabeledCheckbox() {
                    super(2);
                }
            }
            endRestartGroup.updateScope(new RestartLabeledCheckbox());
        }
    }
}
