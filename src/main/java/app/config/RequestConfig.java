package app.config;

import app.remote.UpdateListener;

/**
 * Listener for a resource update whose result needs no action: the caller (kind 18, a feed card's
 * like) has already counted it on screen.
 */
public final class RequestConfig implements UpdateListener {
    public final int kind;

    public RequestConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public void onUpdated(boolean succeeded) {
    }
}
