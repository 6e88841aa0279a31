/*
 * Input filter that trims inserted text when the field's last character and the insertion's first
 * character are both whitespace, and then calls an optional listener.
 */
package app.search.filter

import android.text.InputFilter
import android.text.Spanned

class TrimWhitespaceInputFilter(
    private val filteredListener: (() -> Unit)? = null,
) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence {
        if (
            dest.isNotEmpty() && dest.last().isWhitespace() &&
            source.isNotEmpty() && source.first().isWhitespace()
        ) {
            filteredListener?.invoke()
            // Both ends are trimmed, so inserting "  ab " after "x " gives "ab".
            return source.trim()
        }

        return source
    }
}
