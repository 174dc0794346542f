/*
 * A no-argument dismiss callback that closes a dropdown by writing false into the expanded state
 * it captures. SubjectDropdown builds one per state object.
 */
package app.ixlalia.ui;

import androidx.compose.runtime.MutableState;

public final class ClearSelectionAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final MutableState<Boolean> expandedState;

   public ClearSelectionAction(MutableState<Boolean> expandedState) {
      super(0);
      this.expandedState = expandedState;
   }

   @Override
   public final Object invoke() {
      this.expandedState.setValue(Boolean.FALSE);
      return kotlin.Unit.INSTANCE;
   }
}
