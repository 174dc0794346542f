/*
 * Immutable result of a failed load: a numeric code, its display text and the ErrorInfo details
 * behind it.
 */
package playback;

public final class LoadError {
    public final int errorCode;
    public final String errorMessage;
    public final ErrorInfo cause;

    public LoadError(int code, String msg, ErrorInfo cause) {
        this.errorCode = code;
        this.errorMessage = msg;
        this.cause = cause;
    }
}
