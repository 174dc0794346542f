/*
 * Builds the rows of a flat subject dropdown. For each subject in $items, it picks a background
 * depending on whether $labels holds the subject's id, remembers a SubjectSelectAction that sends
 * the subject to $onItemSelected, and emits one MenuBridge.item whose content is a SubjectMenuItem
 * built from the subject and the same label map. The list, map and callback are fixed at
 * construction and read on every non-skipped pass.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.Composer;

import app.torrador.IxlaliaSelectTestDto;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;

import app.compose.MenuBridge;
import app.compose.ModifierBridge;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DropdownItemsContent2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final Map<Integer, String> $labels;
    public final kotlin.jvm.functions.Function1<IxlaliaSelectTestDto.Subject, kotlin.Unit> $onItemSelected;
    public final List<IxlaliaSelectTestDto.Subject> $items;

    public DropdownItemsContent2(List<IxlaliaSelectTestDto.Subject> list, Map<Integer, String> map,
            kotlin.jvm.functions.Function1<? super IxlaliaSelectTestDto.Subject, kotlin.Unit> onItemSelected, int flags) {
        super(3);
        this.$items = list;
        this.$labels = map;
        this.$onItemSelected = (kotlin.jvm.functions.Function1<IxlaliaSelectTestDto.Subject, kotlin.Unit>) onItemSelected;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        // When these flag bits match and getSkipping() is true, skipToGroupEnd() runs and no items are emitted this pass.
        if ((intValue & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            List<IxlaliaSelectTestDto.Subject> list = $items;
            // A null list emits no rows, and so does an empty one; the label map and callback are
            // only read once a list is present.
            if (list != null) {
                Map<Integer, String> map = $labels;
                kotlin.jvm.functions.Function1<IxlaliaSelectTestDto.Subject, kotlin.Unit> onItemSelected = $onItemSelected;
                Iterator<IxlaliaSelectTestDto.Subject> it = list.iterator();
                while (it.hasNext()) {
                    // Each list element yields exactly one row in iteration order, so a subject
                    // listed twice produces two rows.
                    IxlaliaSelectTestDto.Subject subject = it.next();
                    // Selected subjects get a highlighted background
                    long color = map.containsKey(subject.getSubjectId()) ? 4293652725L : 0L;
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    Modifier modifier = ModifierBridge.background(modifierCompanion, ColorKt.Color(color), RectangleShapeKt.getRectangleShape());
                    // Between startReplaceableGroup(511388516) and endReplaceableGroup(), the click action is rebuilt only when the
                    // callback or subject changed, or the stored value is Composer.Companion.getEmpty(). Otherwise
                    // the stored instance is reused.
                    composer.startReplaceableGroup(511388516);
                    // The non-short-circuit | makes both changed() calls run on every pass, so the
                    // composer records the callback and the subject each time; with ||, a changed
                    // callback would skip recording the subject.
                    boolean changed = composer.changed(onItemSelected) | composer.changed(subject);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new SubjectSelectAction(onItemSelected, subject);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceableGroup();
                    // composableLambda with a fixed key matches this row's SubjectMenuItem to the
                    // same group across passes, so it is updated in place rather than recreated.
                    MenuBridge.item((kotlin.jvm.functions.Function0) rememberedValue, modifier,
                            (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, -1297822217, true, new SubjectMenuItem(subject, map)),
                            composer, 384);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
