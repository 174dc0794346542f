/*
 * Declares four constants whose ordinals run from 0 for NEUTRAL to 3 for HIGH.
 */
package app.preferences;

public enum Level {
    NEUTRAL, LOW, MEDIUM, HIGH
}
