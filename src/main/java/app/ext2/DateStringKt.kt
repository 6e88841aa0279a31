/*
 * Parses strings in the pattern yyyy-MM-dd'T'HH:mm:ss into a Date using the default locale, and
 * reformats them. Any parse exception yields null, which toDateFormat turns into an empty string.
 */
package app.ext2

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.toDate(): Date? {
    return try {
        @SuppressLint("SimpleDateFormat")
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        parser.parse(this)
    } catch (e: Exception) {
        null
    }
}

fun String.toDateFormat(format: String): String {
    val dateObj = toDate()
    return if (dateObj != null) {
        dateObj.toDateFormat(format)
    } else {
        ""
    }
}
