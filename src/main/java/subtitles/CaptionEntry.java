package subtitles;

import java.util.List;

/**
 * One WebVTT cue as WebVttParser keeps it: its start time in milliseconds and its text lines,
 * tags removed.
 */
public final class CaptionEntry {

    public long startTime;

    public List<String> lines;

    /**
     * The cue's lines joined with "\n", or null when the cue has no lines.
     */
    public String getText() {
        if (lines == null || lines.isEmpty()) {
            return null;
        }
        return String.join("\n", lines);
    }
}
