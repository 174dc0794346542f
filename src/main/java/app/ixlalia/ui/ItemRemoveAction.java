package app.ixlalia.ui;

// Removes one selected item and closes the dropdown
public final class ItemRemoveAction extends ao.o_2 implements zn.a_2 {
   public final zn.l_2<Integer, nn.r_2> onItemRemove;
   public final int itemId;
   public final zn.l_2<Boolean, nn.r_2> onExpand;

   public ItemRemoveAction(zn.l_2<? super Integer, nn.r_2> onItemRemove, int itemId, zn.l_2<? super Boolean, nn.r_2> onExpand) {
      super(0);
      this.onItemRemove = (zn.l_2<Integer, nn.r_2>) onItemRemove;
      this.itemId = itemId;
      this.onExpand = (zn.l_2<Boolean, nn.r_2>) onExpand;
   }

   @Override
   public final Object invoke() {
      this.onItemRemove.invoke(this.itemId);
      // Closing is requested after removal, whatever state the dropdown was in.
      this.onExpand.invoke(Boolean.FALSE);
      return nn.r_2.a;
   }
}
