/*
 * Reads a WebVTT stream line by line as UTF-8 through a state machine and returns an ItemList of
 * CaptionEntry objects. Each entry holds a start time in milliseconds and its text lines with
 * simple tags removed. The header must be exactly WEBVTT, and cue identifiers are skipped. End
 * times are parsed only to check their format. parseTimestamp accepts hh:mm:ss.mmm and mm:ss.mmm,
 * and a malformed header, timing line or timestamp raises an Exception.
 */
package subtitles;

import app.holder2.ItemList;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class WebVttParser {

    /**
     * Checked only before the header; a matching mark is removed by dropping the first character.
     */
    public static final String[] byteOrderMarks = { "\ufeff" };


    public static ItemList parse(InputStream inputStream) throws Exception{
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));

        ParseState state = ParseState.NONE;
        String line;
        CaptionEntry cue = null;

        StringBuilder cueText = new StringBuilder();
        ItemList items = new ItemList();

        // At end of stream a cue still open is closed by one extra blank line.
        while ((line = reader.readLine()) != null
                || ((state == ParseState.CUE_TIMECODE || state == ParseState.CUE_TEXT) && (line = "") != null)) {
            // Trimming lets indented lines, or lines with trailing spaces, match the header,
            // timing and blank-line tests.
            line = line.trim();

            if (state == ParseState.NONE) {
                // skip bom
                for (String byteOrderMark: byteOrderMarks) {
                    if (line.startsWith(byteOrderMark)) {
                        line = line.substring(1);
                        break;
                    }
                }
            }

            // The header must equal WEBVTT exactly; in NONE state any other line, blank lines
            // included, reaches the final else and throws. An empty stream returns an empty list.
            if (state == ParseState.NONE && line.equals("WEBVTT")) {
                state = ParseState.SIGNATURE;
                continue;
            }

            // Blank lines between cues are skipped, and the first non-blank line opens a new cue.
            // A line of 16 or more characters with --> at index 13 (hh:mm:ss.mmm form) or index 10
            // (mm:ss.mmm form) falls through as the timing line. Anything else is taken as a cue
            // id and dropped.
            if (state == ParseState.SIGNATURE || state == ParseState.EMPTY_LINE) {
                if (line.isEmpty()) {
                    continue;
                }

                // valid cue block
                cue = new CaptionEntry();
                state = ParseState.CUE_ID;

                // can eat the cue id line here if present
                if (line.length() >= 16 && (line.substring(13, 16).equals("-->") ||
                        line.substring(10, 13).equals("-->")) ) {
                    // do nothing, let the next state handle the cue line
                } else {
                    continue;
                }
            }

            // cue already set
            if (state == ParseState.CUE_ID) {
                // 01:02:03.000 --> 01:02:05.000 is 29 characters, with the arrow at 13 and the end
                // time at 17 to 29; 00:01.000 --> 00:04.000 is 23 characters, with the arrow at
                // 10. Text after the end time is accepted because only a minimum length is
                // checked.
                if (line.length() >= 29 && line.substring(13, 16).equals("-->")) {
                    // start timestamp
                    cue.startTime = parseTimestamp(line.substring(0, 12));
                    // end timestamp is ignored;
                    parseTimestamp(line.substring(17, 29));

                } else if (line.length() >= 23 && line.substring(10, 13).equals("-->")) {
                    // start timestamp
                    cue.startTime = parseTimestamp(line.substring(0, 9));
                    // end timestamp is ignored;
                    parseTimestamp(line.substring(14, 23));
                    
                } else {
                    throw new Exception(String.format("Timecode textLine is badly formatted: %s", line));
                }

                state = ParseState.CUE_TIMECODE;
                continue;
            }

            if (line.isEmpty() && (state == ParseState.CUE_TIMECODE || state ==
                    ParseState.CUE_TEXT)) {
                // currently parsing a caption entry, and have encountered a new line signalling 
                // end of caption entries for this caption

                    String captionText = cueText.toString();

                    // Tags are cut as characters arrive. An opening <b>, <u>, <i>, <v , <c. or <c
                    // is removed once its three characters are complete. At > the code drops
                    // either that one character or, after a /, the four-character closing tag. A
                    // line is emitted at each newline and at the last character, so
                    // <b>Hello</b>\nWorld gives Hello and World.
                    ArrayList<String> lines = new ArrayList<>();
                    StringBuilder line_b = new StringBuilder();
                    for (int i = 0; i < captionText.length(); i++) {
                        char c = captionText.charAt(i);
                        if (c != '\n') {
                            line_b.append(c);
                        }

                        String tag = line_b.substring(Math.max(0, line_b.length()-3), line_b.length());
                        if (tag.equals("<b>") || tag.equals("<u>") || tag.equals("<i>") ||
                                tag.equals("<v ") || tag.equals("<c.") || tag.equals("<c ")) {
                            line_b = new StringBuilder(line_b.substring(0, line_b.length()-3));

                        } else if (c == '>') {
                            int charsToRemove = 1;
                            if (tag.charAt(0) == '/') {
                                charsToRemove = 4;
                            }
                            line_b = new StringBuilder(line_b.substring(0, line_b.length()-charsToRemove));

                        } else if (c != '\n' && i < captionText.length() - 1) {
                            continue;
                        }

                        if ((c != '\n' && line_b.length() == 0) || (c != '\n' && i != captionText.length()-1)) {
                            continue;
                        }

                        lines.add(line_b.toString());
                        line_b = new StringBuilder();
                    }

                    // A cue whose timing line is followed directly by a blank line is still added,
                    // with an empty line list.
                    cue.lines = lines;
                    items.items.add(cue);
                    cueText = new StringBuilder();
                    state = ParseState.EMPTY_LINE;

            } else if (state == ParseState.CUE_TIMECODE || state == ParseState.CUE_TEXT) {
                // Multi-line cue text is kept newline-separated so the split above can rebuild the
                // separate lines.
                if (cueText.length() > 0) {
                    cueText.append("\n");
                }
                cueText.append(line);
                state = ParseState.CUE_TEXT;

            } else {
                throw new Exception(String.format("Unexpected line: %s", line));
            }

        }

        return items;
    }

    /**
     * A 12-character string is read as hh:mm:ss.mmm and any other as mm:ss.mmm, each from fixed
     * positions, so separator characters are never checked. Only number-parsing failures are
     * rethrown with the time code in the message.
     */
    public static long parseTimestamp(String textLine) throws Exception {
        long hours, min, sec, ms, offset;
        try {
            if (textLine.length() == 12) {
                hours = Long.parseLong(textLine.substring(0, 2));
                min   = Long.parseLong(textLine.substring(3, 5));
                sec   = Long.parseLong(textLine.substring(6, 8));
                ms    = Long.parseLong(textLine.substring(9, 12));

                // Example: "01:02:03.456" gives offset 2*60000 + 1*3600000 = 3,720,000; sec * 1000 and
                // ms are added to it.
                offset = min * 60L * 1000L + hours * 60L * 60L * 1000L;

            } else {
                min = Long.parseLong(textLine.substring(0, 2));
                sec = Long.parseLong(textLine.substring(3, 5));
                ms  = Long.parseLong(textLine.substring(6, 9));

                offset = min * 60L * 1000L;
            }

        } catch (NumberFormatException e) {
            throw new Exception(String.format("Unable to parse time code: %s", textLine));
        }
        // For the short form, 01:02.500 gives 1*60000 + 2*1000 + 500 = 62,500 ms.
        return sec * 1000L + offset + ms;
    }

    /**
     * For a timing line, CUE_ID lasts only within one iteration; it carries over to the next line
     * only after a cue id line was skipped.
     */
    public enum ParseState {
        NONE,
        SIGNATURE,
        EMPTY_LINE,
        CUE_ID,
        CUE_TIMECODE,
        CUE_TEXT
    }
}
