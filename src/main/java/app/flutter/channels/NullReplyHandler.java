/*
 * Method-call handler that ignores the method name and arguments and completes each call with
 * success(null).
 */
package app.flutter.channels;

import app.channel.StandardMethodChannel;
import app.channel.StandardResultWrapper;
import app.player4.MethodCall;

public final class NullReplyHandler implements StandardMethodChannel.MethodCallHandler {
    @Override
    public final void onMethodCall(MethodCall methodCall, StandardResultWrapper standardResultWrapper) {
        standardResultWrapper.success(null);
    }
}
