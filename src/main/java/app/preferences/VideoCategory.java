/*
 * Declares four plain constants with no fields, methods or serialized names.
 */
package app.preferences;

public enum VideoCategory {
    SUPPORT, CLASSROOM, MAINS_VIDEO, PRELIMS_VIDEO
}
