/*
 * Stores a player fragment's playback speed in the "com_ralronia_aegis_session" preferences and
 * reports a "rateChange" event when it differs from the saved value, which defaults to 1.0, so a
 * first speed of 1.5 reports while 1.0 does not. Runs only while the fragment is added or still
 * has an activity.
 */
package app.player6;

import android.content.Context;

import app.util.SingletonHolder;

import com.ralronia.aegis.player.VdoPlayerSupportFragment;

import events.EventReporter;

public final class SpeedPersistTask implements Runnable {
	public final VdoPlayerSupportFragment.SpeedListener fragmentRef;
	public final float speed;

	public SpeedPersistTask(VdoPlayerSupportFragment.SpeedListener fragmentRef, float speed) {
		this.fragmentRef = fragmentRef;
		this.speed = speed;
	}

	@Override public void run() {
		VdoPlayerSupportFragment.SpeedListener ref = fragmentRef;
		if (ref.this$0.isAdded() || ref.this$0.getActivity() != null) {
			SingletonHolder.getInstance();
			Context context = ref.this$0.requireContext();
			// report a rate change only when the speed differs from the stored one
			if (speed != context.getSharedPreferences("com_ralronia_aegis_session", 0).getFloat("speed", 1.0F)) {
				EventReporter reporter = ref.this$0.eventReporter;
				if (reporter != null) {
					reporter.report("rateChange", "");
				}
			}
			// Saving must come after the comparison above, or the stored value would already equal
			// speed and no change would be reported.
			SingletonHolder.getInstance();
			Context saveContext = ref.this$0.requireContext();
			saveContext.getSharedPreferences("com_ralronia_aegis_session", 0).edit().putFloat("speed", speed).apply();
		}
	}
}
