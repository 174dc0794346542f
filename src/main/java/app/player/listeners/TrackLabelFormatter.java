/*
 * Builds a readable label for a media track Format from localised resource strings. getTrackName
 * decides whether the track is video, audio or other. Video combines role, resolution and bitrate,
 * audio combines language, channel layout and bitrate, and any other track uses the language
 * alone. Every piece goes through joinNonEmpty, so missing parts drop out instead of leaving blank
 * separators, and an empty result becomes the exo_track_unknown string.
 */
package app.player.listeners;

import android.content.res.Resources;
import android.text.TextUtils;

import util.Dimensions;

import com.ralronia.aegis.R;

import java.util.Locale;
import java.util.Objects;

import app.callback3.Format;
import app.callback3.MimeUtil;

public final class TrackLabelFormatter implements MaterialAdapter {

  public final Resources resources;

  public TrackLabelFormatter(Resources resources) {
    this.resources = Objects.requireNonNull(resources);
  }

  @Override
  public String getTrackName(Format format) {
    // Track types: 2 = video, 1 = audio, -1 = unknown; -1 also marks an unset format value.
    int trackType = MimeUtil.getTrackType(format.sampleMimeType);
    // When the MIME type gives no type, the codecs are checked for a video and then an audio MIME
    // type. After that, a known width or height means video and a known channel count or sample
    // rate means audio; a format with none of these stays -1.
    if (trackType == -1) {
      trackType =
          MimeUtil.getVideoMimeType(format.codecs) != null
              ? 2
              : MimeUtil.getAudioMimeType(format.codecs) != null
                  ? 1
                  : format.width != -1 || format.height != -1
                      ? 2
                      : (format.channelCount != -1
                              || format.sampleRate != -1)
                          ? 1
                          : -1;
    }
    String trackName;
    if (trackType == 2) {
      trackName =
          joinNonEmpty(
              getRoleFlagsLabel(format),
              buildResolutionString(format),
              buildBitrateString(format));
    } else if (trackType == 1) {
      trackName =
          joinNonEmpty(
              getLanguageLabel(format),
              buildChannelString(format),
              buildBitrateString(format));
    } else {
      trackName = getLanguageLabel(format);
    }
    return trackName.length() == 0 ? resources.getString(R.string.exo_track_unknown) : trackName;
  }

  private String buildResolutionString(Format format) {
    int width = format.width;
    int height = format.height;
    // Both dimensions must be known: 1920 by 1080 fills the resolution template with those two
    // ints, while a missing height gives an empty string.
    return width == -1 || height == -1
        ? ""
        : resources.getString(R.string.exo_track_resolution, width, height);
  }

  public final String buildBitrateString(Format format) {
    int bitrate = format.bitrate;
    // The bitrate in bits per second becomes megabits for the template, so 2_500_000 gives 2.5f.
    return bitrate == -1
        ? ""
        : resources.getString(R.string.exo_track_bitrate, bitrate / 1_000_000f);
  }

  private String buildChannelString(Format format) {
    int channelCount = format.channelCount;
    if (channelCount == -1 || channelCount < 1) {
      return "";
    }
    // Six or seven channels both map to 5.1 and eight to 7.1; any other count of three or more,
    // such as 4 or 10, gets the generic surround label.
    switch (channelCount) {
      case 1:
        return resources.getString(R.string.exo_track_mono);
      case 2:
        return resources.getString(R.string.exo_track_stereo);
      case 6:
      case 7:
        return resources.getString(R.string.exo_track_surround_5_point_1);
      case 8:
        return resources.getString(R.string.exo_track_surround_7_point_1);
      default:
        return resources.getString(R.string.exo_track_surround);
    }
  }

  public final String getRoleFlagsLabel(Format format) {
    String roles = "";
    // Each set flag adds its label in a fixed order: alternate, supplementary, commentary, then
    // closed captions. Either bit of 0x440 adds the closed-caption label, and only once.
    if ((format.roleFlags & 2) != 0) {
      roles = resources.getString(R.string.exo_track_role_alternate);
    }
    if ((format.roleFlags & 4) != 0) {
      roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_supplementary));
    }
    if ((format.roleFlags & 8) != 0) {
      roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_commentary));
    }
    if ((format.roleFlags & 0x440) != 0) {
      roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_closed_captions));
    }
    return roles;
  }

  public final String getLanguageLabel(Format format) {
    String language = format.language;
    String languageName = "";
    // An empty code or "und" gives no language name, which leaves the role labels or format.label
    // as the result.
    if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
      Locale languageLocale =
          Dimensions.sdkInt >= 21
              ? Locale.forLanguageTag(language)
              : new Locale(language);
      Locale displayLocale = Dimensions.defaultLocale();
      languageName = languageLocale.getDisplayName(displayLocale);
      languageName = !TextUtils.isEmpty(languageName) ? languageName : "";
      try {
        // Only the first code point is upper-cased, in the display locale, so "english" becomes
        // "English". An empty name makes offsetByCodePoints throw, which is caught and leaves the
        // name empty.
        int firstCodePointLen = languageName.offsetByCodePoints(0, 1);
        languageName =
            languageName.substring(0, firstCodePointLen).toUpperCase(displayLocale)
                + languageName.substring(firstCodePointLen);
      } catch (IndexOutOfBoundsException ignored) {
      }
    }
    String joinedLanguageAndRole = joinNonEmpty(languageName, getRoleFlagsLabel(format));
    return TextUtils.isEmpty(joinedLanguageAndRole)
        ? !TextUtils.isEmpty(format.label) ? format.label : "" // Use label if we can't construct one
        : joinedLanguageAndRole;
  }

  /**
   * Skips empty items and nests the rest pairwise through the exo_item_list template, so (a, "",
   * b, c) becomes item_list(item_list(a, b), c). With no non-empty item the result is the empty
   * string.
   */
  public final String joinNonEmpty(String... items) {
    String firstNonEmpty = "";
    for (String item : items) {
      if (!(item.length() > 0)) continue;
      if (TextUtils.isEmpty(firstNonEmpty)) {
        firstNonEmpty = item;
      } else {
        firstNonEmpty = resources.getString(R.string.exo_item_list, firstNonEmpty, item);
      }
    }
    return firstNonEmpty;
  }
}
