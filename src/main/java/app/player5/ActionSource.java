/*
 * Tags an action with a display label and a rank, from SEEK at 3 down to DEFAULT at 0.
 * comparePriority orders actions by that rank, and toString returns the label.
 */
package app.player5;

public enum ActionSource {
    SEEK("Seek", 3),
    SEARCH("Search", 2),
    CLICK("Click", 1),
    DEFAULT("None", 0);
    private final String label;
    private final int priority;

    ActionSource(String label, int priority) {
        this.label = label;
        this.priority = priority;
    }

    public int comparePriority(ActionSource other) {
        return Integer.compare(this.priority, other.priority);
    }

    @Override
    public String toString() {
        return label;
    }
}
