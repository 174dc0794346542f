/*
 * Reads a player metadata JSON string and builds the objects the player needs from it. parseVideo
 * merges caller overrides into playerConfig.options and reads each display and behaviour option
 * with its default. It combines them with title, duration, aspect ratio, chapters, captions and
 * posters into one PlayerOption, while getTech and getWidevineLicenseServer each read a single
 * field. Missing optional fields fall back to defaults, and missing required fields make the JSON
 * getters throw, which @SneakyThrows passes on without a throws clause.
 */
package app.player.config;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.model.Caption;
import player.model.Chapter;
import player.model.PlayerOption;
import player.model.Poster;

import ralronia.AegisUtils;

public final class MetaParser {
   /**
    * Parsed once in the constructor and shared by every method; when the metadata has an options
    * object, parseVideo writes overrides into it, so they stay visible to later calls on the same
    * parser.
    */
   public final JSONObject json;

   @SneakyThrows
   public MetaParser(String meta) {
      // A null string is rejected with a JSONException, the same exception type that malformed
      // text produces from the JSONObject constructor.
      if (meta == null) throw new JSONException("null not allowed");
      this.json = new JSONObject(meta);
   }

   @SneakyThrows
   public final PlayerOption parseVideo(
           HashMap<String, Object> overrides, String posterUrl) {
      JSONObject playerConfigJson = this.json.optJSONObject("playerConfig");
      playerConfigJson = playerConfigJson == null ? new JSONObject() : playerConfigJson;

      JSONObject optionsJson = playerConfigJson.optJSONObject("options");
      // A missing or non-object playerConfig or options becomes an empty object, so every option
      // below takes its default.
      optionsJson = optionsJson == null ? new JSONObject() : optionsJson;

      if (overrides != null) {

         for (Map.Entry<String, Object> entry : overrides.entrySet()) {
            // Overrides replace server values key by key; for example, overriding skipDuration
            // with 5 yields 5000 ms below, and a null value removes the key so its default
            // applies.
            optionsJson.put(entry.getKey(), entry.getValue());
         }

      }

      JSONArray playbackSpeedArray = optionsJson.optJSONArray("playbackSpeedOptions");
      playbackSpeedArray = playbackSpeedArray == null ? new JSONArray() : playbackSpeedArray;

      ArrayList<Double> playbackSpeedOptions = new ArrayList<>();

      for (int i = 0; i < playbackSpeedArray.length(); i++) {
         // Each entry goes through toString before parsing, so both 1.5 and "1.5" give 1.5; a
         // non-numeric entry throws NumberFormatException out of parseVideo.
         playbackSpeedOptions.add(
                 Double.parseDouble(playbackSpeedArray.get(i).toString())
         );
      }

      Boolean enableSaveOffline = false;
      int sdk = Build.VERSION.SDK_INT;
      // Below API level 22 offline saving is always off; from 22 it defaults to on.
      if (sdk >= 22) {
         enableSaveOffline = optionsJson.optBoolean("enableSaveOffline", true);
      }

      String primaryColor = optionsJson.optString("primaryColor", "#FF4081");
      Boolean showTimeText = optionsJson.optBoolean("showTimeText", true);
      Boolean showPlayPauseBtn = optionsJson.optBoolean("showPlayPauseBtn", true);
      Boolean showProgressBar = optionsJson.optBoolean("showProgressBar", true);
      Boolean showSpeedControl = optionsJson.optBoolean("showSpeedControl", true);
      Boolean showQualityControl = optionsJson.optBoolean("showQualityControl", true);
      Boolean showCaptionsControl = optionsJson.optBoolean("showCaptionsControl", true);
      Boolean enableCaptionSearch = optionsJson.optBoolean("enableCaptionSearch", true);
      Boolean showFullScreen = optionsJson.optBoolean("showFullScreen", true);
      Boolean showVolume = optionsJson.optBoolean("showVolume", true);
      Boolean showForward = optionsJson.optBoolean("showForward", true);
      Boolean showBackward = optionsJson.optBoolean("showBackward", true);
      Boolean hideControlsOnPause = optionsJson.optBoolean("hideControlsOnPause", false);
      Boolean enableLockControls = optionsJson.optBoolean("enableLockControls", true);
      Boolean enableDoubleTapSkip = optionsJson.optBoolean("enableDoubleTapSkip", true);
      Boolean enableAutoResumeLocal = optionsJson.optBoolean("enableAutoResumeLocal", true);
      Boolean confirmBeforeAutoResume = optionsJson.optBoolean("confirmBeforeAutoResume", true);
      // Seconds in the JSON, milliseconds in the result: the default 10 becomes 10000.
      Integer skipDuration = optionsJson.optInt("skipDuration", 10) * 1000;
      Boolean showReplayAtEnd = optionsJson.optBoolean("showReplayAtEnd", true);
      Boolean showScrubbingPreview = optionsJson.optBoolean("showScrubbingPreview", false);
      Boolean showChapters = optionsJson.optBoolean("showChapters", true);
      Boolean enablePiP = optionsJson.optBoolean("enablePiP", false);
      Boolean enableChromecast = optionsJson.optBoolean("enableChromecast", false);

      Boolean conserveQualityAcrossSession = optionsJson.optBoolean("conserveQualityAcrossSession", false);
      Boolean conserveSpeedAcrossSession = optionsJson.optBoolean("conserveSpeedAcrossSession", false);
      Boolean conserveSelectedCaptionLanguage = optionsJson.optBoolean("conserveSelectedCaptionLanguage", false);


      ArrayList<String> collapseInSettings = new ArrayList<>();
      JSONArray collapseInSettingsArray = optionsJson.optJSONArray("collapseInSettings");

      // The feedback and aboutPlayer entries are appended after the server's own items, and only
      // when the server list is present and non-empty; an absent or empty list stays empty.
      if (collapseInSettingsArray != null && collapseInSettingsArray.length() != 0) {
         for (int i = 0; i < collapseInSettingsArray.length(); i++) {
            collapseInSettings.add(collapseInSettingsArray.getString(i));
         }

         if (optionsJson.optBoolean("enableReportBug", false)) {
            collapseInSettings.add("feedback");
         }

         // This flag is read from the top level of the metadata, not from options, and defaults to
         // true.
         if (this.json.optBoolean("ralroniaBranding", true)) {
            collapseInSettings.add("aboutPlayer");
         }
      }

      PlayerOptions options = new PlayerOptions(
              primaryColor, showTimeText, showPlayPauseBtn, showProgressBar, showSpeedControl, showQualityControl, showCaptionsControl, enableCaptionSearch, showFullScreen, showVolume, showForward, showBackward, hideControlsOnPause, enableLockControls, enableDoubleTapSkip, enableAutoResumeLocal, confirmBeforeAutoResume, enableSaveOffline, skipDuration, showReplayAtEnd, showScrubbingPreview, showChapters, enablePiP, enableChromecast, conserveQualityAcrossSession, conserveSpeedAcrossSession, conserveSelectedCaptionLanguage, collapseInSettings, playbackSpeedOptions, posterUrl
      );

      // A missing id or theme gives an empty string rather than null.
      String playerId = playerConfigJson.optString("id", "");
      String playerTheme = playerConfigJson.optString("theme", "");

      PlayerConfig config = new PlayerConfig(playerId, playerTheme, options);

      String title = this.json.optString("title");
      // optInt truncates, so a duration of 12.7 seconds becomes 12000 ms; a missing duration gives
      // 0.
      Long duration = this.json.optInt("duration") * 1000L;
      // A missing aspect ratio yields NaN, not zero.
      Double aspectRatio = this.json.optDouble("aspectRatio");
      ArrayList<Chapter> chapters = this.parseChapters(new ArrayList<Chapter>());
      // Chapters are optional, but captions and posters are read with getJSONArray, so their
      // absence throws.
      ArrayList<Caption> captions = this.parseCaptions(new ArrayList<Caption>());

      JSONArray postersArray = this.json.getJSONArray("posters");
      ArrayList<Poster> posters = new ArrayList<>();

      for (int i = 0; i < postersArray.length(); i++) {
         // Each poster must have a url and an integer height, or the whole parse fails.
         String posterUrl2 = postersArray.getJSONObject(i).getString("url");
         Integer height = postersArray.getJSONObject(i).getInt("height");
         posters.add(new Poster(posterUrl2, height));
      }

      return new PlayerOption(title, duration, aspectRatio, chapters, captions, posters, config);
   }

