/*
 * Pairs an event type with a colour resource, label and index; CalendarEvent matches on type and
 * uses colorRes.
 */
package calendar;

public final class EventColor {
    public String type;
    public int colorRes;
    public String label;
    public int index;
    public EventColor(int index, String type, String label, int colorRes){
        this.label=label;
        this.type=type;
        this.index=index;
        this.colorRes=colorRes;
    }
}
