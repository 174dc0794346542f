/*
 * Parses one event JSON object into public fields, marks it live and prepares an event_detail
 * object for later use. The constructor reads keys in a fixed order inside one try block. A
 * missing or mistyped key silently stops parsing there, so every field after it stays null.
 * getTitle turns a null title into a DataException.
 */
package app.event;

import exceptions.DataException;
import model.Speaker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LiveEvent {
    public boolean isLive;
    public String title, description, eventTime, status, videoId, appLink, thumbnailUrl;
    public JSONObject rawJson, eventDetail;
    public long startTimeMillis;

    public LiveEvent(JSONObject event) {
        isLive = false;
        rawJson = event;
        try {
            title = event.getString("name");
            description = event.getString("description");
            appLink = event.getString("app_link");
            thumbnailUrl = event.getString("thumbnail");
            eventTime = event.getString("event_time");
            videoId = event.getString("video_id");
            status = event.getString("status");
            // Only the exact string "2" sets isLive; any other status, or a parse failure before
            // this point, leaves it false.
            if (status.equals("2"))
                isLive = true;

            JSONArray speakerArr = event.getJSONArray("speaker");
            ArrayList<Speaker> speakers = new ArrayList<>();
            for (int i = 0; i < speakerArr.length(); i++) {
                JSONObject speakerObj = speakerArr.getJSONObject(i);
                Speaker speaker = new Speaker();
                // The values are only read, so a speaker missing either key aborts parsing.
                speakerObj.getString("name");
                speakerObj.getString("about_speaker");
                speakers.add(speaker);
            }

            // org.json returns the nested object itself, so the keys added here also appear inside
            // rawJson.
            JSONObject detail = event.getJSONObject("event_detail");
            detail.put("video_id", event.getString("video_id"));
            detail.put("action_from", "homeScreen");
            eventDetail = detail;
        } catch (JSONException e) {
        }
    }

    public String getTitle() throws DataException {
        if (title == null)
            throw new DataException("Title not found");
        return title;
    }

}
