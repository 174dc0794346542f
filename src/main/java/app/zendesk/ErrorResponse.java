/*
 * Error details given to ResultHandler.onError: a reason text and a status code.
 */
package app.zendesk;

public interface ErrorResponse {

    String getReason();

    int getStatus();
}
