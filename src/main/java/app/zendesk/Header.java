/*
 * Immutable name/value pair with null-tolerant value equality, so headers can be compared or used
 * as hash keys.
 */
package app.zendesk;

public final class Header {

    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Header header = (Header) o;

        // Two null names match, but a null name and a non-null name do not.
        if (name != null ? !name.equals(header.name) : header.name != null) {
            return false;
        }
        return value != null ? value.equals(header.value) : header.value == null;

    }

    @Override
    public final int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // Combines the two hashes with the multiplier 31, and null fields count as 0. For example,
        // both fields null gives 0.
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "Header{"
                + "name='" + name + '\''
                + ", value='" + value + '\''
                + '}';
    }
}
