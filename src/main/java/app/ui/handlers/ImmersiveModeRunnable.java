/*
 * Each run sets the system UI visibility of the given activity's window decor view to the fixed
 * flag value 3846, replacing whatever flags were set before.
 */
package app.ui.handlers;

import com.garritia.selmetro.app.activity.DiscussionActivity;

public final class ImmersiveModeRunnable implements Runnable {
   public final DiscussionActivity activity;

   public ImmersiveModeRunnable(DiscussionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.getWindow().getDecorView().setSystemUiVisibility(3846);
   }
}
