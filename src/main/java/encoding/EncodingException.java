/*
 * Unchecked exception for encoding failures, optionally wrapping a ClassCastException cause.
 */
package encoding;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, ClassCastException cause) {
        super(message, cause);
    }
}
