/*
 * Reads Widevine DRM properties into a JSON object once and stores it in cache, so later calls on
 * the same object return it without opening MediaDrm again. Each string property is read on its
 * own, so an unsupported key only drops that key. The device unique id is kept as an MD5 hex
 * digest rather than raw bytes, and MediaDrm is released even when a read throws.
 */
package ralronia;

import android.media.MediaDrm;
import android.util.Log;

import java.security.NoSuchAlgorithmException;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.media3.common.C;

public final class DrmProperties {
    public static volatile DrmProperties instance;
    public JSONObject cache;

    @SneakyThrows
    public final JSONObject getDrmProperties() {
        if (cache != null) {
            return cache;
        }

        // The MediaDrm constructor can throw a checked exception; @SneakyThrows lets it leave this
        // method without a throws clause, and cache stays unset.
        MediaDrm mediaDrm = new MediaDrm(C.WIDEVINE_UUID);

        final String[] stringProperties = new String[]{
                MediaDrm.PROPERTY_DESCRIPTION,
                MediaDrm.PROPERTY_VENDOR,
                MediaDrm.PROPERTY_VERSION,
                MediaDrm.PROPERTY_ALGORITHMS,
                "systemId",
                "securityLevel",
                "appId",
                "maxHdcpLevel",
                "hdcpLevel",
                "maxNumberOfSessions",
                "numberOfOpenSessions",
                "oemCryptoApiVersion"
        };

        JSONObject properties = new JSONObject();
        try {
            for (String stringProperty : stringProperties) {
                try {
                    properties.put(stringProperty, mediaDrm.getPropertyString(stringProperty));
                } catch (JSONException | IllegalArgumentException | IllegalStateException ex) {
                    Log.getStackTraceString(ex);
                }
            }

            try {
                // Hashing turns the id of any length into a fixed 32-character hex string.
                byte[] b = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
                properties.put("deviceUniqueId", AegisUtils.toHex(AegisUtils.md5(b)));
            } catch (JSONException | IllegalArgumentException | IllegalStateException | NoSuchAlgorithmException ex) {
                Log.getStackTraceString(ex);
            }
        } finally {
            mediaDrm.release();
        }

        cache = properties;
        return properties;
    }
}
