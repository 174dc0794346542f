/*
 * Holds a shared integrity setting: when the static projectNumber is non-null,
 * IntegrityTokenRequester skips the Play Integrity request and returns that value as the nonce.
 */
package app.integrity;

public final class IntegrityConfig {
    public static String projectNumber = null;
    public static IntegrityConfig instance;

    public static synchronized IntegrityConfig getInstance() {
        if (instance == null) {
            instance = new IntegrityConfig();
        }
        return instance;
    }
}
