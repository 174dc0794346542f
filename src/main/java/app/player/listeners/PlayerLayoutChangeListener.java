/*
 * Moves PlayerControlView's l relative to the view whenever the view is laid out at a new size
 * while l is showing.
 */
package app.player.listeners;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

public final class PlayerLayoutChangeListener implements View.OnLayoutChangeListener {

    public final PlayerControlView playerControlView;

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // A layout pass that keeps both width and height changes nothing; only a size change while
        // l is showing calls q and moves l.
        if (((right - left == oldRight - oldLeft) && (bottom - top) == oldBottom - oldTop)) {
            float[] zoomLevels = PlayerControlView.M0;
        } else if (playerControlView.l.isShowing()) {
            playerControlView.q();
            // The offsets are the control view's width minus l's width minus m, and minus l's
            // height minus m. For example, a width of 1080, l at 400 by 300 and m of 24 give 656
            // and -324.
            int i = playerControlView.getWidth() - playerControlView.l.getWidth() - playerControlView.m;
            int i2 = -playerControlView.l.getHeight() - playerControlView.m;
            playerControlView.l.update(view, i, i2, -1, -1);
        }
    }

    public PlayerLayoutChangeListener(PlayerControlView playerControlView) {
        this.playerControlView = playerControlView;
    }
}
