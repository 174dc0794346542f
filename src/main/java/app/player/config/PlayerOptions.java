/*
 * Bundles the settings for a video player into one immutable value: a primaryColor string,
 * twenty-five nullable Boolean switches, a nullable skip amount, two required lists and a preview
 * URL string. All fields are public and final and are set once by the full constructor, while the
 * int and no-argument constructors supply a fixed set of defaults. The constructor, equals,
 * hashCode and toString each walk the fields in declaration order, so adding or moving a field
 * means updating all of them together. Null is accepted everywhere except the two lists, and a
 * null switch is a different value from false.
 */
package app.player.config;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PlayerOptions {
   /**
    * Stored exactly as given, with no format check here; the defaults constructor sets it to an
    * empty string rather than null.
    */
   public final String primaryColor;
   /**
    * Each Boolean switch from here on is nullable: equals treats null, true and false as three
    * distinct values, and hashCode maps null to 0 while true and false hash to 1231 and 1237.
    */
   public final Boolean showTimeText;
   public final Boolean showPlayPauseBtn;
   public final Boolean showProgressBar;
   public final Boolean showSpeedControl;
   public final Boolean showQualityControl;
   public final Boolean showCaptionsControl;
   public final Boolean enableCaptionSearch;
   public final Boolean showFullScreen;
   public final Boolean showVolume;
   public final Boolean showForward;
   public final Boolean showBackward;
   public final Boolean hideControlsOnPause;
   public final Boolean enableLockControls;
   public final Boolean enableDoubleTapSkip;
   public final Boolean enableAutoResume;
   public final Boolean confirmBeforeAutoResume;
   public final Boolean enableSaveOffline;
   /**
    * The only numeric setting. It is boxed so it can be null, and it hashes to its own int value.
    * The defaults constructor sets 10000, and no unit or range is enforced here.
    */
   public final Integer skipDuration;
   public final Boolean showReplayAtEnd;
   public final Boolean showScrubbingPreview;
   public final Boolean showChapters;
   public final Boolean enablePip;
   public final Boolean enableChromecast;
   public final Boolean conserveQualityAcrossSession;
   public final Boolean conserveSpeedAcrossSession;
   public final Boolean conserveSelectedCaptionLanguage;
   /**
    * Never null after construction, because the constructor checks it. The list object is kept as
    * passed and not copied, so if a caller later changes the list, equals, hashCode and toString
    * see that change.
    */
   public final ArrayList<String> collapseInSettings;
   /**
    * Has the same null check and the same sharing as collapseInSettings. equals compares elements
    * in order, so the same speeds listed in a different order make two options unequal.
    */
   public final ArrayList<Double> playbackSpeedOptions;
   /**
    * Nullable; hashCode counts null as 0, and the defaults constructor stores an empty string here
    * instead.
    */
   public final String scrubbingPreviewUrl;

   /**
    * Only the two lists are checked. A null list makes the Kotlin check throw before any field is
    * assigned, and every other argument, including null, is stored unchanged.
    */
   public PlayerOptions(String primaryColor, Boolean showTimeText, Boolean showPlayPauseBtn, Boolean showProgressBar, Boolean showSpeedControl, Boolean showQualityControl, Boolean showCaptionsControl, Boolean enableCaptionSearch, Boolean showFullScreen, Boolean showVolume, Boolean showForward, Boolean showBackward, Boolean hideControlsOnPause, Boolean enableLockControls, Boolean enableDoubleTapSkip, Boolean enableAutoResume, Boolean confirmBeforeAutoResume, Boolean enableSaveOffline, Integer skipDuration, Boolean showReplayAtEnd, Boolean showScrubbingPreview, Boolean showChapters, Boolean enablePip, Boolean enableChromecast, Boolean conserveQualityAcrossSession, Boolean conserveSpeedAcrossSession, Boolean conserveSelectedCaptionLanguage, ArrayList<String> collapseInSettings, ArrayList<Double> playbackSpeedOptions, String scrubbingPreviewUrl) {
      Intrinsics.checkNotNullParameter(collapseInSettings, "collapseInSettings");
      Intrinsics.checkNotNullParameter(playbackSpeedOptions, "playbackSpeedOptions");
      // Fields are assigned in declaration order with no conversion or defaulting; the standard
      // values come only from the int and no-argument constructors.
      this.primaryColor = primaryColor;
      this.showTimeText = showTimeText;
      this.showPlayPauseBtn = showPlayPauseBtn;
      this.showProgressBar = showProgressBar;
      this.showSpeedControl = showSpeedControl;
      this.showQualityControl = showQualityControl;
      this.showCaptionsControl = showCaptionsControl;
      this.enableCaptionSearch = enableCaptionSearch;
      this.showFullScreen = showFullScreen;
      this.showVolume = showVolume;
      this.showForward = showForward;
      this.showBackward = showBackward;
      this.hideControlsOnPause = hideControlsOnPause;
      this.enableLockControls = enableLockControls;
      this.enableDoubleTapSkip = enableDoubleTapSkip;
      this.enableAutoResume = enableAutoResume;
      this.confirmBeforeAutoResume = confirmBeforeAutoResume;
      this.enableSaveOffline = enableSaveOffline;
      this.skipDuration = skipDuration;
      this.showReplayAtEnd = showReplayAtEnd;
      this.showScrubbingPreview = showScrubbingPreview;
      this.showChapters = showChapters;
      this.enablePip = enablePip;
      this.enableChromecast = enableChromecast;
      this.conserveQualityAcrossSession = conserveQualityAcrossSession;
      this.conserveSpeedAcrossSession = conserveSpeedAcrossSession;
      this.conserveSelectedCaptionLanguage = conserveSelectedCaptionLanguage;
      this.collapseInSettings = collapseInSettings;
      this.playbackSpeedOptions = playbackSpeedOptions;
      this.scrubbingPreviewUrl = scrubbingPreviewUrl;
   }

   @Override
   public final String toString() {
      // The text starts with "Options(", not the class name. The last field and the closing
      // parenthesis are appended last.
      StringBuilder builder = new StringBuilder("Options(primaryColor=");
      // Null fields print as the word null, so this text cannot tell a null string from one
      // containing that word; the lists print through ArrayList.toString as bracketed element
      // lists.
      builder.append(this.primaryColor);
      builder.append(", showTimeText=");
      builder.append(this.showTimeText);
      builder.append(", showPlayPauseBtn=");
      builder.append(this.showPlayPauseBtn);
      builder.append(", showProgressBar=");
      builder.append(this.showProgressBar);
      builder.append(", showSpeedControl=");
      builder.append(this.showSpeedControl);
      builder.append(", showQualityControl=");
      builder.append(this.showQualityControl);
      builder.append(", showCaptionsControl=");
      builder.append(this.showCaptionsControl);
      builder.append(", enableCaptionSearch=");
      builder.append(this.enableCaptionSearch);
      builder.append(", showFullScreen=");
      builder.append(this.showFullScreen);
      builder.append(", showVolume=");
      builder.append(this.showVolume);
      builder.append(", showForward=");
      builder.append(this.showForward);
      builder.append(", showBackward=");
      builder.append(this.showBackward);
      builder.append(", hideControlsOnPause=");
      builder.append(this.hideControlsOnPause);
      builder.append(", enableLockControls=");
      builder.append(this.enableLockControls);
      builder.append(", enableDoubleTapSkip=");
      builder.append(this.enableDoubleTapSkip);
      builder.append(", enableAutoResume=");
      builder.append(this.enableAutoResume);
      builder.append(", confirmBeforeAutoResume=");
      builder.append(this.confirmBeforeAutoResume);
      builder.append(", enableSaveOffline=");
      builder.append(this.enableSaveOffline);
      builder.append(", skipDuration=");
      builder.append(this.skipDuration);
      builder.append(", showReplayAtEnd=");
      builder.append(this.showReplayAtEnd);
      builder.append(", showScrubbingPreview=");
      builder.append(this.showScrubbingPreview);
      builder.append(", showChapters=");
      builder.append(this.showChapters);
      builder.append(", enablePip=");
      builder.append(this.enablePip);
      builder.append(", enableChromecast=");
      builder.append(this.enableChromecast);
      builder.append(", conserveQualityAcrossSession=");
      builder.append(this.conserveQualityAcrossSession);
      builder.append(", conserveSpeedAcrossSession=");
      builder.append(this.conserveSpeedAcrossSession);
      builder.append(", conserveSelectedCaptionLanguage=");
      builder.append(this.conserveSelectedCaptionLanguage);
      builder.append(", collapseInSettings=");
      builder.append(this.collapseInSettings);
      builder.append(", playbackSpeedOptions=");
      builder.append(this.playbackSpeedOptions);
      builder.append(", scrubbingPreviewUrl=");
      return builder.append(this.scrubbingPreviewUrl).append(')').toString();
   }

   /**
    * Sets these defaults: primaryColor and scrubbingPreviewUrl empty, skipDuration 10000 and fresh
    * empty lists. The switches are true except hideControlsOnPause, enableSaveOffline,
    * showScrubbingPreview, enablePip and the four switches just before the lists, which are false.
    */
   public PlayerOptions(int mask) {
      this("", (Boolean)true, (Boolean)true, (Boolean)true, (Boolean)true, (Boolean)true, (Boolean)true, (Boolean)true, (Boolean)true, (Boolean)true, (Boolean)true, (Boolean)true, (Boolean)false, (Boolean)true, (Boolean)true, (Boolean)true, (Boolean)true, (Boolean)false, 10000, (Boolean)true, (Boolean)false, (Boolean)true, (Boolean)false, (Boolean)false, (Boolean)false, (Boolean)false, (Boolean)false, new ArrayList<String>(), new ArrayList<Double>(), "");
   }

   /**
    * Builds the same defaults as the int constructor. Two instances made this way are equal and
    * have the same hash, but each holds its own new empty lists.
    */
   public PlayerOptions() {
      this(0);
   }

   /**
    * Compares field by field in declaration order and returns false at the first mismatch.
    * Intrinsics.areEqual is a null-safe equals, so two nulls match and null never matches a value.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlayerOptions)) {
         return false;
      } else {
         // The instanceof test has already rejected null and other types, so this cast cannot
         // fail.
         PlayerOptions options = (PlayerOptions)other;
         // Example: two default instances pass every check, but changing only showVolume from true
         // to null makes this chain stop at that field and return false.
         if (!Intrinsics.areEqual(this.primaryColor, options.primaryColor)) {
            return false;
         } else if (!Intrinsics.areEqual(this.showTimeText, options.showTimeText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.showPlayPauseBtn, options.showPlayPauseBtn)) {
            return false;
         } else if (!Intrinsics.areEqual(this.showProgressBar, options.showProgressBar)) {
            return false;
         } else if (!Intrinsics.areEqual(this.showSpeedControl, options.showSpeedControl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.showQualityControl, options.showQualityControl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.showCaptionsControl, options.showCaptionsControl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.enableCaptionSearch, options.enableCaptionSearch)) {
            return false;
         } else if (!Intrinsics.areEqual(this.showFullScreen, options.showFullScreen)) {
            return false;
         } else if (!Intrinsics.areEqual(this.showVolume, options.showVolume)) {
            return false;
         } else if (!Intrinsics.areEqual(this.showForward, options.showForward)) {
            return false;
         } else if (!Intrinsics.areEqual(this.showBackward, options.showBackward)) {
            return false;
         } else if (!Intrinsics.areEqual(this.hideControlsOnPause, options.hideControlsOnPause)) {
            return false;
         } else if (!Intrinsics.areEqual(this.enableLockControls, options.enableLockControls)) {
            return false;
         } else if (!Intrinsics.areEqual(this.enableDoubleTapSkip, options.enableDoubleTapSkip)) {
            return false;
         } else if (!Intrinsics.areEqual(this.enableAutoResume, options.enableAutoResume)) {
            return false;
         } else if (!Intrinsics.areEqual(this.confirmBeforeAutoResume, options.confirmBeforeAutoResume)) {
            return false;
         } else if (!Intrinsics.areEqual(this.enableSaveOffline, options.enableSaveOffline)) {
            return false;
         } else if (!Intrinsics.areEqual(this.skipDuration, options.skipDuration)) {
            return false;
         } else if (!Intrinsics.areEqual(this.showReplayAtEnd, options.showReplayAtEnd)) {
            return false;
         } else if (!Intrinsics.areEqual(this.showScrubbingPreview, options.showScrubbingPreview)) {
            return false;
         } else if (!Intrinsics.areEqual(this.showChapters, options.showChapters)) {
            return false;
         } else if (!Intrinsics.areEqual(this.enablePip, options.enablePip)) {
            return false;
         } else if (!Intrinsics.areEqual(this.enableChromecast, options.enableChromecast)) {
            return false;
         } else if (!Intrinsics.areEqual(this.conserveQualityAcrossSession, options.conserveQualityAcrossSession)) {
            return false;
         } else if (!Intrinsics.areEqual(this.conserveSpeedAcrossSession, options.conserveSpeedAcrossSession)) {
            return false;
         } else if (!Intrinsics.areEqual(this.conserveSelectedCaptionLanguage, options.conserveSelectedCaptionLanguage)) {
            return false;
         } else if (!Intrinsics.areEqual(this.collapseInSettings, options.collapseInSettings)) {
            return false;
         } else if (!Intrinsics.areEqual(this.playbackSpeedOptions, options.playbackSpeedOptions)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.scrubbingPreviewUrl, options.scrubbingPreviewUrl);
         }
      }
   }

   /**
    * Folds every field into result as (result + fieldHash) * 31, in the same order equals uses and
    * with 0 for any null. Every field except the last is followed by a multiply by 31; the last is
    * only added.
    */
   @Override
   public final int hashCode() {
      String color = this.primaryColor;
      // Holds the URL's hash for the final step; it stays 0 when scrubbingPreviewUrl is null.
      int urlHash = 0;
      int result;
      if (color == null) {
         result = 0;
      } else {
         result = color.hashCode();
      }

      // The int arithmetic wraps around over thirty fields. Equal objects still get equal hashes,
      // because both sides wrap in the same way.
      result *= 31;
      int fieldHash;
      // Worked start: a null primaryColor gives 0, and 0 times 31 is 0. A true showTimeText adds
      // 1231, and (0 + 1231) * 31 = 38161 carries into the next switch.
      Boolean flag = this.showTimeText;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.showPlayPauseBtn;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.showProgressBar;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.showSpeedControl;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.showQualityControl;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.showCaptionsControl;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.enableCaptionSearch;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.showFullScreen;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.showVolume;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.showForward;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.showBackward;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.hideControlsOnPause;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.enableLockControls;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.enableDoubleTapSkip;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.enableAutoResume;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.confirmBeforeAutoResume;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.enableSaveOffline;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      // skipDuration adds its int value directly, for example the default 10000.
      Integer duration = this.skipDuration;
      if (duration == null) {
         fieldHash = 0;
      } else {
         fieldHash = duration.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.showReplayAtEnd;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.showScrubbingPreview;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.showChapters;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.enablePip;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.enableChromecast;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.conserveQualityAcrossSession;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.conserveSpeedAcrossSession;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      flag = this.conserveSelectedCaptionLanguage;
      if (flag == null) {
         fieldHash = 0;
      } else {
         fieldHash = flag.hashCode();
      }

      result = (result + fieldHash) * 31;
      // The lists skip the null test because the constructor rejects null lists.
      // ArrayList.hashCode combines element hashes by the same 31 rule, and an empty list hashes
      // to 1.
      result = (result + this.collapseInSettings.hashCode()) * 31;
      result = (result + this.playbackSpeedOptions.hashCode()) * 31;
      String previewUrl = this.scrubbingPreviewUrl;
      if (previewUrl != null) {
         urlHash = previewUrl.hashCode();
      }

      return result + urlHash;
   }
}
