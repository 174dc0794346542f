/*
 * Immutable span holding start and end integers around a text string, with no equals override, so
 * instances compare by identity; toString renders it as [start, text, end], e.g. [3, abc, 6].
 */
package player.model;

public final class TextRange {
    public final int start;

    public final String text;

    public final int end;

    public TextRange(final int start,
            final String text,
            final int end) {
        this.start = start;
        this.text = text;
        this.end = end;
    }

    @Override
    public String toString() {
        var sb = new StringBuilder();
        sb.append("[");
        sb.append(this.start);
        sb.append(", ");
        sb.append(this.text);
        sb.append(", ");
        sb.append(this.end);
        sb.append("]");
        return sb.toString();
    }
}
