/*
 * Declares three constants, with ordinals 0 to 2 in declaration order.
 */
package app.preferences;

public enum LiveStatus {

    NOT_STARTED,
    STARTED_BUT_NOT_ENDED,
    ENDED;
}
