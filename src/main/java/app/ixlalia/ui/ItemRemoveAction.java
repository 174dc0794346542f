/*
 * A click callback tied to one item id. SelectedItemsContent creates one for each chip, and
 * invoking it passes that id to the removal handler and then asks the box to collapse.
 */
package app.ixlalia.ui;

// Removes one selected item and closes the dropdown
public final class ItemRemoveAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> onItemRemove;
   public final int itemId;
   public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onExpand;

   public ItemRemoveAction(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onItemRemove, int itemId, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onExpand) {
      super(0);
      this.onItemRemove = (kotlin.jvm.functions.Function1<Integer, kotlin.Unit>) onItemRemove;
      this.itemId = itemId;
      this.onExpand = (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>) onExpand;
   }

   @Override
   public final Object invoke() {
      this.onItemRemove.invoke(this.itemId);
      // Collapsing runs second, so the remove handler always gets the id before onExpand(false) is
      // sent.
      this.onExpand.invoke(Boolean.FALSE);
      return kotlin.Unit.INSTANCE;
   }
}
