package hud;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.player2.PlayerHost;

import com.garritia.selmetro.app.R;

/**
 * The video view's controls over the player: play/pause, 10 s back and forward, screen mode,
 * settings, the live button and an optional extra button. Clicks go to the host.
 */
public final class Hud implements View.OnClickListener {
    public final PlayerHost host;
    public final ImageView playButton;
    public final ImageView screenModeButton;
    public final View optionButton;
    public final TextView liveButton;
    public boolean playing;

    public Hud(ViewGroup controllerView, PlayerHost host) {
        this.host = host;
        playButton = controllerView.findViewById(R.id.hud_play);
        screenModeButton = controllerView.findViewById(R.id.hud_screen_mode);
        optionButton = controllerView.findViewById(R.id.hud_option);
        liveButton = controllerView.findViewById(R.id.hud_live);
        playButton.setOnClickListener(this);
        screenModeButton.setOnClickListener(this);
        controllerView.findViewById(R.id.hud_rewind).setOnClickListener(this);
        controllerView.findViewById(R.id.hud_forward).setOnClickListener(this);
        controllerView.findViewById(R.id.hud_settings).setOnClickListener(this);
        setLive(false);
    }

    public void setLive(boolean live) {
        liveButton.setVisibility(live ? View.VISIBLE : View.GONE);
    }

    public void setFullscreen(boolean fullscreen) {
        screenModeButton.setImageResource(fullscreen ? R.drawable.v_fullscreen_exit : R.drawable.v_fullscreen);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hud_play) {
            host.setPlaying(playing);
        } else if (id == R.id.hud_screen_mode) {
            host.getScreenMode();
        } else if (id == R.id.hud_rewind) {
            host.setPosition(-10);
        } else if (id == R.id.hud_forward) {
            host.setPosition(10);
        } else if (id == R.id.hud_settings) {
            host.onHostDestroyed();
        } else if (id == R.id.hud_live) {
            // back to the live edge
            host.onSurfaceReady();
        }
    }
}
