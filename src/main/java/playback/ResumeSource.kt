package playback

/** Where a resume position came from; the label is what the session log records. */
enum class ResumeSource(private val text: String) {
    NONE("none"),
    CLIENT("client"),
    SERVER("server"),
    SDK("sdk");

    fun label(): String = text
}
