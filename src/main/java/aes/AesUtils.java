package aes;

import android.util.Base64;

import encryption.CryptoException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * AES-CBC with PKCS5 padding under the session key of CryptoHelper. Cipher text is the Base64 IV
 * (24 characters) followed by the Base64 encrypted bytes, the layout the server reads and answers in.
 */
public final class AesUtils {
    private static final String AES_CBC_PKCS5PADDING = "AES/CBC/PKCS5Padding";
    private static final int IV_CHARS = 24;

    /**
     * A fresh random IV for every call.
     */
    public static String encrypt(String plainText, SecretKey key) throws CryptoException {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(AES_CBC_PKCS5PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(iv, Base64.NO_WRAP) + Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new CryptoException(CryptoException.CryptoErrorType.AES_ENC_EXCEPTION);
        }
    }

    public String decrypt(String cipherText, SecretKey key) throws CryptoException {
        String text = cipherText.trim();
        if (text.length() <= IV_CHARS) {
            throw new CryptoException(CryptoException.CryptoErrorType.AES_INVALID_DATA_EXCEPTION);
        }
        try {
            byte[] iv = Base64.decode(text.substring(0, IV_CHARS), Base64.DEFAULT);
            byte[] encrypted = Base64.decode(text.substring(IV_CHARS), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(AES_CBC_PKCS5PADDING);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new CryptoException(CryptoException.CryptoErrorType.AES_ENC_EXCEPTION);
        }
    }
}
