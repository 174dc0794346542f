/*
 * Answers "Localization.getStringResource" calls on the "flutter/localization" channel by looking
 * up a string through the delegate, which must be a LocalizationHandler. Arguments must arrive as
 * a JSONObject with a required "key" and an optional "locale". Any other method name gets
 * notImplemented.
 */
package app.flutter.channels;

import app.channel.StandardMethodChannel;
import app.channel.StandardResultWrapper;
import app.channel2.BinaryMessengerImpl;
import app.common.AssignmentUtils;
import app.localization.LocalizationHandler;
import app.player4.MethodCall;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalizationChannel {
    public LocalizationDelegate handler;
    public final StandardMethodChannel channel;

    public LocalizationChannel(BinaryMessengerImpl binaryMessengerImpl) {
        StandardMethodChannel.MethodCallHandler methodCallHandler = new StandardMethodChannel.MethodCallHandler() {
            @Override
            public final void onMethodCall(MethodCall methodCall, StandardResultWrapper standardResultWrapper) {
                LocalizationDelegate localizationDelegate = LocalizationChannel.this.handler;
                // The delegate is read on each call, so setting handler later enables lookups from
                // the next call on.
                if (localizationDelegate != null) {
                    String method = (String) methodCall.method;
                    // Throws NullPointerException for a call that has no method name.
                    method.getClass();
                    if (!method.equals("Localization.getStringResource")) {
                        standardResultWrapper.notImplemented();
                        return;
                    }
                    JSONObject arguments = (JSONObject) methodCall.arguments;
                    try {
                        String key = arguments.getString("key");
                        // A missing "locale" passes null, leaving the choice of locale to
                        // getStringResource. A missing "key" throws JSONException, which becomes
                        // an "error" reply carrying the exception message.
                        String locale = arguments.has("locale") ? arguments.getString("locale") : null;
                        standardResultWrapper.success(((LocalizationHandler) localizationDelegate).getStringResource(key, locale));
                    } catch (JSONException e) {
                        standardResultWrapper.error("error", e.getMessage(), null);
                    }
                }
            }
        };
        this.channel = new StandardMethodChannel(binaryMessengerImpl, "flutter/localization", AssignmentUtils.INSTANCE);
        this.channel.setMethodCallHandler(methodCallHandler);
    }

    public interface LocalizationDelegate {}
}
