/*
 * Holds a player configuration as an immutable value made of an id, a theme string and a
 * PlayerOptions block, with value equality, hashing and a readable text form. equals and hashCode
 * both use the three fields in the same order and treat two null fields as equal, so configs built
 * from equal parts match as map keys.
 */
package app.player.config;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerConfig {
   public final String id;
   public final String theme;
   public final PlayerOptions options;

   public PlayerConfig(String id, String theme, PlayerOptions options) {
      this.id = id;
      this.theme = theme;
      this.options = options;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("PlayerConfig(id=");
      builder.append(this.id);
      builder.append(", theme=");
      builder.append(this.theme);
      builder.append(", options=");
      builder.append(this.options);
      builder.append(')');
      return builder.toString();
   }

   /**
    * Builds a config with empty id and theme and the PlayerOptions defaults; the no-argument
    * constructor below delegates here.
    */
   public PlayerConfig(int mask) {
      this("", "", new PlayerOptions(0));
   }

   public PlayerConfig() {
      this(0);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlayerConfig)) {
         return false;
      } else {
         PlayerConfig config = (PlayerConfig)other;
         if (!Intrinsics.areEqual(this.id, config.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.theme, config.theme)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.options, config.options);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Uses the standard 31-based combination, with null fields counted as 0. Example: id "a"
      // (hash 97) with theme and options null gives 97*31 = 3007, then (3007+0)*31 = 93217, plus 0
      // for options, so the result is 93217.
      String text = this.id;
      int emptyHash = 0;
      int result;
      if (text == null) {
         result = 0;
      } else {
         result = text.hashCode();
      }

      result *= 31;
      int fieldHash;
      text = this.theme;
      if (text == null) {
         fieldHash = emptyHash;
      } else {
         fieldHash = text.hashCode();
      }

      result = (result + fieldHash) * 31;
      PlayerOptions playerOptions = this.options;
      if (playerOptions == null) {
         fieldHash = emptyHash;
      } else {
         fieldHash = playerOptions.hashCode();
      }

      return result + fieldHash;
   }
}
