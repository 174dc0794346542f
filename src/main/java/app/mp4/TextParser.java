/*
 * Holds parse state only: an entries list, an index cursor and a depth, plus shared splitters on
 * ':' and '*'. TimedEntry pairs a position with a timestamp.
 */
package app.mp4;

import hc.CharMatcher;
import hc.MatcherStrategy;
import hc.Splitter;

import java.util.ArrayList;

public final class TextParser {
    public final ArrayList entries = new ArrayList();
    public int index = 0;
    public static final Splitter COLON_PARSER = new Splitter(new MatcherStrategy(new CharMatcher.Is(':')));
    public static final Splitter STAR_PARSER = new Splitter(new MatcherStrategy(new CharMatcher.Is('*')));

    public static final class TimedEntry {
        public final long timestamp;
        public final int position;

        public TimedEntry(int position, long timestamp) {
            this.timestamp = timestamp;
            this.position = position;
        }
    }
    public int depth;
}
