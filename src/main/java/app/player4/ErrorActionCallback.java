/*
 * Media provider callback: on a state error it sends empty message 22 to the owner's playback
 * worker handler, so that handler's thread does the work.
 */
package app.player4;

import app.callback3.MediaTimeline;
import app.task.MediaProvider;

public final class ErrorActionCallback implements MediaProvider.Callback
{
    public final PlayerHost owner;

    public ErrorActionCallback(final PlayerHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateError(final MediaProvider mediaSource, final MediaTimeline timeline) {
        ((PlaybackWorker) this.owner.worker).handler.sendEmptyMessage(22);
    }
}
