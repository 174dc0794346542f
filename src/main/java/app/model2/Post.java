package app.model2;

import java.util.ArrayList;

/**
 * One classroom video: its id, section and subsection name, and the details the server sends for
 * it (date, end time, vertical, content, counts, watched position, player and playback data).
 */
public class Post {
    public enum PlayerType { WEBVIEW, SDK, RALRONIA }

    public String id;
    public String videoId;
    public String category;
    public String thumbnail;
    public String videoUrl;
    public String summary;
    public String title;
    public String note;
    public String licenseUrl;
    public String mediaId;
    public String body;
    public String author;
    public String playerType;
    public Integer startTime = 0;
    public Integer position = 0;
    public Integer rating = 0;
    public int endTime;
    public Boolean pinned = false;
    public ArrayList<Comment> comments = new ArrayList<>();
    public ArrayList<String> questions = new ArrayList<>();
    public ArrayList<String> solutions = new ArrayList<>();
    public ArrayList<MediaItem> assignments = new ArrayList<>();
    public ArrayList<Review> doubts = new ArrayList<>();

    public Post(String id, String category, String thumbnail) {
        this.id = id;
        this.videoId = id;
        this.category = category;
        this.thumbnail = thumbnail;
    }

    public String getId() {
        return id;
    }

    /** Server type "ralronia" plays through the Ralronia player, "sdk" through the SDK player, anything else in the web view. */
    public PlayerType getPlayerType() {
        if ("ralronia".equalsIgnoreCase(playerType)) return PlayerType.RALRONIA;
        if ("sdk".equalsIgnoreCase(playerType)) return PlayerType.SDK;
        return PlayerType.WEBVIEW;
    }

    public ArrayList<String> getQuestions() { return questions; }
    public ArrayList<String> getSolutions() { return solutions; }
    public ArrayList<MediaItem> getAssignments() { return assignments; }
    public ArrayList<Review> getDoubts() { return doubts; }
    public void setQuestions(ArrayList<String> questions) { this.questions = questions; }
    public void setSolutions(ArrayList<String> solutions) { this.solutions = solutions; }
    public void setAssignments(ArrayList<MediaItem> assignments) { this.assignments = assignments; }
    public void setDoubts(ArrayList<Review> doubts) { this.doubts = doubts; }

    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setTitle(String title) { this.title = title; }
    public void setNote(String note) { this.note = note; }
    public void setLicenseUrl(String licenseUrl) { this.licenseUrl = licenseUrl; }
    public void setMediaId(String mediaId) { this.mediaId = mediaId; }
    public void setBody(String body) { this.body = body; }
    public void setAuthor(String author) { this.author = author; }
    public void setPlayerType(String playerType) { this.playerType = playerType; }
    public void setStartTime(Integer startTime) { this.startTime = startTime; }
    public void setPosition(Integer position) { this.position = position; }
    public void setRating(Integer rating) { this.rating = rating; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public void setPinned(Boolean pinned) { this.pinned = pinned; }
}
