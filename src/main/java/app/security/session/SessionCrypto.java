/*
 * Wraps API traffic in a hybrid scheme: requests are AES-CBC encrypted with a 128-bit key made
 * once per instance and a fresh IV per call. That AES key and the platform name are RSA-OAEP
 * encrypted with a server public key taken from defaults, a system property or a stored key file.
 * Responses are decrypted with the same AES key. A plain-JSON failure response stores new key
 * values, and a decrypted block notice logs the user out. The constructor must run loadPublicKey
 * before building the RSA cipher, which is initialised with publicKey.
 */
package app.security.session;

import android.content.Intent;
import android.util.Base64;

import com.facebook.login.LoginManager;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;
import com.garritia.selmetro.app.skeleton.calcium.AppController;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.constants.flags.DrawerBaseActivity;
import app.network.ApiResponseTask;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.AppStorage;
import app.storage.LoginPreferences;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionCrypto {

    // Default RSA public key modulus, used until the server sends a new one
    private static final String modulusString = "24129022236312721742693180042339977158718711108040454737705552686654466471586346200909018003483544199357163091838963760195988569141776932564505751964345848896581118826287490130902472393207334535880705226091319890688151465096133924712182503664434757016435586645738719869154494171392053442780490920844081488457848282052387064552292512024828875992432875227823901176883611370892985665261638600642494542345968553491805826133638859118788265367076623410904745831328429241098282844425397692217644976641060802274591604793249170211240653935807908458987059447261794232423496305603282259103678386620574967456536694164399057699109";
    /**
     * The widely used RSA public exponent 2^16 + 1.
     */
    private static final String exponentString = "65537";

    private static final String AES_CBC_PKCS5PADDING = "AES/CBC/PKCS5Padding";
    /**
     * With OAEP and SHA-1, a k-byte modulus accepts at most k − 42 plaintext bytes, e.g. 214 bytes
     * for a 256-byte key.
     */
    private static final String RSA_ECB_PKCS = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";

    /**
     * Set by forceLogout and never cleared in this class; once true, decryptResponse and
     * encryptRequest no longer trigger another logout.
     */
    public static boolean accountBlocked;

    /**
     * Built once in the constructor; rsaEncrypt rebuilds it on demand if it is still null.
     */
    public Cipher rsaCipher;

    /**
     * Checked exceptions from key loading and cipher setup are only printed, never rethrown, so
     * construction completes even when rsaCipher stays null.
     */
    public SessionCrypto() {
        try {
            loadPublicKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }

        // One AES key per SessionCrypto, so every request from this instance sends the same key
        // while each gets its own IV.
        aesHelper = new AesCipher();

        try {
            Cipher cipher = Cipher.getInstance(RSA_ECB_PKCS);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            rsaCipher = cipher;
        } catch (NoSuchAlgorithmException e) {
            e.toString();
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.toString();
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.toString();
            e.printStackTrace();
        }
    }

    /**
     * Its key also decrypts responses, so a reply is readable only by the instance whose key went
     * out in the request's session field.
     */
    public AesCipher aesHelper;
    public PublicKey publicKey;

    /**
     * Will force logout user with a block user message.
     */
    public static void forceLogout(String msg) {
        // Marks the account blocked, clears the stored logged-in flag, blanks appVersion and logs
        // out of the login SDK. It then opens LoginActivity with msg under "account action" and a
        // fixed block notice under "Block usage".
        accountBlocked = true;
        Intent i = new Intent(AppController.appContext,
                LoginActivity.class);
        i.putExtra("account action", msg);
        i.putExtra("Block usage","Your account has been blocked.");
        int selectedMenu = DrawerBaseActivity.MENU_NONE;

        LoginPreferences pref =
                LoginPreferences.getInstance(AppController.appContext);
        pref.putValue(PrefType.BOOLEAN, PrefKey.KEY_IS_LOGGED_IN, false);

        ApiEndpoints.appVersion = "";
        LoginManager.getInstance().logOut();
        // NEW_TASK is required to start an activity from the application context; CLEAR_TASK
        // removes the existing back stack so the user cannot return to earlier screens.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppController.appContext.startActivity(i);
    }

    /**
     * Fetch manage account data.
     */
    public static void fetchManageAccountScreen() {
        // Does nothing when logged out. Clearing isRefreshing first means later encryptRequest
        // calls won't start another fetch until the flag is set again.
        if (LoginPreferences.getInstance(AppController
                .appContext).isLoggedIn()) {
            HomeScreen.isRefreshing = false;
            ApiResponseTask task = new ApiResponseTask();
            task.context = AppController.appContext;
            task.resultCallback = null;
            // The task gets the member detail URL plus a tag naming the screen; resultCallback is
            // null, so no callback receives the result.
            task.execute(new String[]{ApiEndpoints.memberDetailUrl,
                    "manage_account_home_screen"});
        }
    }

    /**
     * Decrypt response received from api.
     */
    public String decryptResponse(String response) {
        // Three outcomes: null when the response can't be decrypted, "" when it decrypts to a
        // block notice, or the decrypted text otherwise.
        String decrypt_value=null;
        try {
            // Any throwable error, such as input shorter than 24 characters or non-Base64 text, is
            // caught, so a plain JSON reply falls through to the key-update check.
            decrypt_value = aesHelper.decrypt(response);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        
        if(decrypt_value==null)
        {
            try {
                JSONObject object = new JSONObject(response);
                // A plain JSON reply whose status is "false" in any case carries new RSA values;
                // they are saved to Keys.conf and take effect only when loadPublicKey next runs. A
                // missing exp, mod or msg throws, and nothing is written.
                if(object.getString("status").equalsIgnoreCase("false"))
                {
                    String exp = object.getString("exp");
                    String mod = object.getString("mod");
                    String msg = object.getString("msg");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("exponent", exp);
                    jsonObject.put("modulus", mod);
                    AppStorage.writeFile(AppController.appContext, jsonObject.toString(), "Keys.conf");
                    return null;
                }
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
        try {
            // A decrypted body with both "action_block" and "msg" keys is a block notice. Non-JSON
            // text, a missing key, or a null decrypt_value throws here, and the method returns
            // decrypt_value unchanged.
            JSONObject object = new JSONObject(decrypt_value);
            String action = object.getString("action_block");
            String msg = object.getString("msg");
            if (!accountBlocked) {
                forceLogout(msg);
            }
            return "";
        } catch (Exception e) {
            // not blocked account
        }
        return decrypt_value;
    }

    /**
     * Encrypt request before sending to api.
     */
    public String encryptRequest(String request) {
        // Adds session_id, version and platform to the request JSON and AES-encrypts it. It then
        // returns {data: URL-encoded AES text, session: RSA-encrypted Base64 AES key, platform:
        // RSA-encrypted "Android"}.
        if (HomeScreen.isRefreshing) {
            fetchManageAccountScreen();
        }

        JSONObject json = null;
        try {
            json = new JSONObject(request);
            String sessionId =
                    (String) DatabaseHelper.getUser().get("session_id");

            // A null session ID forces logout and returns null, unless the request JSON has a
            // newTokenRequest key or the account is already blocked.
            if (sessionId == null && !json.has("newTokenRequest")
                    && !accountBlocked) {
                forceLogout("Your current session has expired. " +
                        "Please login again. ");
                return null;
            }
            // org.json's put with a null value removes the key, so requests allowed through
            // without a session ID go out with no session_id field.
            json.put("session_id", sessionId);
            json.put("version", 109);
            json.put("platform", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encReq = null;
        try {
            encReq = aesHelper.encrypt(json.toString());
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        // The 16-byte key becomes 24 Base64 characters plus DEFAULT's trailing newline, 25 bytes
        // in all, well within the OAEP limit.
        String keys = encryptSessionValue(Base64.encodeToString(aesHelper.aesKey.getEncoded(),
                Base64.DEFAULT));
        try {
            // URL-encoding turns the Base64 '+', '/', '=' and the newlines DEFAULT inserts into
            // percent escapes.
            object.put("data", URLEncoder.encode(encReq, "UTF-8"));
            object.put("session", keys);
            object.put("platform", encryptSessionValue("Android"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public void loadPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException{
        // Values are chosen in order: built-in defaults, then the app.serverPublicKey property,
        // then Keys.conf when it reads and parses. If reading fails, the values chosen so far are
        // written to Keys.conf, so later loads read them back.
        String modulus=modulusString;
        String exponent=exponentString;
        String serverKey = System.getProperty("app.serverPublicKey");
        if (serverKey != null) {
            // The property holds a Base64 X.509 key; its modulus and exponent become decimal
            // strings so both sources feed the same parsing below.
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(serverKey, Base64.DEFAULT)));
            modulus = key.getModulus().toString();
            exponent = key.getPublicExponent().toString();
        }
        try {
            String value = AppStorage.readFile(AppController.appContext,"Keys.conf");
            JSONObject object = new JSONObject(value);
            exponent = object.getString("exponent");
            modulus = object.getString("modulus");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("modulus",modulus);
                jsonObject.put("exponent",exponent);
                AppStorage.writeFile(AppController.appContext, jsonObject.toString(), "Keys.conf");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        
        // Both values are parsed as decimal; non-numeric text from Keys.conf throws
        // NumberFormatException, which is not a declared exception.
        BigInteger mod = new BigInteger(modulus);
        BigInteger pubExp = new BigInteger(exponent);
        RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(mod, pubExp);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        publicKey = keyFactory.generatePublic(rsaPublicKeySpec);
    }

    /**
     * Returns val's bytes RSA-encrypted and Base64-encoded with a trailing newline, or null if any
     * crypto step fails.
     */
    public String encryptSessionValue(String val) {
        try {
            return Base64.encodeToString(rsaEncrypt(val.getBytes()), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] rsaEncrypt(byte[] plainText) throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // A Cipher returns to its initialised state after doFinal, so one encrypt cipher serves
        // every call.
        if (rsaCipher == null) {
            rsaCipher = Cipher.getInstance(RSA_ECB_PKCS);
            rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        }

        return rsaCipher.doFinal(plainText);
    }

    /**
     * Inner class holding the instance's AES-128 key; encrypt puts a fresh IV in front of each
     * message, and decrypt reads that IV back.
     */
    public final class AesCipher {
        public SecretKey aesKey;
        public IvParameterSpec ivSpec;
        public byte[] ivBytes;
        public Cipher encryptCipher;
        public Cipher decryptCipher;

        public AesCipher() {
            try {
                KeyGenerator kgen = KeyGenerator.getInstance("AES");
                // A NoSuchAlgorithmException here is swallowed, leaving aesKey null.
                kgen.init(128);
                aesKey = kgen.generateKey();
            } catch (NoSuchAlgorithmException e) {
            }
            SecureRandom random = new SecureRandom();
            ivBytes = new byte[16];
            random.nextBytes(ivBytes);
            ivSpec = new IvParameterSpec(ivBytes);
            Cipher cipher = null;
            try {
                Cipher instance = Cipher.getInstance(AES_CBC_PKCS5PADDING);
                instance.init(Cipher.ENCRYPT_MODE, aesKey, ivSpec);
                cipher = instance;
            } catch (NoSuchAlgorithmException |
                    NoSuchPaddingException |
                    InvalidKeyException |
                    InvalidAlgorithmParameterException e) {
            }
            encryptCipher = cipher;
        }

        /**
         * The first 24 characters hold the Base64 IV, the rest the Base64 cipher text.
         */
        public String decrypt(String code) {
            // A 16-byte IV encodes to 24 Base64 characters ending "==". DEFAULT's newline after it
            // falls into the cipher-text part, where the decoder ignores it.
            byte[] iv = Base64.decode(code.substring(0, 24), Base64.DEFAULT);
            IvParameterSpec ivSpecHelper = new IvParameterSpec(iv);

            try {
                // Rebuilt on each call with this message's IV; if setup fails, decryptCipher is
                // left null, and doDecrypt repeats the same setup.
                decryptCipher = Cipher.getInstance(AES_CBC_PKCS5PADDING);
                decryptCipher.init(Cipher.DECRYPT_MODE, aesKey,
                        ivSpecHelper);
            } catch (NoSuchAlgorithmException |
                    NoSuchPaddingException |
                    InvalidKeyException |
                    InvalidAlgorithmParameterException e) {
                decryptCipher = null;
            }

            byte[] encrypt = Base64.decode(code.substring(24),
                    Base64.DEFAULT);
            try {
                 // Errors such as a wrong key or altered text surface as padding or block-size
                 // exceptions; they are printed, and the method returns null.
                 return new String(doDecrypt(encrypt, iv),
                        "UTF-8");
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        public byte[] doDecrypt(byte[] bytes,
                                 byte[] iv)
                throws BadPaddingException, IllegalBlockSizeException {
            if (decryptCipher == null) {
                IvParameterSpec ivSpecHelper = new IvParameterSpec(iv);
                try {
                    decryptCipher = Cipher.getInstance(AES_CBC_PKCS5PADDING);
                    decryptCipher.init(Cipher.DECRYPT_MODE, aesKey,
                            ivSpecHelper);
                } catch (NoSuchAlgorithmException |
                        NoSuchPaddingException |
                        InvalidKeyException |
                        InvalidAlgorithmParameterException e) {
                    decryptCipher = null;
                }
            }
            // Called directly, this reuses whatever cipher the last decrypt left initialised,
            // including its IV.
            return decryptCipher.doFinal(bytes);
        }

        /**
         * Returns the Base64 IV followed by the Base64 cipher text.
         */
        public String encrypt(String data)
                throws BadPaddingException, IllegalBlockSizeException {
            try {
                byte[] inputBytes = data.getBytes("UTF-8");
                // A new random IV per call keeps identical requests from giving identical cipher
                // text; ivBytes, ivSpec and encryptCipher are overwritten on each call.
                ivBytes = new byte[16];
                new SecureRandom().nextBytes(ivBytes);
                ivSpec = new IvParameterSpec(ivBytes);
                encryptCipher = null;
                if (encryptCipher == null) {
                    try {
                        encryptCipher = Cipher.getInstance(AES_CBC_PKCS5PADDING);
                        encryptCipher.init(Cipher.ENCRYPT_MODE, aesKey, ivSpec);
                    } catch (NoSuchAlgorithmException |
                            NoSuchPaddingException |
                            InvalidKeyException |
                            InvalidAlgorithmParameterException e) {
                        encryptCipher = null;
                    }
                }
                byte[] outputBytes = encryptCipher.doFinal(inputBytes);
                // Two DEFAULT Base64 strings, each newline-terminated: 24 IV characters, then the
                // cipher text. For example, 20 input bytes pad to 32 bytes of cipher text.
                return Base64.encodeToString(ivBytes, Base64.DEFAULT) +
                        Base64.encodeToString(outputBytes, Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
