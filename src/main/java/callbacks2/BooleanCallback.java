/*
 * Declares one method that takes a boxed Boolean, so the value may be null.
 */
package callbacks2;

public interface BooleanCallback {

    void onResult(Boolean resultValue);
}
