package text;

/**
 * Starts a StringBuilder with the given text; the callers append to it and call toString().
 * The factory names are the ones the callers use; all of them do the same.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder of(String text) {
        return start(text);
    }

    public static StringBuilder startWith(String text) {
        return start(text);
    }

    public static StringBuilder create(String text) {
        return start(text);
    }

    public static StringBuilder newBuilder(String text) {
        return start(text);
    }

    public static StringBuilder builderOf(String text) {
        return start(text);
    }

    public static StringBuilder prefixed(String text) {
        return start(text);
    }
}
