// What the app backend keeps for the classroom and the discussion videos, held by the local
// stand-in's Store: the catalogue of data/classroom.json and what each member adds there.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ClassroomData {
    /** Programmes, recorded classes, live-class extras, recordings, handouts, announcements, self tests, holidays. */
    public JsonObject catalogue = new JsonObject();
    /** By member id. */
    public Map<String, Member> members = new LinkedHashMap<>();
    public int nextId = 1;

    public static final class Member {
        /** Notes of a class video: note_id, note_heading, start, end (hh:mm:ss), by video id. */
        public Map<String, List<Map<String, String>>> notes = new LinkedHashMap<>();
        /** Bookmarks of a class video, in the notes' form, by video id. */
        public Map<String, List<Map<String, String>>> bookmarks = new LinkedHashMap<>();
        /** Questions to the experts: id, section, vid, package_id, type, query, query_time, expert_reply, reply_time. */
        public List<Map<String, String>> doubts = new ArrayList<>();
        /** What the member watched of a class video: watched_till, duration_watched, video_finished, by video id. */
        public Map<String, Map<String, String>> watched = new LinkedHashMap<>();
    }

    public synchronized Member member(String memberId) {
        return members.computeIfAbsent(memberId, k -> new Member());
    }
}
