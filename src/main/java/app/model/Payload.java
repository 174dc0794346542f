/*
 * Groups five caller-given strings with a status that the constructor does not take and sets to
 * the string 0.
 */
package app.model;

public final class Payload
{
    public String id;
    public String name;
    public String type;
    public String value;
    public String extra;
    public String status;

    public Payload(String id, String name, String type, String value, String extra)
    {
        this.id = id;
        this.name = name;
        this.type = type;
        this.value = value;
        this.extra = extra;

        this.status = "0"; // Default status
    }
}
