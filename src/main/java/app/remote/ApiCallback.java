/*
 * Callback pair used by ApiRequestTask: the result array first, then a completion report.
 */
package app.remote;

import org.json.JSONArray;

public interface ApiCallback {

    void onResult(JSONArray result, String endpoint);

    void onFinished(String errorMessage, String endpoint, boolean succeeded);
}
