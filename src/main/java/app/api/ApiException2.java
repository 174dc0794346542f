/*
 * Wraps one ApiError value in a checked exception. The exception's message is the enum's technical
 * text, and the enum constant stays reachable through the public error field, so its user-facing
 * text can be read as well.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class ApiException2 extends Exception {

    public final ApiError error;

    public ApiException2(final ApiError error) {
        // getMessage() runs before the Kotlin null check, so a null error fails at this call
        // rather than with the check's named-parameter message.
        super(error.getMessage());
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }

    /**
     * Each constant pairs a technical message (first argument) with a shorter text meant for
     * display (second argument).
     */
    public enum ApiError {
        NO_INTERNET("No Internet: Not connected to internet", "Please check your internet connection"),
        SOCKET_TIMEOUT("Socket Timeout: Api timeout occurred", "There was a problem"),
        SERVER_UNREACHABLE("Server is unreachable", "Could not connect"),
        SESSION_EXPIRED("Session Id has been expired", "Your session has been expired. Please login again");

        private final String message;
        private final String userMessage;

        ApiError(final String message, final String userMessage) {
            this.message = message;
            this.userMessage = userMessage;
        }

        public final String getMessage() {
            return message;
        }

        public final String getUserMessage() {
            return userMessage;
        }
    }
}
