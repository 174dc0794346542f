/*
 * Per-tick counter for PlayerFragment. Each run adds a watched second while playing and not paused
 * by the user, and adds a position second while playing with internet. It then reposts itself on
 * hideHandler after seekIntervalMs.
 */
package app.question;

public final class TimeTicker implements Runnable {
    public final PlayerFragment owner;

    public TimeTicker(PlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final int currentSeconds = (int) this.owner.watchedSeconds;
        final PlayerFragment f = this.owner;
        if (f.playerController.isPlaying() && !f.isPausedByUser) f.watchedSeconds++;

        if (!this.owner.isNoInternet && this.owner.playerController.isPlaying()) this.owner.positionSeconds++;

        this.owner.hideHandler.postDelayed(this, (long)this.owner.seekIntervalMs);
    }
}
