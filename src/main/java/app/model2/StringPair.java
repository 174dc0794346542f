package app.model2;

import java.util.Objects;

/**
 * Two strings read together, such as an announcement's text and its time. Equal when both parts
 * are equal, so a list can skip repeats with contains.
 */
public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StringPair)) return false;
        StringPair other = (StringPair) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }
}
