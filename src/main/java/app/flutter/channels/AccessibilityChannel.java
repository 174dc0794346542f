/*
 * Bridges the "flutter/accessibility" channel to the platform. Incoming tooltip, announce, tap and
 * long-press messages are acted on through the delegate, cast to io.flutter.view.a_2$a. Semantics
 * actions go the other way through FlutterJNI. The delegate field is set from outside, and while
 * it is null each message is answered with null and nothing else happens.
 */
package app.flutter.channels;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import app.channel.BasicMessageChannel;
import app.channel.ReplyCallback;
import app.channel.StandardMessageCodec;
import app.channel2.BinaryMessengerImpl;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.Serializable;
import java.util.HashMap;

public final class AccessibilityChannel {
    public AccessibilityDelegate delegate;
    public final FlutterJNI jni;

    public AccessibilityChannel(BinaryMessengerImpl binaryMessenger, FlutterJNI jni) {
        BasicMessageChannel<Object> basicMessageChannel;
        // Each message is a map with a "type" string. "tooltip" and "announce" read "message" from
        // the nested "data" map, while "tap" and "longPress" read "nodeId" from the top-level map.
        BasicMessageChannel.DecodedHandler<Object> decodedHandler = new BasicMessageChannel.DecodedHandler<Object>() {
            public final void onMessage(Object payload, ReplyCallback replyCallback) {
                if (AccessibilityChannel.this.delegate == null) {
                    replyCallback.reply(null);
                    return;
                }
                String type = (String) ((HashMap) payload).get("type");
                HashMap data = (HashMap) ((HashMap) payload).get("data");
                // Throws NullPointerException when the message has no "type", before the switch is
                // reached.
                type.getClass();
                // Stays -1 for any other type, so the second switch matches no case and the
                // message is only answered with null.
                int action = -1;
                switch (type) {
                    case "tooltip":
                        action = 0;
                        break;
                    case "announce":
                        action = 1;
                        break;
                    case "tap":
                        action = 2;
                        break;
                    case "longPress":
                        action = 3;
                        break;
                }
                switch (action) {
                    case 0:
                        String message = (String) data.get("message");
                        if (message != null) {
                            io.flutter.view.a_2$a tooltipHandler = (io.flutter.view.a_2$a) AccessibilityChannel.this.delegate;
                            // Only below API 28 is an event built from d(0, 32), given the message
                            // as its text and passed to h on this$0.
                            if (Build.VERSION.SDK_INT >= 28) {
                                tooltipHandler.getClass();
                                break;
                            } else {
                                AccessibilityEvent event = tooltipHandler.this$0.d(0, 32);
                                event.getText().add(message);
                                tooltipHandler.this$0.h(event);
                                break;
                            }
                        }
                        break;
                    case 1:
                        // An announcement with no "message" is ignored.
                        String announcement = (String) data.get("message");
                        if (announcement != null) {
                            ((io.flutter.view.a_2$a) AccessibilityChannel.this.delegate).this$0.a.announceForAccessibility(announcement);
                            break;
                        }
                        break;
                    case 2:
                        // Tap and long press both call g on this$0 and differ only in the second
                        // argument: 1 for tap and 2 for long press. A missing nodeId skips the
                        // call.
                        Integer tapNodeId = (Integer) ((HashMap) payload).get("nodeId");
                        if (tapNodeId != null) {
                            io.flutter.view.a_2$a tapHandler = (io.flutter.view.a_2$a) AccessibilityChannel.this.delegate;
                            tapHandler.this$0.g(tapNodeId.intValue(), 1);
                            break;
                        }
                        break;
                    case 3:
                        Integer longPressNodeId = (Integer) ((HashMap) payload).get("nodeId");
                        if (longPressNodeId != null) {
                            io.flutter.view.a_2$a longPressHandler = (io.flutter.view.a_2$a) AccessibilityChannel.this.delegate;
                            longPressHandler.this$0.g(longPressNodeId.intValue(), 2);
                            break;
                        }
                        break;
                }
                // Reached after any matched or unmatched type, so each message that does not throw
                // is answered once with null.
                replyCallback.reply(null);
            }
        };
        this.jni = jni;
        basicMessageChannel = new BasicMessageChannel<>(binaryMessenger, "flutter/accessibility", StandardMessageCodec.INSTANCE);
        binaryMessenger.setMessageHandler("flutter/accessibility", basicMessageChannel.new MessageHandler(decodedHandler));
    }

    /**
     * Forwards a semantics action for the given node straight to FlutterJNI.
     * dispatchActionWithData does the same with an extra serializable payload.
     */
    public final void dispatchAction(int nodeId, io.flutter.view.a_2.f_2 action) {
        this.jni.dispatchSemanticsAction(nodeId, action);
    }

    public final void dispatchActionWithData(int nodeId, io.flutter.view.a_2.f_2 action, Serializable serializable) {
        this.jni.dispatchSemanticsAction(nodeId, action, serializable);
    }

    public interface AccessibilityDelegate extends FlutterJNI.a_2 {}
}
