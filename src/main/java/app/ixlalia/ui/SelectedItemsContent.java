/*
 * A composable body that draws each entry of a selected-items map as a TextDialog chip whose
 * action removes that entry. SelectionDropdowns hands it to a flow row inside the dropdown anchor.
 * For each entry it keeps an ItemRemoveAction in the composer's slot table, so chips whose id and
 * handlers are unchanged reuse the same callback object across recompositions.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.Composer;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class SelectedItemsContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   public final Map<Integer, String> items;
   public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> onItemRemove;
   public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onExpand;

   public SelectedItemsContent(Map<Integer, String> items, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onItemRemove, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onExpand, int changed) {
      super(2);
      this.items = items;
      this.onItemRemove = (kotlin.jvm.functions.Function1<Integer, kotlin.Unit>) onItemRemove;
      this.onExpand = (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>) onExpand;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      Composer composer = (Composer) composerArg;
      // The body is skipped only when (flags & 11) equals 2 and the composer also reports it may
      // skip. Otherwise every chip is redrawn in map order.
      if ((((Number) flagsArg).intValue() & 11) != 2 || !composer.getSkipping()) {
         Map<Integer, String> entries = this.items;
         kotlin.jvm.functions.Function1<Integer, kotlin.Unit> removeHandler = this.onItemRemove;
         kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> expandHandler = this.onExpand;
         Iterator<Entry<Integer, String>> iterator = entries.entrySet().iterator();

         while (iterator.hasNext()) {
            Entry<Integer, String> entry = iterator.next();
            int itemId = ((Number) entry.getKey()).intValue();
            String value = entry.getValue();
            Integer boxedId = itemId;
            // Each entry opens its own replaceable group, so each remembered action sits in its
            // own slot, in the order the map yields entries.
            composer.startReplaceableGroup(1618982084);
            boolean removeChanged = composer.changed(removeHandler);
            boolean invalid = composer.changed(boxedId) | removeChanged | composer.changed(expandHandler);
            Object cachedAction = composer.rememberedValue();
            // The action is rebuilt when the id or either handler differs from the last pass. For
            // example, with entries 3 and 7, removing 3 moves id 7 into the first slot, changed(7)
            // is true there, and a new action for 7 replaces the one built for 3.
            if (invalid || cachedAction == Composer.Companion.getEmpty()) {
               cachedAction = new ItemRemoveAction(removeHandler, itemId, expandHandler);
               composer.updateRememberedValue(cachedAction);
            }

            composer.endReplaceableGroup();
            // The text is the map's value and the click action is the cached remover, so a tap
            // removes this entry and closes the menu.
            TextDialogKt.TextDialog(value, (kotlin.jvm.functions.Function0) cachedAction, composer, 0);
         }
      } else {
         composer.skipToGroupEnd();
      }

      return kotlin.Unit.INSTANCE;
   }
}
