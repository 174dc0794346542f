/*
 * Declares one method that receives a string and a raw, untyped ArrayList.
 */
package callbacks2;

import java.util.ArrayList;

public interface FilterCallback {

    void onFilterSelected(String q, ArrayList types);
}
