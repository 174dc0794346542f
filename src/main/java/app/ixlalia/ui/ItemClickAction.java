package app.ixlalia.ui;

import app.torrador.IxlaliaSelectTestDto;

/**
 * Click handler bound to one topic. GroupedDropdownContent builds one per topic and caches it
 * across passes.
 */
public final class ItemClickAction extends ao.o_2 implements zn.a_2 {
    public final zn.l_2<IxlaliaSelectTestDto.Topic, nn.r_2> $onClick;
    public final IxlaliaSelectTestDto.Topic $item;

    public ItemClickAction(zn.l_2<? super IxlaliaSelectTestDto.Topic, nn.r_2> onClick, IxlaliaSelectTestDto.Topic topic) {
        super(0);
        this.$onClick = (zn.l_2<IxlaliaSelectTestDto.Topic, nn.r_2>) onClick;
        this.$item = topic;
    }

    @Override
    public final Object invoke() {
        this.$onClick.invoke(this.$item);
        return nn.r_2.a;
    }
}
