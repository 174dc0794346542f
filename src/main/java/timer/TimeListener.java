/*
 * A callback that receives a single long time value.
 */
package timer;

public interface TimeListener {
    void onTime(long time);
}
