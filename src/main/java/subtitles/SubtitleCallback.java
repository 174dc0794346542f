/*
 * Receives the result of caption parsing: either the parsed cues, or an ErrorCode naming why
 * parsing failed.
 */
package subtitles;

import java.util.List;

public interface SubtitleCallback {

  enum ErrorCode {
    NETWORK_ERROR,
    UNABLE_TO_PARSE_CAPTION_FILE,
    CAPTION_NOT_SELECTED,
    INVALID_FILE_URL
  }

  void onCuesParsed(List<? extends CaptionEntry> cues);

  void onParseError(ErrorCode errorCode);

}
