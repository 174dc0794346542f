/*
 * Declares six plain constants, from STRING through STRING_SET, with no fields.
 */
package app.preferences;

public enum PrefType {
    STRING,
    INTEGER,
    BOOLEAN,
    FLOAT,
    LONG,
    STRING_SET
}
