package app.progress;

/** States of a PausableTask. */
public final class ProgressState {
    private ProgressState() {
    }

    public enum ProgressPhase {
        IDLE, RUNNING, STOPPED
    }
}
