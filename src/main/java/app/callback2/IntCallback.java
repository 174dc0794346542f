/*
 * Callback that receives a changed integer index.
 */
package app.callback2;

public interface IntCallback {
    void onIndexChanged(int index);
}
