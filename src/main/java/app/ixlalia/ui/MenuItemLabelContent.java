package app.ixlalia.ui;

import androidx.compose.runtime.Composer;

import app.torrador.IxlaliaSelectTestDto;

import app.compose.TextBridge;

import java.util.Map;

/**
 * Draws a topic name, where only the text colour depends on whether the topic id is a key in
 * labels.
 */
public final class MenuItemLabelContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final IxlaliaSelectTestDto.Topic $item;
    public final Map<Integer, String> $labels;

    public MenuItemLabelContent(IxlaliaSelectTestDto.Topic topic, Map<Integer, String> map) {
        super(3);
        this.$item = topic;
        this.$labels = map;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        if ((intValue & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String name = this.$item.getTopicName();
            int fontSize = 14;
            // The theme read sits between startReplaceableGroup(2087258179) and endReplaceableGroup(), so the pair must stay around it
            // even though the other colour skips the read.
            composer.startReplaceableGroup(2087258179);
            // Selected topics use the theme color
            boolean color = this.$labels.containsKey(this.$item.getTopicId())
                    ? true
                    : false;
            composer.endReplaceableGroup();
            TextBridge.text(name, color, fontSize, composer, 384);
        }
        return kotlin.Unit.INSTANCE;
    }
}
