package player.session;

import java.util.UUID;

public final class SessionId {
    public static volatile SessionId mInstance = null;
    public String sessionId = null;

    /**
     * Creates the session id from the second half of a random UUID, without dashes.
     */
    public SessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
            // A UUID string is 36 characters. substring(18) keeps 18 characters, and dropping its
            // two dashes leaves 16 hex characters.
            sessionId = sessionId.substring(sessionId.length()/2).replace("-", "");
        }
    }

    /**
     * The first caller creates the single instance. volatile lets the double-checked lock hand out
     * only a fully built object.
     */
    public static SessionId getInstance() {
        if (mInstance == null) {
            synchronized(SessionId.class) {
                if(mInstance == null) {
                    mInstance = new SessionId();
                }
            }
        }
        return mInstance;
    }
}
