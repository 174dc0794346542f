/*
 * Declares one method that receives a primitive int count of items.
 */
package callbacks2;

public interface CountCallback {

    void onCountChanged(int itemsCount);
}
