package app.util

import java.util.Locale

/** The number with at least two digits: 5 gives "05", 12 gives "12". */
fun Int.toTwoDigits(): String = String.format(Locale.US, "%02d", this)
