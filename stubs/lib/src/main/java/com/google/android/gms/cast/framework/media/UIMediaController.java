// Stand-in for Google Cast's UIMediaController (play-services-cast-framework cannot be had
// here): binds views to the current session's remote media client; with no cast session there
// is no client, so the views keep what their layout shows, and a tap on a bound control does
// nothing.
package com.google.android.gms.cast.framework.media;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public class UIMediaController {
    private final Activity activity;

    public UIMediaController(Activity activity) {
        this.activity = activity;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        CastSession session = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
        return session != null ? session.getRemoteMediaClient() : null;
    }

    public void bindTextViewToMetadataOfCurrentItem(TextView view, String key) {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client != null && client.getMediaInfo() != null && client.getMediaInfo().getMetadata() != null) {
            view.setText(client.getMediaInfo().getMetadata().getString(key));
        }
    }

    public void bindImageViewToImageOfCurrentItem(ImageView view, ImageHints hints, int placeholderResId) {
        view.setImageResource(placeholderResId);
    }

    public void bindSeekBar(CastSeekBar seekBar, long updateIntervalMs) {
    }

    public void bindTextViewToStreamPosition(TextView view, boolean showHours) {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client != null) {
            view.setText(String.valueOf(client.getApproximateStreamPosition() / 1000L));
        }
    }

    public void bindTextViewToStreamDuration(TextView view) {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client != null) {
            view.setText(String.valueOf(client.getStreamDuration() / 1000L));
        }
    }

    public void bindViewToForward(View view, long skipStepMs) {
        view.setOnClickListener(v -> seekBy(skipStepMs));
    }

    public void bindViewToRewind(View view, long skipStepMs) {
        view.setOnClickListener(v -> seekBy(-skipStepMs));
    }

    public void bindImageViewToPlayPauseToggle(ImageView view, Drawable playDrawable, Drawable pauseDrawable,
                                               Drawable stopDrawable, View loadingIndicator, boolean hideWhenIdle) {
        view.setImageDrawable(playDrawable);
        view.setOnClickListener(v -> {
            RemoteMediaClient client = getRemoteMediaClient();
            if (client == null) {
                return;
            }
            if (client.isPlaying()) {
                client.pause();
                view.setImageDrawable(playDrawable);
            } else {
                client.play();
                view.setImageDrawable(pauseDrawable);
            }
        });
    }

    public void bindViewToClosedCaption(View view) {
        view.setEnabled(getRemoteMediaClient() != null);
    }

    private void seekBy(long deltaMs) {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client != null) {
            long target = Math.max(0L, client.getApproximateStreamPosition() + deltaMs);
            client.seek(new com.google.android.gms.cast.MediaSeekOptions.Builder().setPosition(target).build());
        }
    }
}
