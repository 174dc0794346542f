/*
 * Holds device identity strings that are read once from Build when the class loads and passed
 * through normalize, so none of them is null or empty.
 */
package device.info;

import android.os.Build;

public final class DeviceDetails {
    public static final String manufacturer = normalize(Build.MANUFACTURER);
    public static final String brand = normalize(Build.BRAND);
    public static final String model = normalize(Build.MODEL);
    public static final String device = normalize(Build.DEVICE);
    public static final String product = normalize(Build.PRODUCT);

    public static String normalize(String value) {
        // For example, null yields NULLSTR, an empty string yields EMPTYSTR, and anything else is
        // returned unchanged.
        if (value == null) return "NULLSTR";
        else if (value.isEmpty()) return "EMPTYSTR";
        return value;
    }
}
