package app.model2;

/**
 * One classroom package of the user: its name (key), id (name), schedule PDF link (value), and,
 * for demo classes (enabled), the package's feature switches.
 */
public class Preferences {
    public final boolean enabled;
    public final String key;
    public final String name;
    public final String value;
    public BooleanFlags flags;

    public Preferences(boolean enabled, String key, String name, String value) {
        this.enabled = enabled;
        this.key = key;
        this.name = name;
        this.value = value;
    }

    public void setFlags(BooleanFlags flags) {
        this.flags = flags;
    }
}
