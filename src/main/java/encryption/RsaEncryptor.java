/*
 * Encrypts short strings with RSA-OAEP under a public key read from shared preferences under
 * RSA_KEY, or else a bundled default. encrypt decodes that Base64 X.509 key on every call,
 * encrypts the UTF-8 bytes and returns Base64 text. Cipher and encoding failures become
 * CryptoException, while key parsing errors propagate as they are.
 */
package encryption;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class RsaEncryptor {
    private static final String PREFERENCE_NAME = "VisionCryption";
    private static final String RSA_KEY = "RSA_KEY";
    /**
     * The system property is read once when the class loads; when it is unset, the embedded string
     * is used.
     */
    private static final String DEFAULT_PUBLIC_KEY = System.getProperty("app.serverPublicKey",
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvyOAJexYCp4fbE73bBSxvBN2CQtv/9gzVtVrFDEaonMouZXjnobUBIiZE1UE57JZM9FtXcSDWDMoXQA1raMRko1dhd9atXLOS6QihddnkDHrdzkcaQTkSAt7OLbrIYPBoqJIvOnZX3Ysf3gSpKXNXqdEWgXQaw5RGUQGteuPJbIxmBbnOV5TW/HY49GIeZFw0wmI2HzSGqVTse3zA9fJZqEo5mBUu2a/C+84X9tZNdHpzSUBQbkTjR1R9Ee4rVYMgoSSJqFkniUoLsLZth2rQe1pcIiwb+hLYvb8sYt0D1ki3atR74kXBlKZLfnVT24w7AJ7Wfl9Pje850/lMu6BJQIDAQAB");

    /**
     * Public and read by each encrypt call, so replacing it takes effect on the next call.
     */
    public String publicKey;

    public RsaEncryptor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String storedKey = preferences.getString(RSA_KEY, DEFAULT_PUBLIC_KEY);
        // Falls back to the bundled public key when no key is stored
        publicKey = storedKey != null ? storedKey : DEFAULT_PUBLIC_KEY;
    }

    public final String encrypt(String plainText) throws CryptoException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        // OAEP with SHA-1 limits plaintext to the modulus size in bytes minus 42, for example 214
        // bytes with a 2048-bit key. It also randomizes output, so equal inputs give different
        // ciphertexts.
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted;
        try {
            // A plaintext longer than the OAEP limit fails here and is reported as
            // RSA_ENC_EXCEPTION.
            encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            throw new CryptoException(CryptoException.CryptoErrorType.RSA_ENC_EXCEPTION);
        }
        try {
            // DEFAULT wraps at 76 characters and ends with a newline, so a 256-byte ciphertext
            // becomes 344 Base64 characters split over five lines.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CryptoException(CryptoException.CryptoErrorType.RSA_BAD_BASE_EXCEPTION);
        }
    }
}
