/*
 * Static helpers for a video player. They build a user agent, encode a Base64 JSON license request
 * from video parameters and an integrity result, pack track indices into one id, parse text
 * overlay specs, pick a caption track, download caption files, and probe the Widevine security
 * level and the bundled Media3 version. The methods keep no shared state. buildLicenseRequest
 * relies on isJwtToken and decodeVideoId to choose between a token payload and a one-time-password
 * payload, and toHex with md5 turn raw bytes into a lowercase hex digest.
 */
package ralronia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources.Theme;
import android.graphics.Color;
import android.media.MediaDrm;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.accessibility.CaptioningManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.integrity.IntegrityResult;
import app.player6.VideoParams;
import androidx.media3.common.util.NetworkTypeObserver;
import player.model.Caption;
import player.model.Track;
import subtitles.SubtitleCallback;
import wordcloud.WordSpec;
import androidx.media3.common.C;
import androidx.media3.common.Format;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zendesk.chat.R;

public final class AegisUtils {
    /**
     * Lookup table indexed by a 4-bit value from 0 to 15; toHex reads it once for each half of a
     * byte.
     */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    @ColorInt
    public static int getPrimaryColor(@NonNull Context context) {
        TypedValue typedValue = new TypedValue();

        Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        @ColorInt int color;
        // A nonzero resourceId means the attribute refers to a color resource, which is then
        // loaded. Zero means the color was stored inline in data.
        if (typedValue.resourceId != 0) {
            color = context.getResources().getColor(typedValue.resourceId);
        } else {
            color = typedValue.data;
        }
        return color;
    }

    /**
     * Codes 7 and 8 both give "other", codes 9 and 10 both give "5g", and any code outside 1 to 10
     * gives "unknown".
     */
    public static String getNetworkType(@NonNull Context context) {
        int networkType = NetworkTypeObserver.getInstance(context).getNetworkType();
        // Network type codes reported by the observer
        switch (networkType) {
            case 1:
                return "offline";
            case 2:
                return "wifi";
            case 3:
                return "2g";
            case 4:
                return "3g";
            case 5:
                return "4g";
            case 6:
                return "cellular";
            case 7:
            case 8:
                return "other";
            case 9:
            case 10:
                return "5g";
            default:
                return "unknown";
        }
    }

    /**
     * The result is prefix, then package, then version, then the Android release and
     * manufacturer_model in parentheses, then a fixed player tag. With a null context both package
     * and version stay "?". If the package lookup fails, only the version stays "?".
     */
    public static String buildUserAgent(@Nullable Context context, String agent) {
        String packageName = "?";
        String versionName = packageName;
        if (context != null) {
            packageName = context.getPackageName();
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.getStackTraceString(e);
            }
        }

