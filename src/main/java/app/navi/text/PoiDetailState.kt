/*
 * Turns a style choice into a change to a CharSequence. NONE returns the text unchanged. The font
 * and line cases call the matching text helpers. Most colour cases resolve a colour resource to a
 * colour int for the context's theme and pass it to colorize, and COLOR_WARNING uses the warn
 * helper.
 */
package app.navi.text

import android.content.Context
import androidx.core.content.ContextCompat
import app.resources7.ColorRes

/** A text style [applyStyle] puts on the part of a text marked with `**`. */
enum class PoiDetailState {
    NONE, BOLD, ITALIC, UNDERLINE, STRIKETHROUGH,
    COLOR_HIGHLIGHT, COLOR_WARNING, COLOR_YELLOW, COLOR_COOL, COLOR_SEPARATOR,
    COLOR_NEUTRAL1, COLOR_NEUTRAL3, COLOR_PRIMARY1, COLOR_PRIMARY4, COLOR_PRIMARY5,
    COLOR_BLUE_GRAY_400, COLOR_BLUE_GRAY_500;

    /**
     * The when covers every constant, so adding one without a branch fails to compile.
     */
    fun applyStyle(context: Context, text: CharSequence): CharSequence = when (this) {
        NONE -> text
        BOLD -> text.bold()
        ITALIC -> text.italic()
        UNDERLINE -> text.underline()
        STRIKETHROUGH -> text.strikethrough()
        COLOR_HIGHLIGHT -> text.color(context, ColorRes.primary_1)
        COLOR_WARNING -> text.warn(context)
        COLOR_YELLOW -> text.color(context, ColorRes.yellow)
        COLOR_COOL -> text.color(context, ColorRes.cool)
        COLOR_SEPARATOR -> text.color(context, ColorRes.list_divider_color)
        COLOR_NEUTRAL1 -> text.color(context, ColorRes.neutral1)
        COLOR_NEUTRAL3 -> text.color(context, ColorRes.neutral3)
        COLOR_PRIMARY1 -> text.color(context, ColorRes.primary1)
        COLOR_PRIMARY4 -> text.color(context, ColorRes.primary4)
        COLOR_PRIMARY5 -> text.color(context, ColorRes.primary5)
        COLOR_BLUE_GRAY_400 -> text.color(context, ColorRes.blue_gray_400)
        COLOR_BLUE_GRAY_500 -> text.color(context, ColorRes.blue_gray_500)
    }

    /**
     * ContextCompat.getColor throws Resources.NotFoundException if the id does not name a colour
     * resource.
     */
    private fun CharSequence.color(context: Context, colorRes: Int): CharSequence =
        colorize(ContextCompat.getColor(context, colorRes))
}
