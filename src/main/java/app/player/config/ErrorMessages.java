/*
 * Turns numeric player error codes into readable text. A static SparseArray holds the built-in
 * texts and is filled once when the class loads. getErrorMessage first answers a fixed range with
 * a permission text. Otherwise it prefers a text supplied by the server through the AppConfig
 * singleton, then falls back to the built-in table or a generic word. Codes are grouped by their
 * leading digits, and several codes share the same text.
 */
package app.player.config;

import android.util.SparseArray;

import app.player.util.AppConfig;

import java.util.HashMap;

public final class ErrorMessages {
    /**
     * Keyed by int without boxing; public and mutable, so other code can read or add entries, and
     * a plain get of an absent key returns null unless a default is passed, as getErrorMessage
     * does.
     */
    public static final SparseArray<String> messages = new SparseArray<String>();

    static {
        // Code 0 means no error; it is looked up like any other code and yields this text unless
        // the server map overrides it.
        messages.put(0, "success");
        // The 12xx codes cover setup, device and integrity-check failures; 1220 and 1222 carry
        // identical text, so callers cannot tell them apart from the message alone.
        messages.put(1201, "internal system error");
        messages.put(1202, "adb debugging enabled");
        messages.put(1203, "media3 not found or version mismatch");
        messages.put(1220, "no supported media delivery format available");
        messages.put(1221, "sdk version incompatible, upgrade required");
        messages.put(1222, "no supported media delivery format available");
        messages.put(1250, "unknown drm error");
        messages.put(1251, "secure playback not supported");
        messages.put(1252, "security level insufficient");
        messages.put(1253, "device not provisioned");
        messages.put(1260, "provision request denied");
        messages.put(1265, "error generating key request, device not provisioned");
        messages.put(1270, "play integrity verification failed");
        messages.put(1271, "play integrity verification failed, play services not available");
        // Codes 1301 to 1319 each carry one integrity-check outcome, numbered consecutively.
        messages.put(1301, "play integrity no error");
        messages.put(1302, "play integrity api not available");
        messages.put(1303, "play integrity play store not found");
        messages.put(1304, "play integrity network error");
        messages.put(1305, "play integrity play store account not found");
        messages.put(1306, "play integrity app not installed");
        messages.put(1307, "play integrity play services not found");
        messages.put(1308, "play integrity app uid mismatch");
        messages.put(1309, "play integrity too many requests");
        messages.put(1310, "play integrity cannot bind to service");
        messages.put(1311, "play integrity nonce too short");
        messages.put(1312, "play integrity nonce too long");
        messages.put(1313, "play integrity google server unavailable");
        messages.put(1314, "play integrity nonce is not base64");
        messages.put(1315, "play integrity play store version outdated");
        messages.put(1316, "play integrity play services version outdated");
        messages.put(1317, "play integrity internal error");
        messages.put(1318, "play integrity client transient error");
        messages.put(1319, "play integrity cloud project number is invalid");
        messages.put(2005, "key request failed, illegal request");
        // Codes 3100 to 3108 all map to the same metadata-format text.
        messages.put(3100, "meta data in bad format");
        messages.put(3101, "meta data in bad format");
        messages.put(3102, "meta data in bad format");
        messages.put(3103, "meta data in bad format");
        messages.put(3104, "meta data in bad format");
        messages.put(3105, "meta data in bad format");
        messages.put(3106, "meta data in bad format");
        messages.put(3107, "meta data in bad format");
        messages.put(3108, "meta data in bad format");
        // The 40xx codes report missing or malformed token and playback info input, and the 41xx
        // codes below report init parameters and offline media.
        messages.put(4010, "token or otp null");
        messages.put(4011, "invalid  token or otp");
        messages.put(4015, "playback info null");
        messages.put(4016, "playback info in bad format");
        messages.put(4017, "playback info invalid");
        messages.put(4100, "init params null");
        messages.put(4101, "init params invalid");
        messages.put(4102, "offline media not found");
        // The 51xx codes are network failures, split by what was being fetched: general requests,
        // metadata, manifest, key requests and offline sources, each block opening with a generic
        // text followed by narrower causes.
        messages.put(5110, "network error");
        messages.put(5111, "network unreachable");
        messages.put(5112, "network error, invalid request");
        messages.put(5113, "network error, server error");
        messages.put(5114, "http datasource network error");
        messages.put(5120, "error getting meta data");
        messages.put(5121, "error getting meta, network unreachable");
        messages.put(5122, "error getting meta, invalid request");
        messages.put(5123, "error getting meta, server error");
        messages.put(5124, "error getting meta, network io error");
        messages.put(5125, "error getting meta data");
        messages.put(5126, "error getting meta data");
        messages.put(5127, "error getting meta, invalid request");
        messages.put(5128, "error getting meta, server error");
        messages.put(5129, "error getting meta, network io error");
        messages.put(5130, "error getting manifest");
        messages.put(5131, "error getting manifest, network unreachable");
        messages.put(5132, "error getting manifest, invalid request");
        messages.put(5133, "error getting manifest, server error");
        messages.put(5134, "error getting manifest, network io error");
        messages.put(5150, "key request failed");
        messages.put(5151, "key request failed, network io error");
        messages.put(5152, "key request failed, server error");
        messages.put(5153, "key request failed");
        messages.put(5154, "key request failed, unable to establish a secure connection.");
        messages.put(5160, "offline source error");
        messages.put(5161, "offline source error, file not found");
        // The 61xx codes come from playback and secure-playback stages such as rendering, parsing,
        // session opening, key and provision exchange, key restore and media crypto.
        messages.put(6101, "internal error");
        messages.put(6110, "player host not ready");
        messages.put(6120, "renderer error");
        messages.put(6121, "error setting output surface");
        messages.put(6122, "decoder initialization failed");
        messages.put(6130, "parser error");
        messages.put(6151, "error initiating secure playback");
        messages.put(6152, "error initiating secure playback, illegal state error");
        messages.put(6155, "illegal drm state");
        messages.put(6156, "illegal media drm state");
        messages.put(6157, "drm state reset error");
        messages.put(6160, "error opening secure playback session");
        messages.put(6161, "error opening secure playback session, resource busy");
        messages.put(6162, "error opening secure playback session, illegal state");
        messages.put(6163, "media decryption error");
        messages.put(6164, "secure playback denied by server");
        messages.put(6165, "error creating key request for secure playback");
        messages.put(6166, "error creating key request for secure playback, illegal state");
        messages.put(6170, "key response rejected for secure playback");
        messages.put(6171, "key response rejected for secure playback, denied by server");
        messages.put(6172, "key response rejected for secure playback, illegal state");
        messages.put(6175, "error creating provision request");
        messages.put(6176, "error creating provision request, illegal state");
        messages.put(6177, "provision request failed");
        messages.put(6178, "provision request failed, invalid request");
        messages.put(6179, "provision request failed, server error");
        messages.put(6180, "provision response rejected");
        messages.put(6181, "provision response rejected, illegal state error");
        messages.put(6185, "error restoring keys");
        messages.put(6186, "error restoring keys, illegal state");
        messages.put(6187, "keys expired");
        messages.put(6190, "media crypto error, no key found");
        messages.put(6191, "media crypto error, key expired");
        messages.put(6192, "media crypto error, resource busy");
        messages.put(6193, "media crypto error, insufficient protection");
        messages.put(6194, "media crypto error, session not opened");
        messages.put(6195, "media crypto error, unsupported operation");
        messages.put(6196, "media crypto error, reason unknown");
        messages.put(6197, "provision request failed");
        messages.put(6198, "provision request failed, network error");
    }

