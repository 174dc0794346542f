package events;

/**
 * Takes one player event (a name and its data) for the playback's stats session; the player
 * fragment reports rate changes through it.
 */
public interface EventReporter {
    void report(String event, String data);
}
