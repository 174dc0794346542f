/*
 * Callback that receives a Boolean toggle state.
 */
package app.callback2;

public interface BooleanCallback {
    void onToggled(Boolean state);
}
