package app.valbetro

/** The activity that shows the bookmarks of the video it plays. */
interface BookmarkListener {
    /** The player's position in seconds. */
    fun currentPosition(): Long

    /** Seeks the player to a bookmark's time, "hh:mm:ss". */
    fun onSeek(time: String)

    /** The bookmark list was closed. */
    fun onClose()
}
