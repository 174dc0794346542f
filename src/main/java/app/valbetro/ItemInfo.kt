package app.valbetro

/** One bookmark of a video: its note id, its title (note_heading) and the position it marks, "hh:mm:ss" (start). */
data class ItemInfo(val id: String, val title: String, val time: String)
