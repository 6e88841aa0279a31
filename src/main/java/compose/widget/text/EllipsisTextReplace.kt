package compose.widget.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString

/**
 * The text with [count] characters taken out of its middle and an ellipsis put in their place;
 * spans of the kept parts stay.
 */
internal fun AnnotatedString.getMiddleEllipsisText(count: Int): AnnotatedString {
    if (count <= 0) return this
    if (count >= length) return AnnotatedString("…")
    val start = (length - count) / 2
    return buildAnnotatedString {
        append(this@getMiddleEllipsisText.subSequence(0, start))
        append("…")
        append(this@getMiddleEllipsisText.subSequence(start + count, this@getMiddleEllipsisText.length))
    }
}

/**
 * The first of the text's shortened forms, 0, 1, 2 ... characters taken out by [textReplace], for
 * which [shrinkCheck] no longer asks to shrink; the most shortened form when none fits.
 */
internal fun findOptimalEllipsisText(
    text: AnnotatedString,
    shrinkCheck: (AnnotatedString, Int) -> Boolean,
    textReplace: (AnnotatedString, Int) -> AnnotatedString,
): AnnotatedString {
    for (count in 0 until text.length) {
        if (!shrinkCheck(text, count)) return if (count == 0) text else textReplace(text, count)
    }
    return textReplace(text, text.length)
}
