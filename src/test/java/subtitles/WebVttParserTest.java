package subtitles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

/**
 * The caption search reads the video's WebVTT track through WebVttParser: one entry per cue, with
 * its start time and its text without style tags.
 */
public class WebVttParserTest {

    private static InputStream vtt(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void cuesInLongAndShortFormWithIdsAndTags() throws Exception {
        List<?> cues = WebVttParser.parse(vtt("\ufeffWEBVTT\n\n"
                + "intro\n01:02:03.456 --> 01:02:05.000\n<i>Hello</i>\nworld\n\n"
                + "01:05.000 --> 01:07.250\nsecond cue\n\n")).items;

        assertEquals(2, cues.size());
        CaptionEntry first = (CaptionEntry) cues.get(0);
        assertEquals(3_723_456L, first.startTime);
        assertEquals("Hello\nworld", first.getText());
        CaptionEntry second = (CaptionEntry) cues.get(1);
        assertEquals(65_000L, second.startTime);
        assertEquals("second cue", second.getText());
    }

    @Test
    public void theLastCueNeedsNoBlankLineAfterIt() throws Exception {
        List<?> cues = WebVttParser.parse(vtt("WEBVTT\n\n00:01.000 --> 00:02.000\nfirst\n\n"
                + "00:03.000 --> 00:04.000\nlast cue\n")).items;

        assertEquals(2, cues.size());
        assertEquals(3_000L, ((CaptionEntry) cues.get(1)).startTime);
        assertEquals("last cue", ((CaptionEntry) cues.get(1)).getText());
    }

    @Test
    public void badTimecodeOrMissingHeaderIsRefused() {
        assertThrows(Exception.class, () -> WebVttParser.parse(vtt("WEBVTT\n\n01:02 -> 01:03\ntext\n\n")));
        assertThrows(Exception.class, () -> WebVttParser.parse(vtt("00:01.000 --> 00:02.000\ntext\n\n")));
    }
}
