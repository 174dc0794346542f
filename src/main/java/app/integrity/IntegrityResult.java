/*
 * An immutable result handed to IntegrityCallback.onToken, carrying either a real token, a preset
 * value in nonce, or neither with fallback set when no token could be obtained.
 */
package app.integrity;

/**
 * Object containing token/nonce/project-number(or identifier) for the integrity request
 */
public final class IntegrityResult {
    public final String token;
    public final String nonce;
    public final String cloudProjectNumber;
    public final boolean fallback;

    public IntegrityResult(String token, String nonce, String cloudProjectNumber, boolean fallback) {
        this.token = token;
        this.nonce = nonce;
        this.cloudProjectNumber = cloudProjectNumber;
        this.fallback = fallback;
    }

    @Override
    public String toString() {
        // Prints the token, or "[rk]" followed by the nonce when there is no token, which gives
        // "[rk]null" when both are null.
        return token == null ? "[rk]" + nonce : token;
    }
}
