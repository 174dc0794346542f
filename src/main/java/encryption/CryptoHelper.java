/*
 * Builds an encrypted request from a parameter map. buildRequest first calls buildBody, which
 * turns the map into JSON and adds version fields and a session id from shared preferences. It
 * then AES-encrypts that JSON with the key made in the constructor, and RSA-encrypts the key
 * through RsaEncryptor so it travels beside the data. A session id must be stored under
 * SESSION_ID_KEY before any request can succeed.
 */
package encryption;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import aes.AesUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

public final class CryptoHelper {
    private static final String PREFERENCE_NAME = "VisionCryption";

    public final Context context;
    public final AesUtils aesCipher;
    public final RsaEncryptor rsaEncryptor;
    /**
     * Generated once per helper, so every request from one instance shares this key; it stays null
     * if AES is unavailable.
     */
    public SecretKey aesKey;

    public CryptoHelper(Context context) {
        this.context = context;
        aesCipher = new AesUtils();
        rsaEncryptor = new RsaEncryptor(context);
        SecretKey key = null;
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            key = generator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            // No AES support: the key stays null and requests fail with AES_KEY_EXCEPTION
        }
        aesKey = key;
    }

    /**
     * Encrypts the parameters with the session AES key and wraps the RSA-encrypted key alongside them.
     */
    public final JSONObject buildRequest(Map<String, ? extends Object> params)
            throws CryptoException, JSONException, GeneralSecurityException {
        // The body is built before the key check, so a missing session id is reported even when
        // the key is null.
        JSONObject aesJson = buildBody(params);
        SecretKey key = aesKey;
        if (key == null) {
            throw new CryptoException(CryptoException.CryptoErrorType.AES_KEY_EXCEPTION);
        }
        String encryptedData = AesUtils.encrypt(aesJson.toString(), key);
        // A 128-bit key is 16 bytes, which Base64 turns into 24 characters followed by a newline,
        // because DEFAULT does not set NO_WRAP.
        String encodedKey = Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);
        if (encodedKey == null) {
            throw new CryptoException(CryptoException.CryptoErrorType.AES_BAD_BASE_EXCEPTION);
        }
        JSONObject request = new JSONObject();
        try {
            request.put("data", URLEncoder.encode(encryptedData, "UTF-8"));
            // The session field carries the AES key itself under the RSA public key, and the
            // holder of the matching private key needs it to decrypt data.
            request.put("session", rsaEncryptor.encrypt(encodedKey));
            request.put("platform", rsaEncryptor.encrypt("Android"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            request = null;
        } catch (CryptoException e) {
            e.printStackTrace();
            request = null;
        }
        // Both caught failures are reported as RSA_JSON_EXCEPTION, while JSONException and the key
        // errors thrown by encrypt propagate unchanged.
        if (request == null) {
            throw new CryptoException(CryptoException.CryptoErrorType.RSA_JSON_EXCEPTION);
        }
        return request;
    }

    public final JSONObject buildBody(Map<String, ? extends Object> params) throws CryptoException, JSONException {
        JSONObject body;
        try {
            body = new JSONObject(params);
        } catch (Exception e) {
            throw new CryptoException(CryptoException.CryptoErrorType.AES_JSON_EXCEPTION);
        }
        // These puts overwrite any version or version_name keys the caller passed in params.
        body.put("version", 109);
        body.put("version_name", "7.7.5");
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String sessionId = preferences.getString("SESSION_ID_KEY", null);
        if (sessionId == null) {
            throw new CryptoException(CryptoException.CryptoErrorType.AES_MISSING_SESSION_ID);
        }
        body.put("session_id", sessionId);
        return body;
    }
}
