package timer;

/**
 * Whether a timer is running and which phase it is in; a FINISHED timer does not run again.
 */
public class ProgressState {

    public enum Phase {
        IDLE, RUNNING, FINISHED
    }

    public boolean active;

    public Phase phase = Phase.IDLE;
}
