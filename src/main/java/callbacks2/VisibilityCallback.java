/*
 * Declares four argument-less methods, none returning a value, for implementers to supply.
 */
package callbacks2;

public interface VisibilityCallback {

    void onShow();

    void onHide();

    void onClear();

    void onReset();
}
