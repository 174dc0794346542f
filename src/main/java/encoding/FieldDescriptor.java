/*
 * Identifies a field by a name plus a map of properties keyed by class. Two descriptors are equal
 * only when both name and properties match.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {

    /**
     * Uses an immutable empty property map, so descriptors built this way with the same name are
     * equal.
     */
    public static FieldDescriptor withName(String name) {
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;
        return this.name.equals(that.name) && this.properties.equals(that.properties);
    }

    @Override
    public final int hashCode() {
        return name.hashCode() * 31 + properties.hashCode();
    }

    @Override
    public final String toString() {
        // Prints only the property values, not their class keys.
        return "FieldDescriptor{" +
                "name=" + name + ", properties=" + properties.values() +
                "}";
    }

}
