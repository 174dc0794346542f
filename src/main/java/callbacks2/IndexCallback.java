/*
 * Declares one method that receives a single int index.
 */
package callbacks2;

public interface IndexCallback {

    void onIndexSelected(int index);
}
