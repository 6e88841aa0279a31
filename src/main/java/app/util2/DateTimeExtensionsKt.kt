package app.util2

import SG.r_2
import SG.t
import UG.c_2
import java.util.Locale

fun t.formattedTime(): String = formatWithPattern("HH:mm")

private fun t.formatWithPattern(pattern: String) =
    format(c_2.ofPattern(pattern, Locale.getDefault()))

/**
 * Converting to UTC first makes the same instant always give the same string.
 */
fun t.toUTCString(): String = withZoneSameInstant(r_2.UTC).toString()
