/*
 * Declares two plain constants, TYPE_SEND and TYPE_DONT_SEND, with no fields.
 */
package app.preferences;

public enum SendType {

    TYPE_SEND,
    TYPE_DONT_SEND
}
