package app.player6;

import com.ralronia.aegis.player.VdoPlayerFragment;

import player.model.TextRange;

/**
 * Reports one PlayerError with the fixed code 6110 and the given message to every listener in
 * player.waitingListeners, then empties that collection.
 */
public final class PlayerErrorNotifier implements Runnable {
    public final VdoPlayerFragment player;
    public final int errorCode;
    public final String errorMessage;

    public PlayerErrorNotifier(VdoPlayerFragment player, String errorMessage) {
        this.player = player;
        this.errorCode = 6110;
        this.errorMessage = errorMessage;
    }

    @Override public void run() {
        for (com.ralronia.aegis.player.PlayerHost.InitializationListener listener : player.waitingListeners) {
            listener.onInitializationFailure(player, new TextRange(errorCode, errorMessage, -1));
        }
        // Cleared after the loop, not during it; a later run notifies no one.
        player.waitingListeners.clear();
    }
}
