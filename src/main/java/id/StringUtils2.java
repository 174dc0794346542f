package id;

/**
 * String helpers the data classes and file screens share: the part of a path after its last
 * delimiter, and the closing of a toString() text.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    /**
     * The text after the last delimiter, skipping skip characters past its start; the whole text
     * when the delimiter is absent. "a/b/c.pdf" with "/" and 1 gives "c.pdf".
     */
    public static String substringAfterLast(String text, String delimiter, int skip) {
        int index = text.lastIndexOf(delimiter);
        return index < 0 ? text : text.substring(index + skip);
    }

    /** Appends the last value and the closing character, then returns the text. */
    public static String finish(StringBuilder builder, Object last, char close) {
        builder.append(last);
        builder.append(close);
        return builder.toString();
    }
}
