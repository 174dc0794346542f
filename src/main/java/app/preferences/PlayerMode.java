/*
 * Declares three constants: ordinal 0 is NO_CLASS, then WEBVIEW, then PLAYER_SDK.
 */
package app.preferences;

public enum PlayerMode {
    NO_CLASS,
    WEBVIEW,
    PLAYER_SDK
}
