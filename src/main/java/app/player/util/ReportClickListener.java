/*
 * Sends a playback problem report when the report dialog's button is clicked. The handler turns
 * the picked reason index into a label and bundles it with the user's text, the playback info and
 * an OTP request into a VideoTrackingRequest. It hands that request's string form to a
 * MessageCallback on a fresh background looper, then dismisses the dialog.
 */
package app.player.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.EditText;

import app.player5.ReportReasons;
import app.reporting.PlaybackOtpRequest;
import app.reporting.ProblemReport;
import app.reporting.VideoTrackingRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

import callbacks.MessageCallback;

public final class ReportClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    /**
     * Shared with the picker listener. Its element must be a valid index into REASON_LABELS, or
     * the label lookup throws.
     */
    public final IntRef position;
    public final EditText input;
    public final String otp;
    public final String playbackInfo;

    public ReportClickListener(Context context, IntRef position, EditText input, String otp, String playbackInfo) {
        this.context = context;
        this.position = position;
        this.input = input;
        this.otp = otp;
        this.playbackInfo = playbackInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.context;
        IntRef position = this.position;
        EditText input = this.input;
        String otp = this.otp;
        String playbackInfo = this.playbackInfo;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(position, "$pos");
        Intrinsics.checkNotNullParameter(input, "$input");
        Intrinsics.checkNotNullParameter(otp, "$mOtp");
        Intrinsics.checkNotNullParameter(playbackInfo, "$mPlaybackInfo");
        ReportReasons reportReasons = ReportReasons.INSTANCE;
        reportReasons.getClass();
        String string = context.getString(ReportReasons.ReportReasonsHolder.REASON_LABELS[position.element].intValue());
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(Constants.reportStrList[pos])");
        String body = new VideoTrackingRequest(playbackInfo, new PlaybackOtpRequest(otp, playbackInfo), new ProblemReport(string, input.getText().toString())).toString();
        HandlerThread thread = new HandlerThread("DefaultRH:NetworkThread");
        thread.start();
        Handler handler = new Handler(thread.getLooper(), new MessageCallback(1, body));
        handler.sendMessage(handler.obtainMessage());
        // quitSafely still delivers messages that are already due, so the message sent above is
        // handled before the looper stops; the dialog closes without waiting for it.
        thread.quitSafely();
        dialogInterface.dismiss();
    }
}
