package app.ixlalia.ui;

import app.torrador.IxlaliaSelectTestDto;

import n0.n6_2;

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
    public final Object Z(Object obj, Object obj2, Object obj3) {
        s0.g_2 composer = (s0.g_2) obj2;
        int intValue = ((Number) obj3).intValue();
        if ((intValue & 81) == 16 && composer.j()) {
            composer.D();
        } else {
            String name = this.$item.getTopicName();
            long fontSize = ao.f_2.E(14);
            // The theme read sits between t(2087258179) and H(), so the pair must stay around it
            // even though the other colour skips the read.
            composer.t(2087258179);
            // Selected topics use the theme color
            long color = this.$labels.containsKey(this.$item.getTopicId())
                    ? ((n0.p_2) composer.w(n0.q_2.a_5)).h()
                    : i1.t_2.g;
            composer.H();
            n6_2.b(name, null, color, fontSize, null, null, null, 0L, null, null,
                    0L, 0, false, 0, null, null, composer, 3072, 0, 65522);
        }
        return kotlin.Unit.INSTANCE;
    }
}
