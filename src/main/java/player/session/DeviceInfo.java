/*
 * Holds device identity strings read once from Build at class load and normalized so that none is
 * null or empty; PlaybackSession reads these and reuses normalize.
 */
package player.session;

import android.os.Build;

public final class DeviceInfo {
    public static final String manufacturer = normalize(Build.MANUFACTURER);
    public static final String brand = normalize(Build.BRAND);
    public static final String model = normalize(Build.MODEL);
    public static final String device = normalize(Build.DEVICE);
    public static final String product = normalize(Build.PRODUCT);

    public static String normalize(String param) {
        // Null maps to NULLSTR and an empty string to EMPTYSTR; other values pass through
        // unchanged.
        if (param == null) return "NULLSTR";
        else if (param.isEmpty()) return "EMPTYSTR";
        return param;
    }
}
