package cache;

import org.json.JSONArray;

import java.util.HashMap;

/** Class schedules already fetched, by year and then month, with the package they were fetched for. */
public final class ScheduleCache {
    public final int kind;
    public HashMap<Integer, HashMap<Integer, JSONArray>> schedules = new HashMap<>();
    public String pid = "";

    public ScheduleCache(int kind) {
        this.kind = kind;
    }

    /** The cached schedule of the month, or an empty array when that month was not fetched yet. */
    public JSONArray getMonth(int month, int year) {
        HashMap<Integer, JSONArray> months = schedules.get(year);
        JSONArray result = months == null ? null : months.get(month);
        return result == null ? new JSONArray() : result;
    }
}
