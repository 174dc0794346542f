package app.ixlalia.ui;

import app.torrador.IxlaliaSelectTestDto;

import i1.e0_2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Renders each group as a header row followed by its topics, in the iteration order of the groups
 * map.
 */
public final class GroupedDropdownContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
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
    public final Object Z(Object obj, Object obj2, Object obj3) {
        s0.g_2 composer = (s0.g_2) obj2;
        int intValue = ((Number) obj3).intValue();
        if ((intValue & 81) == 16 && composer.j()) {
            composer.D();
        } else {
            Map<String, List<IxlaliaSelectTestDto.Topic>> map = $groups;
            // A null groups map emits nothing. labels and every group's list are read without
            // checks, so they must be non-null. An empty list still gets its header.
            if (map != null) {
                Map<Integer, String> labels = $labels;
                kotlin.jvm.functions.Function1<IxlaliaSelectTestDto.Topic, kotlin.Unit> onItemSelected = $onItemSelected;
                Iterator<Map.Entry<String, List<IxlaliaSelectTestDto.Topic>>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, List<IxlaliaSelectTestDto.Topic>> entry = it.next();
                    String groupName = entry.getKey();
                    // Group header item that does nothing when clicked
                    n0.a_2.b(EmptyAction.INSTANCE, null,
                            false, null, null,
                            a1.k_2.p(composer, -1882578856, new MenuItemTextContent(groupName)), composer,
                            196614, 30);
                    for (IxlaliaSelectTestDto.Topic topic : entry.getValue()) {
                        // A topic counts as selected when its id is a key in labels; the mapped
                        // string is ignored.
                        long color = labels.containsKey(topic.getTopicId()) ? a1.k_2.h(4293652725L) : i1.t_2.f;
                        d1.i_2.a_2 modifierCompanion = d1.i_2.a_2.a;
                        // Topic rows, unlike header rows, pass the background modifier through B0
                        // with 18, which sets them apart from the headers.
                        d1.i_2 modifier = ao.l_2.B0(b0.j.x(modifierCompanion, color, e0_2.a), 18, 0.0F, 0.0F, 0.0F, 14);
                        // The click action is cached per topic and rebuilt only when the callback
                        // or topic changed, or the stored value is s0.g_2.a_2.a.
                        composer.t(511388516);
                        boolean changed = composer.I(onItemSelected) | composer.I(topic);
                        Object rememberedValue = composer.u();
                        if (changed || rememberedValue == s0.g_2.a_2.a) {
                            rememberedValue = new ItemClickAction(onItemSelected, topic);
                            composer.n(rememberedValue);
                        }
                        composer.H();
                        n0.a_2.b((kotlin.jvm.functions.Function0) rememberedValue, modifier, false, null, null,
                                a1.k_2.p(composer, 63114496, new MenuItemLabelContent(topic, labels)),
                                composer, 196608, 28);
                    }
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
