/*
 * Four constants, each carrying a string equal to its own name, returned by getValue.
 */
package playback;

public enum KeySource {
    SDK("SDK"),
    SERVER("SERVER"),
    CLIENT("CLIENT"),
    NONE("NONE");

    private final String value;

    KeySource(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
