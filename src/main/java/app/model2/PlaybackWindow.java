package app.model2;

/** The stream of a class and the times between which it may be played. */
public class PlaybackWindow {
    public final String masterUrl;
    public String startTime;
    public String endTime;

    public PlaybackWindow(String masterUrl, String startTime, String endTime) {
        this.masterUrl = masterUrl;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
