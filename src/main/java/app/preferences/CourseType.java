/*
 * Declares three plain constants; the trailing comma after PRELIMS is legal Java.
 */
package app.preferences;

public enum CourseType {
    LIVE_CLASSROOM, MAINS, PRELIMS,
}
