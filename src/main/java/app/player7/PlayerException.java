/*
 * Checked exception whose message comes from one of a fixed set of error kinds; the kind is also
 * kept in _error so that callers can branch on it.
 */
package app.player7;

public final class PlayerException extends Exception {
   public final PlayerException.ErrorType _error;

   public PlayerException(PlayerException.ErrorType error) {
      // A null error throws NullPointerException here, before the exception is built.
      super(error.getMessage());
      this._error = error;
   }

   public enum ErrorType {
      NO_SOURCE("No Video Source Found!"),
      INVALID_SOURCE("Not a valid source!"),
      UNSUPPORTED_SOURCE("This type of source is not supported!"),
      ILLEGAL_SEEK_POSITION("Not a valid position to seek!"),
      UNSUPPORTED_TRACK("Track not supported!"),
      INVALID_STATE("Operation Performed in an Invalid State.");

      private final String message;

      ErrorType(String message) {
         this.message = message;
      }

      public final String getMessage() {
         return message;
      }
   }
}
