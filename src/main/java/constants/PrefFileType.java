package constants;

/**
 * The preference files PreferenceStore keeps apart: general flags, the app version seen, and
 * secure values.
 */
public enum PrefFileType {
    GENERAL,
    VERSION,
    SECURE
}
