/*
 * Declares five plain constants; the trailing comma after AUTO_LOGOUT is allowed.
 */
package app.preferences;

public enum ErrorType {
    PDF_NOT_DOWNLOADED,
    TYPED_ANSWER_NOT_SUBMITTED,
    NO_QUESTIONS_IN_TEST,
    TEST_DURATION_0,
    AUTO_LOGOUT,
}
