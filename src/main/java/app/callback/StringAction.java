package app.callback;

import app.core.ActionQueue;

/**
 * Queued action that calls a two-step callback pair on a ControllerCallback listener, passing the
 * stored string to the second call.
 */
public final class StringAction implements ActionQueue.Action {

    public final int kind;
    public final String value;

    public StringAction(ControllerCallback.EventInfo eventInfo, String value, long startedAt, long duration, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 0 calls onStartup then onDecoderReady; any other kind calls onConnecting then
        // onConnected, each with the same stored value.
        switch(this.kind) {
        case 0:
            {
                String value = this.value;
                ControllerCallback callback = (ControllerCallback) listener;
                callback.onStartup();
                callback.onDecoderReady(value);
                break;
            }
        default:
            {
                String value = this.value;
                ControllerCallback callback = (ControllerCallback) listener;
                callback.onConnecting();
                callback.onConnected(value);
            }
        }

    }
}
