package app.auth;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.garritia.selmetro.app.activity.DiscussionActivity;

import calendar.CalendarEvent;
import widgets.TestStartHandler;

/**
 * Opens what a calendar event points to; the event's "event_type" picks the DiscussionType.
 * Discussion events open their discussion video the way the discussion lists do.
 */
public final class DiscussionLauncher {

    /** Set while a prelims test from the calendar is being started. */
    public TestStartHandler helper;

    public enum DiscussionType {
        NONE(""),
        PRELIMS_TEST("prelims_test"),
        PRELIMS_DISCUSSION("prelims_test_discussion"),
        MAINS_TEST("mains_test"),
        MAINS_DISCUSSION("mains_test_discussion"),
        CLASSROOM("classroom");

        public static final DiscussionTypeCompanion Companion = new DiscussionTypeCompanion();

        private final String type;

        DiscussionType(String type) {
            this.type = type;
        }

        public final String getType() {
            return type;
        }

        public static final class DiscussionTypeCompanion {
            private DiscussionTypeCompanion() {
            }
        }
    }

    public static void startDiscussion(CalendarEvent event, FragmentActivity activity) {
        String kind = DiscussionType.MAINS_DISCUSSION.getType().equals(event.type) ? "mains" : "prelims";
        String videoId = event.json.optString("video_id");
        Intent intent = new Intent(activity, DiscussionActivity.class);
        intent.putExtra("customhttp", "{\"video\": \"" + kind + "discussion\", \"video_id\":\"" + videoId + "\"}");
        intent.putExtra("type", kind);
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoTitle", event.title);
        intent.putExtra("packageId", event.json.optString("package_id"));
        activity.startActivity(intent);
    }
}
