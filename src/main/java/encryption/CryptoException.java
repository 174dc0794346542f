/*
 * Defines the checked exception the encryption classes throw, where each failure carries one
 * CryptoErrorType whose fixed text also becomes the exception message.
 */
package encryption;

public final class CryptoException extends Exception {
    /**
     * Public and final so callers can branch on the failure kind instead of parsing the message
     * text.
     */
    public final CryptoErrorType error;

    public CryptoException(CryptoErrorType error) {
        // Passing the enum's text to the superclass makes getMessage() on the exception return the
        // same string as error.getMessage().
        super(error.getMessage());
        this.error = error;
    }

    public enum CryptoErrorType {
        AES_KEY_EXCEPTION("AES Key Exception: Missing AES Secret Key"),
        AES_INVALID_DATA_EXCEPTION("AES Invalid Data Exception: Given input is invalid in size"),
        AES_MISSING_SESSION_ID("Session Id is null"),
        AES_JSON_EXCEPTION("AES JSON Exception: Not able to make AES JSON. The passed params can't be parsed into JSON format"),
        AES_ENC_EXCEPTION("AES Enc/Dec Exception: Error in AES Encryption/Decryption"),
        AES_BAD_BASE_EXCEPTION("AES Bad Base Exception: Not able to convert into Base64 encoded string"),
        RSA_JSON_EXCEPTION("RSA JSON Exception: Not able to make RSA JSON"),
        RSA_ENC_EXCEPTION("RSA Enc Exception: Error in RSA Encryption"),
        RSA_BAD_BASE_EXCEPTION("RSA Bad Base Exception: Not able to convert into Base64 encoded string");

        private final String message;

        CryptoErrorType(String message) {
            this.message = message;
        }

        public final String getMessage() {
            return message;
        }
    }
}
