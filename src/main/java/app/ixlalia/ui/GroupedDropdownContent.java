/*
 * Builds a dropdown whose topics sit under group headers. For every entry of $groups, it first
 * emits a bold header row, using MenuItemTextContent with EmptyAction as the click handler. It
 * then emits one row per topic, with a background chosen by whether $labels contains the topic id,
 * a start padding, a remembered ItemClickAction that hands the topic to $onItemSelected, and
 * MenuItemLabelContent as the row content. Rows follow the map's entry iteration order, then each
 * list's order.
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

public final class GroupedDropdownContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    /**
     * Maps header text to the topics listed under it; the constructor's cast only changes the
     * generic type and keeps the same map object.
     */
    public final Map<String, List<IxlaliaSelectTestDto.Topic>> $groups;
    public final Map<Integer, String> $labels;
    public final kotlin.jvm.functions.Function1<IxlaliaSelectTestDto.Topic, kotlin.Unit> $onItemSelected;

    public GroupedDropdownContent(Map<String, ? extends List<IxlaliaSelectTestDto.Topic>> map,
                                  Map<Integer, String> map2, kotlin.jvm.functions.Function1<? super IxlaliaSelectTestDto.Topic, kotlin.Unit> onItemSelected, int flags) {
        super(3);
        this.$groups = (Map<String, List<IxlaliaSelectTestDto.Topic>>) (Map) map;
        this.$labels = map2;
        this.$onItemSelected = (kotlin.jvm.functions.Function1<IxlaliaSelectTestDto.Topic, kotlin.Unit>) onItemSelected;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        if ((intValue & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Map<String, List<IxlaliaSelectTestDto.Topic>> map = $groups;
            // A null map emits no rows at all, while a group with an empty topic list still emits
            // its header with nothing below it.
            if (map != null) {
                Map<Integer, String> labels = $labels;
                kotlin.jvm.functions.Function1<IxlaliaSelectTestDto.Topic, kotlin.Unit> onItemSelected = $onItemSelected;
                Iterator<Map.Entry<String, List<IxlaliaSelectTestDto.Topic>>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, List<IxlaliaSelectTestDto.Topic>> entry = it.next();
                    // Example: an entry mapping one header to three topics produces four rows, the
                    // header first and then the three topics in list order.
                    String groupName = entry.getKey();
                    // Group header item that does nothing when clicked
                    MenuBridge.item(EmptyAction.INSTANCE, Modifier.Companion,
                            (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, -1882578856, true, new MenuItemTextContent(groupName)), composer,
                            438);
                    for (IxlaliaSelectTestDto.Topic topic : entry.getValue()) {
                        // This uses the same selection rule as the flat dropdown: only the key set
                        // of $labels is checked, by topic id.
                        long color = labels.containsKey(topic.getTopicId()) ? 4293652725L : 0L;
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        // Topic rows, unlike header rows, pass the background modifier through padding
                        // with 18, which sets them apart from the headers.
                        Modifier modifier = ModifierBridge.padding(ModifierBridge.background(modifierCompanion, ColorKt.Color(color), RectangleShapeKt.getRectangleShape()), 18, 0.0F, 0.0F, 0.0F);
                        // The click action is cached per topic and rebuilt only when the callback
                        // or topic changed, or the stored value is Composer.Companion.getEmpty().
                        composer.startReplaceableGroup(511388516);
                        // The | evaluates both changed() calls on every pass, so the composer
                        // records the callback and the topic each time.
                        boolean changed = composer.changed(onItemSelected) | composer.changed(topic);
                        Object rememberedValue = composer.rememberedValue();
                        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                            rememberedValue = new ItemClickAction(onItemSelected, topic);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        composer.endReplaceableGroup();
                        // Unlike the header row, the topic row's click handler is the remembered
                        // ItemClickAction, and its content reads $labels again to style the name.
                        MenuBridge.item((kotlin.jvm.functions.Function0) rememberedValue, modifier,
                                (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, 63114496, true, new MenuItemLabelContent(topic, labels)),
                                composer, 384);
                    }
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
