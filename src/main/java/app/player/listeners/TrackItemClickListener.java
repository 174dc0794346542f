/*
 * Handles a tap on one item of a PlayerControlView.d_2 adapter. When index differs from adapter.c,
 * it passes entry index of adapter.b to PlayerControlView.b. In either case it then calls dismiss
 * on adapter.this$0.l.
 */
package app.player.listeners;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

public final class TrackItemClickListener implements View.OnClickListener {

    public final PlayerControlView.d_2 adapter;

    public final int index;

    @Override
    public final void onClick(View view) {
        if (index != adapter.c) {
            PlayerControlView.b(adapter.this$0, adapter.b[index]);
        }
        adapter.this$0.l.dismiss();
    }

    public TrackItemClickListener(PlayerControlView.d_2 adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }
}
