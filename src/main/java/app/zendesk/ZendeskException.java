/*
 * Exception whose toString shows the Throwable text as details, errorResponse as the literal null,
 * and its cause or null.
 */
package app.zendesk;

public final class ZendeskException extends Exception {

    @Override
    public final String toString() {
        return String.format(
                "ZendeskException{details=%s,errorResponse=%s,cause=%s}", super.toString(), "null",
                (getCause() != null ? getCause() : "null").toString());
    }
}
