// The app backend's report of a study file that could not be downloaded (report/email), as the
// local stand-in serves it: each report is kept in the Store with the member who sent it.
package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class DownloadRoutes {
    static final String[] PATHS = {"report/email"};

    private final Store store;

    DownloadRoutes(Store store) {
        this.store = store;
    }

    /** Keeps the report (category, complete_path, error, and the sender's email and name); one with no path is refused. */
    JsonObject report(LocalServer.Request req) {
        if (req.get("complete_path").isEmpty()) {
            return Json.reply(false, "Failure");
        }
        Map<String, String> report = new LinkedHashMap<>();
        for (String field : new String[] {"category", "complete_path", "email", "error", "name"}) {
            report.put(field, req.get(field));
        }
        store.downloadReports.add(report);
        return Json.reply(true, "Success");
    }
}
