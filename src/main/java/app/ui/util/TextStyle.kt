/*
 * Puts one text style on a whole CharSequence: a span for underline, strikethrough, bold and
 * italic, a colour read from the context's resources for the COLOR_ entries, and nothing for NONE.
 */
package app.ui.util

import android.content.Context
import android.graphics.Typeface
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import app.resources8.ColorResources

/** The styles [applyStyle] can put on the marked part of a text. */
enum class TextStyle {
    UNDERLINE, COLOR_HIGHLIGHT, STRIKETHROUGH, BOLD, ITALIC, COLOR_NEUTRAL1, COLOR_WARNING, COLOR_YELLOW, NONE;

    /**
     * The colour entries look up their colour through the Context on every call; NONE returns the
     * text it was given.
     */
    fun applyStyle(context: Context, text: CharSequence): CharSequence = when (this) {
        UNDERLINE -> text.span(UnderlineSpan())
        COLOR_HIGHLIGHT -> text.colorize(ContextCompat.getColor(context, ColorResources.p2))
        STRIKETHROUGH -> text.span(StrikethroughSpan())
        BOLD -> text.span(StyleSpan(Typeface.BOLD))
        ITALIC -> text.span(StyleSpan(Typeface.ITALIC))
        COLOR_NEUTRAL1 -> text.colorize(ContextCompat.getColor(context, ColorResources.neutral1))
        COLOR_WARNING -> text.colorize(ContextCompat.getColor(context, ColorResources.r1))
        COLOR_YELLOW -> text.colorize(ContextCompat.getColor(context, ColorResources.y1))
        NONE -> text
    }
}
