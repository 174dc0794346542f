/*
 * Checked exception carrying a numeric code, a sub-code and a message; its detail text joins all
 * three as [code, subCode, message].
 */
package app.offline;

public final class DownloadException extends Exception {

    public final int code;
    public final int subCode;
    public final String message;

    public DownloadException(int code, int subCode, String message, Exception cause) {
        super("[" + code + ", " + subCode + ", " + message + "]", cause);
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }
}
