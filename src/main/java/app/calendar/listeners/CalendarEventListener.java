package app.calendar.listeners;

/**
 * The screen that hosts the calendar list; CalendarAdapter keeps it and CalendarItemClickListener
 * opens events through it.
 */
public interface CalendarEventListener {
}
