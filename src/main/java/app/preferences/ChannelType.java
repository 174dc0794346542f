/*
 * Maps each channel kind to a fixed lowercase string, which is held in type and returned by
 * getType.
 */
package app.preferences;

public enum ChannelType {
    CLASSROOM("classroom"),
    PRELIMS_DISCUSSION("prelims_test_discussion"),
    MAINS_DISCUSSION("mains_test_discussion");

    private final String type;

    private ChannelType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
