/*
 * Declares one method that receives two strings in a fixed order.
 */
package callbacks2;

public interface PairCallback {

    void onPairSelected(String first, String second);
}
