/*
 * Declares nine constants, seven of them prefixed LIVE_CLASS_, with no fields or methods of their
 * own.
 */
package app.preferences;

public enum ClassEvent {
    LIVE_CLASS_HANDLER_RUN,
    LIVE_CLASS_ONRESUME,
    LIVE_CLASS_SET_TODAY_DATE,
    LIVE_CLASS_NORMAL_CALL,
    LIVE_CLASS_RESUMING_LIVE_FROM_VOD,
    LIVE_CLASS_STARTING_VOD,
    LIVE_CLASS_WEBHOOK_END,
    SUBMITTED_ASSIGNMENTS_ADAPTER,
    ALL_PRELIMS_DOUBTS
}
