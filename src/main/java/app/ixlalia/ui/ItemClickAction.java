/*
 * Click action bound to one topic: invoking it passes the stored Topic to the stored callback and
 * returns Unit. GroupedDropdownContent creates one per topic row and keeps it in the composer's
 * remembered slot.
 */
package app.ixlalia.ui;

import app.torrador.IxlaliaSelectTestDto;

public final class ItemClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1<IxlaliaSelectTestDto.Topic, kotlin.Unit> $onClick;
    public final IxlaliaSelectTestDto.Topic $item;

    public ItemClickAction(kotlin.jvm.functions.Function1<? super IxlaliaSelectTestDto.Topic, kotlin.Unit> onClick, IxlaliaSelectTestDto.Topic topic) {
        super(0);
        this.$onClick = (kotlin.jvm.functions.Function1<IxlaliaSelectTestDto.Topic, kotlin.Unit>) onClick;
        this.$item = topic;
    }

    @Override
    public final Object invoke() {
        this.$onClick.invoke(this.$item);
        return kotlin.Unit.INSTANCE;
    }
}