   /**
    * Appends one Chapter per array entry to out and returns it; with no chapters array, out comes
    * back unchanged.
    */
   public final ArrayList<Chapter> parseChapters(ArrayList<Chapter> out) throws JSONException {
      JSONArray chaptersArray = this.json.optJSONArray("chapters");

      if (chaptersArray != null) {
         for (int i = 0; i < chaptersArray.length(); i++) {
            JSONObject chapterJson = chaptersArray.getJSONObject(i);
            String title;

            // A missing title or start time becomes an empty string instead of failing the
            // chapter, while a non-object entry still throws.
            try {
               title = chapterJson.getString("title");
            } catch (JSONException e) {
               Log.getStackTraceString(e);
               char[] cArr = AegisUtils.HEX_DIGITS;
               title = "";
            }

            String startTime;
            try {
               startTime = chapterJson.getString("startTime");
            } catch (Exception e) {
               Log.getStackTraceString(e);
               char[] cArr = AegisUtils.HEX_DIGITS;
               startTime = "";
            }

            out.add(new Chapter(title, startTime));
         }
      }

      return out;
   }

   @SneakyThrows
   public final ArrayList<Caption> parseCaptions(ArrayList<Caption> out) {
      // A null list returns null before the captions array is read.
      if (out == null) return null;
      JSONArray captionsArray = this.json.getJSONArray("captions");

      for (int i = 0; i < captionsArray.length(); i++) {
         JSONObject captionJson = captionsArray.getJSONObject(i);
         // Only captionName is optional and becomes null when absent; url, lang and label are
         // required, and their absence throws.
         boolean isDefault = captionJson.optBoolean("isDefault", false);

         String captionName;
         try {
            captionName = captionJson.getString("captionName");
         } catch (JSONException e) {
            Log.getStackTraceString(e);
            char[] cArr = AegisUtils.HEX_DIGITS;
            captionName = null;
         }

         String url = captionJson.getString("url");
         String lang = captionJson.getString("lang");
         String label = captionJson.getString("label");
         out.add(new Caption(isDefault, url, lang, label, captionName));
      }

      return out;
   }

   @SneakyThrows
   public final String[] getTech() {
      // Returns the tech entries in array order; a missing tech array throws.
      JSONArray techJsonArray = this.json.getJSONArray("tech");
      String[] techArray = new String[techJsonArray.length()];

      for (int i = 0; i < techJsonArray.length(); i++) {
         techArray[i] = techJsonArray.getString(i);
      }

      return techArray;
   }

   @SneakyThrows
   public final String getWidevineLicenseServer() {
      // Follows dash, then licenseServers, then the com.widevine.alpha key; a missing level at any
      // step throws.
      return this.json.getJSONObject("dash").getJSONObject("licenseServers").getString("com.widevine.alpha");
   }
}
