/*
 * Single-method callback receiving an event object, an int and a boxed Integer.
 */
package app.player5;

public interface EventCallback {

    void onEvent(Object eventCode, int arg1, Integer arg2);
}
