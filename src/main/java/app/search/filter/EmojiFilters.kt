/*
 * Exposes one shared input filter that rejects inserted text containing surrogate or other-symbol
 * characters.
 */
package app.search.filter

import android.text.InputFilter

private val emojiFilter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
    (start until end).forEach { index ->
        val type = Character.getType(source[index])
        if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
            // The empty string drops the whole inserted chunk, not only this character. The null
            // below keeps the input as typed.
            return@InputFilter ""
        }
    }
    null
}

val EMOJI_FILTER: InputFilter
    get() = emojiFilter
