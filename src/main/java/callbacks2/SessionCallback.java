/*
 * Declares one callback that delivers a bundle map, two string lists and a JSON object together.
 */
package callbacks2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public interface SessionCallback {

    void onSessionData(HashMap<String, Bundle> bundleMap, ArrayList<String> subjects, ArrayList<String> subjectCodes, JSONObject classCounts);

}
