package app.player6;

import com.ralronia.aegis.player.VdoPlayerSupportFragment;

import player.model.TextRange;

/**
 * Reports one PlayerError with the fixed code 6110 and the given message to every listener in
 * fragment.waitingListeners, then empties that collection.
 */
public final class SupportPlayerErrorNotifier implements Runnable {
	public final VdoPlayerSupportFragment fragment;
	public final int errorCode;
	public final String errorMessage;

	public SupportPlayerErrorNotifier(VdoPlayerSupportFragment fragment, String errorMessage) {
		this.fragment = fragment;
		this.errorCode = 6110;
		this.errorMessage = errorMessage;
	}

	@Override public void run() {
		for (com.ralronia.aegis.player.PlayerHost.InitializationListener listener : fragment.waitingListeners) {
			listener.onInitializationFailure(fragment, new TextRange(errorCode, errorMessage, -1));
		}
		// Cleared after the loop, not during it; a later run notifies no one.
		fragment.waitingListeners.clear();
	}
}