    /**
     * Example: 2500 gives the permission text; 1201 gives the server text if the AppConfig map has
     * key 1201 and the built-in text otherwise; 9999 with no server entry gives "error".
     */
    public static String getErrorMessage(int errorCode) {
        // Checked first, so every code from 2000 to 2999, such as 2005, gets the same fixed text,
        // and neither the server map nor the table can change it.
        if (errorCode >= 2000 && errorCode < 3000) {
            return "permission denied";
        } else {
            AppConfig config;
            // Reads the shared AppConfig.instance while holding the AppConfig class lock; a null
            // instance skips straight to the built-in table.
            synchronized (AppConfig.class) {
                config = AppConfig.instance;
            }
            if (config != null) {
                AppConfig current;
                synchronized (AppConfig.class) {
                    // The instance is read a second time under the lock, and this second reference
                    // is the one whose errorMessages map is consulted.
                    current = AppConfig.instance;
                }
                // Messages delivered by the server take precedence over the built-in ones
                HashMap errorMessages = current.errorMessages;
                // The int code is boxed to Integer for the lookup, so only Integer keys in the
                // server map can match.
                if (errorMessages.containsKey(errorCode)) {
                    return (String) errorMessages.get(errorCode);
                }
            }
            // Falls back to the built-in table, and to the word "error" for a code the table does
            // not hold.
            return messages.get(errorCode, "error");
        }
    }
}
