package common.extension

import android.net.Uri

/**
 * Parses this string as a Uri; a blank string gives null.
 */
fun String.toUri(): Uri? = if (isBlank()) null else Uri.parse(this)
