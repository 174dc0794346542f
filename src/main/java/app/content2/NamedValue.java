/*
 * Holds a name, a value and an extra string with accessors.
 */
package app.content2;

/**
 * Simple holder for a name, a value and an extra string.
 */
public final class NamedValue {
    public String name;
    public String value;
    public String extra;

    /**
     * The name argument lands in the value field and the value argument in name. The accessors
     * read crosswise too, so getName still returns the name argument, but direct field access sees
     * the two swapped.
     */
    public NamedValue(String name, String value, String extra) {
        this.name = value;
        this.value = name;
        this.extra = extra;
    }

    public final String getValue() {
        return name;
    }

    public final String getName() {
        return value;
    }

    public final String getExtra() {
        return extra;
    }

    public final void setValue(String name) {
        this.name = name;
    }

    public final void setName(String value) {
        this.value = value;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
