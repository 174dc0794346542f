package app.player4;

import android.view.Display;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.StandardIntegrityManager;
import com.garritia.selmetro.app.activity.foundation.RegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ItemHolder;
import app.callback3.PlaybackController;
import app.callback3.PlayerInfo;
import app.clock.PlaybackClock;
import app.common.ActionQueue;
import app.common.DebugLog;
import app.dialog.AppServices;
import app.dialog.DialogHost;
import app.dispatch.Dispatcher;
import app.flutter.channels.KeyEventChannel;
import app.listeners2.RegisterDialogActionListener;
import app.offline.Downloader;
import app.offline.ProgressHolder;
import app.ui.handlers.CancelDialogListener;
import app.upstream.LoadTracker;
import app.video.FrameTimer;
import fbsdk.core.AppContext;
import fbsdk.core.GraphQuery;
import fbsdk.core.Response;
import ralronia.AegisUtils;
import app.integrity.IntegrityTokenRequester;

/**
 * Shared callback whose behaviour depends on {@code kind} and on the type of the wrapped delegate.
 */
public final class MultiCallback implements ActionQueue.Action, LoadTracker.Listener, FrameTimer.DisplayMonitor.Listener, PlaybackClock.Listener, DialogHost.Listener, OnSuccessListener,
                                    GraphQuery.Callback, KeyEventChannel.KeyEventDelegate, Dispatcher.Listener {
    /**
     * kind selects the invoke branch. delegate must have the type that the called method casts it
     * to.
     */
    public final int kind;
    public final Object delegate;

    public MultiCallback(final int kind, final Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void onProgress(long bytesRead, final long elapsedRealtimeMs, final long totalBytes) {
        final Downloader.ProgressCallback e = ((ProgressHolder) delegate).progressCallback;
        if (e != null) {
            // The percentage is the second argument times 100 over the first. For example, 250 of
            // 1000 gives 25.0. A first argument of 0 or -1 reports -1.
            e.onProgress((bytesRead == -1L || bytesRead == 0L) ? -1.0f : (elapsedRealtimeMs * 100.0f / bytesRead), bytesRead, elapsedRealtimeMs);
        }
    }

    @Override
    public final void onCompleted(final JSONObject object, final Response response) {
        final RegisterActivity.SocialLoginCallback socialLoginCallback = (RegisterActivity.SocialLoginCallback) this.delegate;
        socialLoginCallback.getClass();
        response.toString();
        object.toString();
        final RegisterActivity owner = socialLoginCallback.owner;
        final int default_CODE = RegisterActivity.DEFAULT_CODE;
        owner.getClass();
        object.toString();
        try {
            // Splits the name on spaces: the first token goes to fbUserId and the second, if any,
            // to fbUserName. Further tokens are dropped, so "A B C" keeps A and B.
            final String[] split = object.getString("name").split(" ");
            owner.fbUserId = split[0];
            if (split.length > 1) {
                owner.fbUserName = split[1];
            } else {
                owner.fbUserName = "";
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        try {
            final String string = object.getString("email");
            owner.new RegisterTask(owner.getApplicationContext()).execute(new String[]{"", string, owner.fbAccessToken, owner.fbUserId, owner.fbUserName, "facebook"});
        } catch (JSONException jsonException) {
            AppContext.initialize(owner.getApplicationContext());
            AppServices.getInstance().logOut();
            final AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle("Could not find Email ID");
            builder.setMessage("We could not fetch your email address from Facebook. Would you like to go to Login or Register as a new ").setCancelable(false)
                    .setPositiveButton("Register New", new CancelDialogListener(5))
                    .setNegativeButton("Login", new RegisterDialogActionListener(0, owner));
            builder.create().show();
            jsonException.printStackTrace();
        }
    }

    @Override
    public final boolean matchesAnyClass(final View view) {
        // Returns true if the view is an instance of any listed class. An empty array gives false.
        final Class[] cls = (Class[])this.delegate;
        boolean b = false;
        for (int i = 0; i < cls.length; ++i) {
            if (cls[i].isInstance(view)) {
                b = true;
                break;
            }
        }
        return b;
    }

    public final void updateRefreshRate(final Display display) {
        final FrameTimer frameTimer = (FrameTimer) this.delegate;
        frameTimer.getClass();
        if (display != null) {
            // The duration comes from the refresh rate, with the offset at 80% of it. For example,
            // 60 Hz gives 16666666 ns and 13333332 ns.
            frameTimer.vsyncDurationNs = (long) (1.0E9 / display.getRefreshRate());
            frameTimer.vsyncOffsetNs = frameTimer.vsyncDurationNs * 80L / 100L;
        } else {
            // Without a display, both fields take the same sentinel value.
            DebugLog.warn();
            frameTimer.vsyncDurationNs = -9223372036854775807L;
            frameTimer.vsyncOffsetNs = -9223372036854775807L;
        }
    }

    @Override
    public final void invoke(final Object listener) {
        // Kinds 0 to 2 notify a PlaybackController.EventListener. Any other kind treats the
        // listener as an ItemHolder.
        switch (this.kind){
            case 0:
                ((PlaybackController.EventListener)listener).onPlayingChanged(((PlaybackState)this.delegate).isPlaying());
                break;
            case 1:
                ((PlaybackController.EventListener)listener).onInfoChanged((PlayerInfo) this.delegate);
                break;
            case 2:
                ((PlaybackController.EventListener)listener).onInfoChanged(((TokenSuccessHandler.Listener) this.delegate).owner.playerInfo);
                break;
            default:
                ((ItemHolder)listener).onEvent();
                break;
        }
    }

    @Override
    public final void onSuccess(final Object o) {
        final IntegrityTokenRequester integrityTokenRequester = (IntegrityTokenRequester)this.delegate;
        final StandardIntegrityManager.StandardIntegrityTokenProvider standardIntegrityTokenProvider = (StandardIntegrityManager.StandardIntegrityTokenProvider)o;
        integrityTokenRequester.getClass();
        try {
            final String nonce = integrityTokenRequester.nonce;
            String s;
            // For a JWT nonce, only its second dot-separated segment is sent as the request hash.
            // Any other nonce is sent whole.
            if (AegisUtils.isJwtToken(nonce)) {
                s = nonce.split("\\.")[1];
            }
            else {
                s = nonce;
            }
            // Both success and failure of the token request go back to the requester's own
            // listeners.
            standardIntegrityTokenProvider.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder().setRequestHash(s).build()).addOnSuccessListener(integrityTokenRequester).addOnFailureListener(integrityTokenRequester);
        }
        catch (Exception ex) {}
    }
}
