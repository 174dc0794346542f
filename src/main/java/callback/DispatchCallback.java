package callback;

import player.session.SessionFactory;
import player.session.StreamingSession;

/**
 * One session-id reply, chosen by kind, handed to its target.
 */
public final class DispatchCallback implements SessionFactory.SessionCallback {
    public final int kind;
    public final Object target;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSessionId(String sessionId) {
        switch (kind) {
            case 7:
                // The stats server's session id names the session's update address.
                ((StreamingSession) target).setUpdateId(sessionId);
                return;
            default:
                throw new IllegalStateException("DispatchCallback kind " + kind);
        }
    }
}
