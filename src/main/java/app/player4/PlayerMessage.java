/*
 * Carries a message from a sending player to a target and lets another thread wait until the
 * playback thread has delivered it. send may be called only once. It either posts the message to
 * the player's internal handler, or marks it processed at once if the player is released or its
 * thread is dead. markProcessed sets the delivered flag and wakes any thread waiting in
 * blockUntilDelivered, which gives up after its timeout.
 */
package app.player4;

import android.os.Looper;

import app.callback3.Timeline;
import app.core.Assertions;
import app.core.Clock;
import app.core.Logs;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.TimeoutException;

public final class PlayerMessage {
    public final Sender sender;
    public final Target target;
    public final Clock clock;
    public int type;
    public Object payload;
    public Looper looper;
    public boolean isDelivered;
    public boolean isProcessed;
    public boolean isSent;

    public PlayerMessage(PlayerImpl sender, Target target, Timeline timeline, int defaultMediaItemIndex, Clock clock, Looper looper) {
        this.sender = sender;
        this.target = target;
        this.looper = looper;
        this.clock = clock;
    }

    public final synchronized void blockUntilDelivered(long j) throws InterruptedException, TimeoutException {
        Assertions.checkState(this.isSent);
        // Blocking on the looper's own thread would stop that thread from ever delivering the
        // message, so the call is rejected there.
        Assertions.checkState(this.looper.getThread() != Thread.currentThread());
        // Example: a 500 ms timeout at clock 1,000 sets the deadline to 1,500. Waking at 1,300
        // leaves 200 ms for the next wait, and a non-positive remainder ends the loop.
        long elapsedRealtime = this.clock.elapsedRealtime() + j;
        boolean delivered;
        while (true) {
            delivered = this.isDelivered;
            if (delivered || j <= 0L) {
                break;
            }
            this.clock.onThreadBlocked();
            wait(j);
            j = elapsedRealtime - this.clock.elapsedRealtime();
        }
        if (!delivered) {
            throw new TimeoutException("Message delivery timed out.");
        }
    }

    public final synchronized void markProcessed(boolean z) {
        // Once true, isProcessed stays true, since a later false is only ORed in.
        this.isProcessed = z | this.isProcessed;
        this.isDelivered = true;
        notifyAll();
    }

    @CanIgnoreReturnValue
    public final void send() {
        Assertions.checkState(!this.isSent);
        this.isSent = true;
        PlayerImpl playerImpl = (PlayerImpl) this.sender;
        synchronized (playerImpl) {
            // Posting with code 14 needs an unreleased player whose playback thread is alive.
            // Otherwise a warning is logged and markProcessed(false) still wakes any thread
            // blocked in blockUntilDelivered.
            if (!playerImpl.released && playerImpl.playbackLooper.getThread().isAlive()) {
                playerImpl.internalHandler.createMessage(14, this).send();
            } else {
                Logs.warn();
                markProcessed(false);
            }
        }
    }

    public interface Sender {
    }

    public interface Target {
        void handleMessage(int i, Object obj);
    }
}
