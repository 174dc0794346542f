package app.preferences;

/**
 * The section a system notification is filed under; each picks its own notification channel.
 */
public enum NoticeCategory {
    PRELIMS,
    GENERAL,
    MAINS,
    AIR,
    OTHERS,
    DOWNLOADS,
    CLASSROOM,
    CURRENT_AFFAIRS
}
