// Stands in for the app backend's side of the request encryption: it holds the server's own RSA
// key pair and opens/seals the envelopes built by encryption/CryptoHelper and
// app/security/session/SessionCrypto ({"data","session","platform"}; AES-128-CBC, IV as the first
// 24 Base64 characters; AES key wrapped with RSA-OAEP(SHA-1)).
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ServerCrypto {
    private static final String RSA = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
    private static final String AES = "AES/CBC/PKCS5Padding";

    private final PrivateKey privateKey;
    private final RSAPublicKey publicKey;

    private ServerCrypto(PrivateKey privateKey, PublicKey publicKey) {
        this.privateKey = privateKey;
        this.publicKey = (RSAPublicKey) publicKey;
    }

    /** Reads the key pair from keys.json, or makes a new 2048-bit pair and writes it there. */
    public static ServerCrypto load(Path keysFile) throws Exception {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        if (Files.exists(keysFile)) {
            JsonObject keys = Json.parse(Files.readString(keysFile)).getAsJsonObject();
            PrivateKey priv = factory.generatePrivate(new PKCS8EncodedKeySpec(
                    Base64.getMimeDecoder().decode(keys.get("private_pkcs8").getAsString())));
            PublicKey pub = factory.generatePublic(new X509EncodedKeySpec(
                    Base64.getMimeDecoder().decode(keys.get("public_x509").getAsString())));
            return new ServerCrypto(priv, pub);
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        ServerCrypto crypto = new ServerCrypto(pair.getPrivate(), pair.getPublic());
        JsonObject keys = new JsonObject();
        keys.addProperty("private_pkcs8", Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
        keys.addProperty("public_x509", crypto.publicKeyBase64());
        Files.createDirectories(keysFile.toAbsolutePath().getParent());
        Files.writeString(keysFile, Json.pretty(keys));
        return crypto;
    }

    /** The value the app keeps in prefs VisionCryption/RSA_KEY. */
    public String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(publicKey.getEncoded());
    }

    /** Decimal modulus and exponent, the form SessionCrypto keeps in Keys.conf. */
    public String modulus() {
        return publicKey.getModulus().toString();
    }

    public String exponent() {
        return publicKey.getPublicExponent().toString();
    }

    /** Undoes RsaEncryptor.encrypt / SessionCrypto.encryptSessionValue. */
    public String rsaDecrypt(String base64) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** The AES key carried in the envelope's "session" field (RSA-wrapped Base64 text of the key). */
    public byte[] sessionKey(String session) throws GeneralSecurityException {
        byte[] key = Base64.getMimeDecoder().decode(rsaDecrypt(session).trim());
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            throw new GeneralSecurityException("bad AES key length " + key.length);
        }
        return key;
    }

    /** Opens the envelope's "data" field: URL-encoded, Base64 IV (24 chars) then Base64 cipher text. */
    public static String aesDecrypt(String data, byte[] key) throws GeneralSecurityException {
        String text = data.indexOf('%') >= 0 ? URLDecoder.decode(data, StandardCharsets.UTF_8) : data;
        text = text.trim();
        byte[] iv = Base64.getMimeDecoder().decode(text.substring(0, 24));
        byte[] body = Base64.getMimeDecoder().decode(text.substring(24));
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return new String(cipher.doFinal(body), StandardCharsets.UTF_8);
    }

    /** Seals a reply with the client's key, in the layout SessionCrypto.AesCipher.decrypt reads. */
    public static String aesEncrypt(String text, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        Base64.Encoder b64 = Base64.getEncoder();
        return b64.encodeToString(iv) + b64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
