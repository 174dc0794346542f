/*
 * Declares five plain constants that carry no fields or methods.
 */
package app.preferences;

public enum ChatFeature {
    ASSIGNMENT,
    TALK_TO_EXPERT,
    HANDOUTS,
    PACKAGE_CHAT,
    FEEDBACK;
}
