/*
 * Registers a handler on the "flutter/navigation" channel that answers every method call with a
 * null success. Navigation messages are acknowledged but not acted on here.
 */
package app.flutter.channels;

import app.channel.StandardMethodChannel;
import app.channel2.BinaryMessengerImpl;
import app.common.AssignmentUtils;

public final class NavigationChannel {
    public final StandardMethodChannel channel;

    public NavigationChannel(BinaryMessengerImpl binaryMessengerImpl) {
        NullReplyHandler handler = new NullReplyHandler();
        this.channel = new StandardMethodChannel(binaryMessengerImpl, "flutter/navigation", AssignmentUtils.INSTANCE);
        this.channel.setMethodCallHandler(handler);
    }
}
