/*
 * Styles the part of a text wrapped in double asterisks with one or more TextStyle values and
 * drops the asterisks. Each extension passes a single style to the shared applyStyle, and the
 * Context overload passes itself as the context.
 */
package app.ui.util

import android.content.Context
import android.text.SpannableStringBuilder

/**
 * The lazy (.+?) stops at the first closing pair, so "**a** and **b**" matches only "**a**".
 * "****" never matches, and because . skips line breaks, a pair that spans lines is ignored.
 */
private val boldPattern = """(?:[*]{2}(.+?)[*]{2})""".toRegex()

fun CharSequence.applyUnderline(context: Context): CharSequence =
    applyStyle(context, this, TextStyle.UNDERLINE)

fun CharSequence.applyHighlight(context: Context): CharSequence =
    applyStyle(context, this, TextStyle.COLOR_HIGHLIGHT)

fun CharSequence.applyStrikethrough(context: Context): CharSequence =
    applyStyle(context, this, TextStyle.STRIKETHROUGH)

fun CharSequence.applyBold(context: Context): CharSequence =
    applyStyle(context, this, TextStyle.BOLD)

fun CharSequence.applyItalic(context: Context): CharSequence =
    applyStyle(context, this, TextStyle.ITALIC)

fun CharSequence.applyNeutral1(context: Context): CharSequence =
    applyStyle(context, this, TextStyle.COLOR_NEUTRAL1)

fun CharSequence.applyWarning(context: Context): CharSequence =
    applyStyle(context, this, TextStyle.COLOR_WARNING)

fun CharSequence.applyYellow(context: Context): CharSequence =
    applyStyle(context, this, TextStyle.COLOR_YELLOW)

fun CharSequence.applyNone(context: Context): CharSequence =
    applyStyle(context, this, TextStyle.NONE)

// Styles the text inside the first **...** pair and replaces the whole marked part with it
fun applyStyle(context: Context, text: CharSequence, vararg style: TextStyle): CharSequence {
    var result: CharSequence = text
    if (text.isNotEmpty()) {
        val match = boldPattern.find(text)
        if (match != null) {
            // groupValues holds plain strings, so any spans the input had inside the marked part
            // are lost. The outer group does not capture, so last() is the inner text.
            var group: CharSequence = match.groupValues.last()
            // Styles are layered in argument order. With no styles given, the inner text goes in
            // unstyled.
            for (textStyle in style) {
                group = textStyle.applyStyle(context, group)
            }
            result = SpannableStringBuilder(text).replace(match.range, group)
        }
    }
    // Empty text, or text with no pair, comes back as the same input object.
    return result
}

/** [applyStyle] with the context the caller is. */
@JvmName("applyStyleTo")
fun Context.applyStyle(text: CharSequence, vararg style: TextStyle): CharSequence = applyStyle(this, text, *style)
