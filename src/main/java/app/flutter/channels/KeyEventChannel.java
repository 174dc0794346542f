/*
 * Wraps the "flutter/keyevent" name in a message channel that encodes with KeyEventCodec. No
 * message handler is set here.
 */
package app.flutter.channels;

import app.channel.BasicMessageChannel;
import app.channel.BinaryMessenger;
import app.codec.KeyEventCodec;

public final class KeyEventChannel {
    public final BasicMessageChannel<Object> channel;

    public interface KeyEventDelegate {}

    public KeyEventChannel(BinaryMessenger binaryMessenger) {
        this.channel = new BasicMessageChannel<>(binaryMessenger, "flutter/keyevent", KeyEventCodec.INSTANCE);
    }
}
