/*
 * Fixed ARGB color constants for the NowHere palette, all fully opaque.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

object NowHereColors {
    val nowHereNeutral1: Color = Color(0xFF6D43E7)

    val nowHereNeutral2: Color = Color(0xFFAB5CFA)

    val nowHereNeutral3: Color = Color(0xFFA287F0)

    val nowHereNeutral4: Color = Color(0xFFF3F0FD)

    /**
     * A two-stop gradient whose first stop equals nowHereNeutral1.
     */
    val nowHereGradation: List<Color> = listOf(
        Color(0xFF6D43E7),
        Color(0xFF498DFF),
    )
}
