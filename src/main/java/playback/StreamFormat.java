/*
 * Two stream formats, each mapped to a lowercase string returned by getValue.
 */
package playback;

public enum StreamFormat {

    DASH("dash"),
    HLSE("hlse");

    private final String value;

    StreamFormat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
