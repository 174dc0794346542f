/*
 * Declares four plain constants that hold no data beyond name and ordinal.
 */
package app.preferences;

public enum PendingRequest {
    POST_AIR_POINTS,
    SEND_ASSIGNMENT_PDF_KEY,
    POST_BOOKMARK_QUESTION,
    CALLING_SECURE_API
}
