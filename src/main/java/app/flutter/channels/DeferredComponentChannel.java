/*
 * Registers a method-call handler on the "flutter/deferredcomponent" channel using the standard
 * method codec. Each instance also gets its own components map.
 */
package app.flutter.channels;

import app.channel.StandardMethodChannel;
import app.channel.StandardMethodCodec;
import app.channel.StandardResultWrapper;
import app.channel2.BinaryMessengerImpl;
import app.flutter.FlutterEngineHolder;
import app.player4.MethodCall;

import java.util.HashMap;

public final class DeferredComponentChannel {
    public HashMap components;

    public DeferredComponentChannel(BinaryMessengerImpl binaryMessengerImpl) {
        StandardMethodChannel.MethodCallHandler handler = new StandardMethodChannel.MethodCallHandler() {
            @Override
            public final void onMethodCall(MethodCall methodCall, StandardResultWrapper standardResultWrapper) {
                DeferredComponentChannel.this.getClass();
            }
        };
        new StandardMethodChannel(binaryMessengerImpl, "flutter/deferredcomponent", StandardMethodCodec.INSTANCE).setMethodCallHandler(handler);
        FlutterEngineHolder.getInstance().getClass();
        // Created after the handler is registered, so components starts empty for every new
        // channel instance.
        this.components = new HashMap();
    }
}
