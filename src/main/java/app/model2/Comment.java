package app.model2;

/**
 * A student's note on a stretch of a class video: its server id, video, title, start and end in
 * seconds, and the playing state the notes list shows.
 */
public class Comment {
    public String id;
    public String videoId;
    public int index;
    public String title;
    public int startTime;
    public int endTime;
    public Integer duration;
    public int progress;
    public Boolean playing = false;
    public Boolean stalling = false;
    public boolean started;
    public boolean paused;

    public Comment(String id, String videoId, String title, int startTime, int endTime) {
        this.id = id;
        this.videoId = videoId;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = endTime - startTime;
        try {
            this.index = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            this.index = -1;
        }
    }
}
