package app.ixlalia.ui;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Emits one removal chip per entry of items, in the map's own iteration order.
 */
public final class SelectedItemsContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   public final Map<Integer, String> items;
   public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> onItemRemove;
   public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onExpand;

   /**
    * changed is accepted but not kept.
    */
   public SelectedItemsContent(Map<Integer, String> items, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onItemRemove, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onExpand, int changed) {
      super(2);
      this.items = items;
      this.onItemRemove = (kotlin.jvm.functions.Function1<Integer, kotlin.Unit>) onItemRemove;
      this.onExpand = (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>) onExpand;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      s0.g_2 composer = (s0.g_2) composerArg;
      // Skips only when the flags mark nothing as changed (bits 0, 1 and 3 equal 2) and the
      // composer allows skipping. Otherwise the chips are recomposed.
      if ((((Number) flagsArg).intValue() & 11) != 2 || !composer.j()) {
         Map<Integer, String> entries = this.items;
         kotlin.jvm.functions.Function1<Integer, kotlin.Unit> removeHandler = this.onItemRemove;
         kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> expandHandler = this.onExpand;
         Iterator<Entry<Integer, String>> iterator = entries.entrySet().iterator();

         while (iterator.hasNext()) {
            Entry<Integer, String> entry = iterator.next();
            int itemId = ((Number) entry.getKey()).intValue();
            String value = entry.getValue();
            Integer boxedId = itemId;
            // One action is cached per entry. It is rebuilt when the id or either handler changes,
            // so each chip removes its own id.
            composer.t(1618982084);
            boolean removeChanged = composer.I(removeHandler);
            boolean invalid = composer.I(boxedId) | removeChanged | composer.I(expandHandler);
            Object cachedAction = composer.u();
            if (invalid || cachedAction == s0.g_2.a_2.a) {
               cachedAction = new ItemRemoveAction(removeHandler, itemId, expandHandler);
               composer.n(cachedAction);
            }

            composer.H();
            TextDialogKt.TextDialog(value, (kotlin.jvm.functions.Function0) cachedAction, composer, 0);
         }
      } else {
         composer.D();
      }

      return kotlin.Unit.INSTANCE;
   }
}
