/*
 * Declares one method that receives a map from string keys to lists of strings.
 */
package callbacks2;

import java.util.ArrayList;
import java.util.HashMap;

public interface MapCallback {

    void onItemsMapped(HashMap<String, ArrayList<String>> filterMap);
}
