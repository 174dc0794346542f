/*
 * Immutable pair of an int index and a value, with value-based equality: two instances are equal
 * when their indices match and their values are equal or both null.
 */
package collections;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileFragment<T> {
    public final int index;

    public final T value;

    @Override
    public final String toString() {
        return "IndexedValue(index=" + index + ", value=" + value + ')';
    }

    public ProfileFragment(int index, T value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final int hashCode() {
        // For example, index 2 with value "a" (hash 97) gives 2 * 31 + 97 = 159; a null value
        // contributes 0.
        int result = Integer.hashCode(index);
        result = result * 31 + (value == null ? 0 : value.hashCode());
        return result;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof ProfileFragment)) return false;
        ProfileFragment<?> that = (ProfileFragment<?>) other;
        if (index != that.index) return false;
        if (!Intrinsics.areEqual(value, that.value)) return false;
        return true;
    }
}
