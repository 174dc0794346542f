package ui.calendar;

/**
 * Enum to show dots in different position
 */
public enum DotType {
    /**
     * Reordering these constants changes their ordinal values.
     */
    DOT_TYPE_CENTER,
    DOT_TYPE_LEFT,
    DOT_TYPE_RIGHT
}
