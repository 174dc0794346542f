package app.model;

import app.preferences.NotificationType;

/**
 * One received notification as kept in table_notifications: its type name (message_title), the
 * text shown (message_detail), the ",,"-separated extras (notification_info) and when it came
 * (date_received, yyyy-MM-dd HH:mm:ss).
 */
public final class NotificationItem {
    public final String typeName;
    public final String detail;
    public final String info;
    public final String dateReceived;

    public NotificationItem(String typeName, String detail, String info, String dateReceived) {
        this.typeName = typeName;
        this.detail = detail;
        this.info = info;
        this.dateReceived = dateReceived;
    }

    /**
     * The notification type a type name stands for (an intent's type or a stored message_title);
     * null for null or a name no type has.
     */
    public static NotificationType fromValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return NotificationType.valueOf(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
