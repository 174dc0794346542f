/*
 * Declares one method with no arguments and no result, for implementers to supply.
 */
package callbacks2;

public interface ActionCallback {

    void onAction();
}