        String model = Build.MANUFACTURER + "_" + Build.MODEL;
        // An empty agent adds no prefix, so the string begins with the package name. agent must
        // not be null, because isEmpty is called on it.
        String prefix = agent.isEmpty() ? "" : agent + "/";
        return prefix +
                packageName + "/" +
                versionName +
                " (Linux; Android " +
                Build.VERSION.RELEASE + "; " +
                model + ") " +
                "ExampleVendor_android_player/1.26.7";
    }

    /**
     * Saves the caption file at url to path on the calling thread. A url that is not http(s)
     * reports INVALID_FILE_URL; a failed download reports NETWORK_ERROR and leaves no partial file.
     */
    public static void downloadCaption(Context context, String url, String path, SubtitleCallback callback) {
        // Errors are the only thing reported; the shown code invokes no callback when a download
        // succeeds.
        if (isNullOrEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            callback.onParseError(SubtitleCallback.ErrorCode.INVALID_FILE_URL);
            return;
        }
        File file = new File(path);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The file is created or truncated as soon as the output stream opens. Both streams
            // close before disconnect runs in the finally.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks and writes only the count actually read; read returns -1
                // at end of stream.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.getStackTraceString(e);
            file.delete();
            callback.onParseError(SubtitleCallback.ErrorCode.NETWORK_ERROR);
        }
    }

    /**
     * primaryId picks the payload. A token that passes isJwtToken sends "jwt" plus the videoId
     * decoded from courseName. Any other non-null value sends "otp" plus courseName unchanged as
     * "playbackInfo". Null throws IllegalArgumentException. The finished JSON is encoded as UTF-8
     * and then as unwrapped Base64.
     */
    public static String buildLicenseRequest(@Nullable Context context, @NonNull VideoParams params, @Nullable String whiteLabel, IntegrityResult integrityResult, byte[] request) throws UnsupportedEncodingException, JSONException {
        JSONObject object = new JSONObject();
        String otp = params.primaryId;
        if (otp != null && isJwtToken(otp)) {
            object.put("jwt", params.primaryId);
            object.put("videoId", decodeVideoId(params.courseName));
        } else if (otp != null) {
            object.put("otp", params.primaryId);
            object.put("playbackInfo", params.courseName);
        } else {
            throw new IllegalArgumentException();
        }

        // packageName is added only when a context is given. "tech" is always "wv", and "href" is
        // added only for a non-empty whiteLabel.
        if (context != null) {
            object.put("packageName", context.getApplicationContext().getPackageName());
        }

        object.put("tech", "wv");

        if (whiteLabel != null && !whiteLabel.isEmpty()) {
            object.put("href", whiteLabel);
        }

        object.put("licenseRequest", Base64.encodeToString(request, Base64.NO_WRAP));

        if (integrityResult != null) {
            // The token, or the nonce when token is null, is sent when it and cloudProjectNumber
            // are both non-empty. An empty non-null token does not fall back to nonce. Without a
            // token but with a project number and fallback set, skippedIntegrity is sent instead.
            // With no project number, neither key is added.
            boolean hasToken = false;
            if (!isNullOrEmpty(integrityResult.cloudProjectNumber) && !isNullOrEmpty(integrityResult.token != null ? integrityResult.token : integrityResult.nonce)) {
                hasToken = true;
            }

            if (hasToken) {
                object.put("integrityToken", integrityResult.token != null ? integrityResult.token : integrityResult.nonce);
            } else if (!isNullOrEmpty(integrityResult.cloudProjectNumber) && integrityResult.fallback) {
                object.put("skippedIntegrity", true);
            }
        }

        String body = object.toString();
        return Base64.encodeToString(body.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Reverses encodeVideoId. It decodes Base64, reads the bytes as UTF-8 JSON, and returns its
     * "videoId" string. Null or empty input throws IllegalArgumentException; malformed JSON or a
     * missing key throws JSONException.
     */
    public static String decodeVideoId(String str) throws UnsupportedEncodingException, JSONException {
        if (str != null && !str.isEmpty()) {
            String decoded = new String(Base64.decode(str, Base64.DEFAULT), "UTF-8");
            JSONObject object = new JSONObject(decoded);
            return object.getString("videoId");
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Wraps the id as a JSON object with one "videoId" key and encodes it with DEFAULT flags,
     * which can insert line breaks. decodeVideoId's DEFAULT decoding accepts them.
     */
    public static String encodeVideoId(String str) throws UnsupportedEncodingException, JSONException {
        if (str != null && !str.isEmpty()) {
            JSONObject object = new JSONObject();
            object.put("videoId", str);
            byte[] bytes = object.toString().getBytes();
            bytes = Base64.encode(bytes, Base64.DEFAULT);
            return new String(bytes, "UTF-8");
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the 16-byte MD5 digest of the whole array.
     */
    public static byte[] md5(byte[] bytes) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(bytes);
        return messageDigest.digest();
    }

    /**
     * Produces two lowercase characters per byte, high nibble first. For example, byte 0x0A gives
     * "0a" and byte -1 gives "ff". An empty array gives "".
     */
    public static String toHex(byte[] bytes) {
        char[] buffer = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns negative bytes into 0 to 255, so the shift by 4 stays within the
            // 16-entry table; -1 becomes 255, and 255 shifted by 4 is 15.
            int value = bytes[i] & 0xFF;
            buffer[i * 2] = HEX_DIGITS[value >>> 4];
            buffer[i * 2 + 1] = HEX_DIGITS[value & 0x0F];
        }
        return new String(buffer);
    }

    /**
     * Returns true only when securityLevel is "L1" or "L3", in any letter case. Any other level
     * gives false, and so does any exception while creating or querying MediaDrm. release runs
     * before the result is returned.
     */
    public static boolean hasSecureDrmLevel() {
        try {
            MediaDrm mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
            try {
                String L = mediaDrm.getPropertyString("securityLevel");
                return "L1".equalsIgnoreCase(L) || "L3".equalsIgnoreCase(L);
            } finally {
                mediaDrm.release();
            }
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Accepts only a url that ends with the ":authToken" placeholder. replace swaps every
     * occurrence of it, not just the trailing one. Null arguments or a missing suffix throw
     * IllegalArgumentException.
     */
    public static String replaceAuthToken(@Nullable String url, @Nullable String extension) {
        if (url != null && extension != null && url.endsWith(":authToken")) {
            return url.replace(":authToken", extension);
        }
        throw new IllegalArgumentException();
    }

    /**
     * Counts dot-separated parts and accepts exactly two. split drops trailing empty parts, so
     * "a.b" and "a.b." pass, while "a." (one part) and "a.b.c" (three parts) fail.
     */
    public static boolean isJwtToken(@Nullable String token) {
        return token != null && (token.split("\\.").length == 2);
    }

    @Nullable
    public static Caption selectCaptionTrack(@Nullable Context context, ArrayList<Caption> captionTracks) {
        Caption captionTrack = null;

        for (Caption track : captionTracks) {
            if (track.isDefault) {
                captionTrack = track;
                break;
            }
        }

        if (context != null && captionTrack == null) {
            CaptioningManager CM = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
            Locale locale = CM.getLocale();
            if (locale != null) {
                String language = locale.getLanguage();
                for (Caption track : captionTracks) {
                    if (track.lang.equals(language)) {
                        captionTrack = track;
                        break;
                    }
                }
            }
        }

        return captionTrack;
    }


    /**
     * The bounds keep the packed fields apart: 3 bits for period, 8 for set and 5 for format. Type
     * codes 1, 2 and 3 pass through unchanged, and any other code becomes -1.
     */
    public static Track createTrackIndex(int periodIndex, int setIndex, int formatIndex, int type, @NonNull Format format) {
        if (periodIndex > 7 || setIndex > 255 || formatIndex > 31) {
            throw new IllegalArgumentException("indices too large: [" + periodIndex + ", " + setIndex + ", " + formatIndex + "]");
        } else {
            // Packs period, group and format indices into a single id
            int index = (periodIndex << 13) | (setIndex << 5) | formatIndex;
            switch (type) {
                case 1: type = 1; break;
                case 2: type = 2; break;
                case 3: type = 3; break;
                default: type = -1; break;
            }

            return new Track(index, type, format.height, format.width, format.bitrate, format.language, format.label, format.codecs, format.containerMimeType, setIndex, formatIndex);
        }
    }

    /**
     * Only entries whose type is "rtext" become WordSpecs. An entry that is not an object, or
     * lacks type or text, is logged and skipped. Text that is not a JSON array throws
     * JSONException. Defaults are white color, alpha 1.0, size 0, interval 20000, skip 0, and
     * empty x and y.
     */
    public static WordSpec[] parseTextOverlays(@NonNull String data) throws JSONException {
        JSONArray array = new JSONArray(data);

        List<WordSpec> tracks = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject spec = array.getJSONObject(i);
                String type = spec.getString("type");
                if (type.equals("rtext")) {
                    String text = spec.getString("text");
                    String color = (spec.has("color")) ? spec.getString("color") : "#FFFFFF";
                    // Rewrites a "0x" prefix to the "#" form that Color.parseColor expects, so
                    // "0xFF0000" becomes "#FF0000". An unparsable color leaves colour at -1, which
                    // as an ARGB int is opaque white.
                    color = color.replace("0x", "#");

                    int colour = -1;
                    try {
                        colour = Color.parseColor(color);
                    } catch (IllegalArgumentException e) {
                        Log.getStackTraceString(e);
                    }

                    double alpha = (spec.has("alpha")) ? spec.getDouble("alpha") : 1.0;
                    int size = (spec.has("size")) ? spec.getInt("size") : 0;
                    int interval = (spec.has("interval")) ? spec.getInt("interval") : 20000;
                    int skip = (spec.has("skip")) ? spec.getInt("skip") : 0;
                    String x = (spec.has("x")) ? spec.getString("x") : "";
                    String y = (spec.has("y")) ? spec.getString("y") : "";
                    String.format(Locale.US, "wm: %s, %d, %f, %d, %d, %d", text, colour, alpha, size, interval, skip);
                    tracks.add(new WordSpec(text, colour, alpha, size, interval, skip, x, y));
                }
            } catch (JSONException e) {
                Log.getStackTraceString(e);
            }
        }

        // An empty list yields a new zero-length array.
        return (tracks.size() > 0) ? tracks.toArray(new WordSpec[0]) : new WordSpec[0];
    }

    /**
     * Reads MediaLibraryInfo.VERSION through reflection and throws RuntimeException unless major
     * and minor equal those of "1.1.0"; the patch number is ignored. For example, "1.1.2" gives
     * index 1, major 1 and minor 1, which passes.
     */
    public static void checkMedia3Version() {
        String version = null;
        try {
            Class<?> cls = Class.forName("androidx.media3.common.MediaLibraryInfo");
            String field = (String) cls.getField("VERSION").get(null);
            version = field;
        } catch (ClassNotFoundException ex) {
            ex.getMessage();
            version = "none";
        } catch (NoSuchFieldException ex) {
            ex.getMessage();
            version = "none";
        } catch (IllegalAccessException ex) {
            ex.getMessage();
            version = "none";
        }

        boolean match = false;
        if (version != null) {
            int index = version.indexOf(".");
            int major = Integer.parseInt(version.substring(0, index));
            int minor = Integer.parseInt(version.substring(index + 1, version.indexOf(".", index + 1)));

            String checkVersion = "1.1.0";
            // On "1.1.0", substring(2, 3) and substring(0, 1) both yield "1", so the expected
            // minor and major are both 1.
            if (minor == Integer.parseInt(checkVersion.substring(2, checkVersion.indexOf(".", 2))) &&
                    major == Integer.parseInt(checkVersion.substring(0, 1))) {
                match = true;
            }
        }

        if (!match) {
            throw new RuntimeException("Unexpected Media3 version. Expected 1.1.0, but found " + version);
        }
    }
}
