/*
 * Defines the app's text style set: eight sizes, each with a bold twin made by bold(). The
 * secondary constructor builds every style from one base style, and the primary constructor stores
 * the sixteen results as read-only properties.
 */
package ui.theme

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import app.ext.bold
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * All sixteen styles are required here; AppTypography() with no arguments resolves to the
 * defaulted constructor below.
 */
class AppTypography(
    val display: TextStyle,
    val displayB: TextStyle,
    val title1: TextStyle,
    val title1B: TextStyle,
    val title2: TextStyle,
    val title2B: TextStyle,
    val headline: TextStyle,
    val headlineB: TextStyle,
    val body1: TextStyle,
    val body1B: TextStyle,
    val body2: TextStyle,
    val body2B: TextStyle,
    val caption1: TextStyle,
    val caption1B: TextStyle,
    val caption2: TextStyle,
    val caption2B: TextStyle
) {
    /**
     * Defaults are evaluated left to right, so each one can read earlier parameters. Changing
     * defaultTextStyle restyles all sixteen styles, and passing body1 alone also changes body1B
     * unless body1B is given too. Letter spacing is in em, so it scales with font size: title2 at
     * 20sp gets 0.0125 × 20 = 0.25sp, body1 gets 15/1600 × 16 = 0.15sp, and body2 gets about
     * 0.0178571 × 14 ≈ 0.25sp.
     */
    constructor(
        defaultTextStyle: TextStyle = TextStyle(
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Default,
            letterSpacing = 0.em
        ),
        display: TextStyle = defaultTextStyle.copy(
            fontSize = 28.sp,
            lineHeight = 38.sp
        ),
        displayB: TextStyle = display.bold(),
        title1: TextStyle = defaultTextStyle.copy(
            fontSize = 24.sp,
            lineHeight = 30.sp
        ),
        title1B: TextStyle = title1.bold(),
        title2: TextStyle = defaultTextStyle.copy(
            fontSize = 20.sp,
            lineHeight = 26.sp,
            letterSpacing = 0.0125.em
        ),
        title2B: TextStyle = title2.bold(),
        headline: TextStyle = defaultTextStyle.copy(
            fontSize = 18.sp,
            lineHeight = 24.sp,
            letterSpacing = 0.0125.em
        ),
        headlineB: TextStyle = headline.bold(),
        body1: TextStyle = defaultTextStyle.copy(
            fontSize = 16.sp,
            lineHeight = 22.sp,
            letterSpacing = (15.0 / 1600).em
        ),
        body1B: TextStyle = body1.bold(),
        body2: TextStyle = defaultTextStyle.copy(
            fontSize = 14.sp,
            lineHeight = 20.sp,
            letterSpacing = 0.0178571429.em
        ),
        body2B: TextStyle = body2.bold(),
        caption1: TextStyle = defaultTextStyle.copy(
            fontSize = 12.sp,
            lineHeight = 18.sp
        ),
        caption1B: TextStyle = caption1.bold(),
        caption2: TextStyle = defaultTextStyle.copy(
            fontSize = 10.sp,
            lineHeight = 16.sp,
        ),
        caption2B: TextStyle = caption2.bold()
    ) : this(
        display, displayB, title1, title1B, title2, title2B, headline, headlineB,
        body1, body1B, body2, body2B, caption1, caption1B, caption2, caption2B
    )
}
